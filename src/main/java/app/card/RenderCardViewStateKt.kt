/*
 * Moves a card render state to success, loading or failure, always replacing status and error.
 */
package app.card

import mvi.MviViewState.LoadStatus.FAILURE
import mvi.MviViewState.LoadStatus.LOADING
import mvi.MviViewState.LoadStatus.SUCCESS
import mvi.ViewError

fun RenderCardViewState.toSuccessState(payload: CardAvailability): RenderCardViewState = copy(status = SUCCESS, payload = payload, error = null)

/**
 * Loading and failure keep the previous payload, so earlier card data is retained.
 */
fun RenderCardViewState.toLoadingState(): RenderCardViewState = copy(status = LOADING, payload = payload, error = null)

fun RenderCardViewState.toFailureState(error: ViewError): RenderCardViewState = copy(status = FAILURE, payload = payload, error = error)
