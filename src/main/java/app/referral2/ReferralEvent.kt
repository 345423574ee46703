/*
 * Intents the referral screen sends: closing it and requesting the referred friends.
 */
package app.referral2

import mvi.ViewIntent

internal sealed class ReferralEvent : ViewIntent {
    object Close : ReferralEvent()
    object GetReferredFriends : ReferralEvent()
}
