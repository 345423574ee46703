package challenge

import mvi.ViewIntent

/**
 * Internal to this module; its only variant is a data-free singleton.
 */
internal sealed class ChallengeAction : ViewIntent {
    object ChallengeActionSingleton : ChallengeAction()


}
