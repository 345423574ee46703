/*
 * Holds the load state for fetching the passcode class, with a PassCodeClass payload and a
 * ViewError on failure, idle by default.
 */
package app.lock.state

import io.aldefen.profile.data.remote.PasscodeChallengeStep
import mvi.MviViewState
import mvi.ViewError

data class GetPasscodeClassViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: PasscodeChallengeStep.PassCodeClass? = null,
    override val error: ViewError? = null,
) : MviViewState<PasscodeChallengeStep.PassCodeClass, ViewError>(status, payload, error)
