/*
 * Load state with a Unit success marker and a ValidationResult error; the defaults give an idle,
 * empty state.
 */
package app.userinfo

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

@Suppress("ClassName")
internal data class UserInfoViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: Unit? = null,
  override val error: ValidationResult? = null
) : MviViewState<Unit, ValidationResult>(status, payload, error)
