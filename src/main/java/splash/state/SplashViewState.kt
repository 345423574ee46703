/*
 * Splash view state that starts idle with no payload; its errors carry no data and are typed as
 * Unit.
 */
package splash.state

import mvi.MviViewState

data class SplashViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: SplashPayload? = null,
    override val error: Unit? = null,
) : MviViewState<SplashPayload, Unit>(status, payload, error)
