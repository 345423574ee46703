/*
 * View state for the challenge screen, holding a status, an optional payload and an optional
 * ChallengeError, moved between states by the copy helpers below.
 */
package challenge

import auth.challenge.AuthFlowType
import auth.challenge.Challenge
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class ChallengesViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: ChallengesPayload? = null,
    override val error: ChallengeError? = null
) : MviViewState<ChallengesViewState.ChallengesPayload, ChallengeError>(status, payload, error) {

    /**
     * Success carries only the flow; NewChallenge adds the next challenge and a
     * shouldTerminateOnBack flag.
     */
    sealed class ChallengesPayload {
        data class ChallengesPayloadSuccess(val flow: AuthFlowType) :
            ChallengesPayload()

        data class ChallengesPayloadNewChallenge(
            val flow: AuthFlowType,
            val challenge: Challenge,
            val shouldTerminateOnBack: Boolean
        ) : ChallengesPayload()
    }

}

/**
 * Keeps the previous payload and clears any error.
 */
internal fun ChallengesViewState.withLoading() =
    copy(
        status = LoadStatus.LOADING, payload = payload, error = null
    )

internal infix fun ChallengesViewState.withSuccess(
    payload: ChallengesViewState.ChallengesPayload
) =
    copy(
        status = LoadStatus.SUCCESS, payload = payload, error = null
    )

/**
 * Failure keeps the last payload, so a challenge set before stays in place alongside the error.
 */
internal infix fun ChallengesViewState.withFailure(
    error: ChallengeError
) = copy(status = LoadStatus.FAILURE, payload = payload, error = error)
