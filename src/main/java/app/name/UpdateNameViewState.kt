/*
 * Name-update state that carries no data: payload is only Unit or null, and it starts IDLE.
 */
package app.name

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class UpdateNameViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: Unit? = null,
  override val error: NameUpdateError? = null
) : MviViewState<Unit, NameUpdateError>(status, payload, error)
