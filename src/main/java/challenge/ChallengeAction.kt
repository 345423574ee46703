package challenge

import mvi.ViewIntent

/**
 * Its only variant is a data-free singleton.
 */
sealed class ChallengeAction : ViewIntent {
    object ResendOtp : ChallengeAction()


}
