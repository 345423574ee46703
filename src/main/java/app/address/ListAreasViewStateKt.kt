/*
 * Marks the area-list state successful with the given areas and clears the error flag.
 */
package app.address

import io.aldefen.cards.common.remote.model.Area
import mvi.MviViewState

public inline fun ListAreasViewState.withSuccess(payload: List<Area>): ListAreasViewState = this.copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)
