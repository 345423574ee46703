/*
 * City-list view state with a List<City> payload and a ViewError error, idle and empty by default.
 */
package app.address

import io.aldefen.cards.common.remote.model.City
import mvi.MviViewState
import mvi.ViewError

data class ListCitiesViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<City>? = null,
    override val error: ViewError? = null,
) : MviViewState<List<City>, ViewError>(status, payload, error)
