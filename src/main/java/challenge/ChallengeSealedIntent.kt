/*
 * Sealed view intent; ForgotPassCodeIntent here is a data-free singleton.
 */
package challenge

import mvi.ViewIntent

sealed class ChallengeSealedIntent : ViewIntent {
    object ForgotPassCodeIntent : ChallengeSealedIntent()

}
