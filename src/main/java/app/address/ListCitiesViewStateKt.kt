/*
 * Status transitions for the city-list state. Success swaps in a new list, and loading keeps the
 * current list and clears the error. Failure keeps the list and stores the error.
 */
package app.address

import io.aldefen.cards.common.remote.model.City
import mvi.MviViewState
import mvi.ViewError

public inline fun ListCitiesViewState.withSuccess(payload: List<City>): ListCitiesViewState = this.copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

public inline fun ListCitiesViewState.withLoading(): ListCitiesViewState = this.copy(status = MviViewState.LoadStatus.LOADING, payload = this.payload, error = null)

public inline fun ListCitiesViewState.withFailure(error: ViewError): ListCitiesViewState = this.copy(status = MviViewState.LoadStatus.FAILURE, payload = this.payload, error = error)
