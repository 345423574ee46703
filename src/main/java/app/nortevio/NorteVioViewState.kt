package app.nortevio

import auth.challenge.Challenge
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

/**
 * The payload is the first challenge of the lost-number session.
 */
data class NorteVioViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Challenge? = null,
    override val error: NorteVioError? = null,
) : MviViewState<Challenge, NorteVioError>(status, payload, error)
