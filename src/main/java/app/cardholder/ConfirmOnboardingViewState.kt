/*
 * Load state for confirming onboarding; it carries no data, so success is marked by a Unit
 * payload.
 */
package app.cardholder

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class ConfirmOnboardingViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
