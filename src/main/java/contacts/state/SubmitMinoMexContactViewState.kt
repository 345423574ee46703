/*
 * Submission load state: a Unit payload marks completion and a ViewError describes a failure. Both
 * start null, with status IDLE.
 */
package contacts.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class SubmitMinoMexContactViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: Unit? = null,
  override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
