package referral

import mvi.ViewIntent

/**
 * Submits the referral code the user typed.
 */
data class SubmitReferralCodeIntent(val code: String) : ViewIntent
