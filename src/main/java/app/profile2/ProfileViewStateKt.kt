/*
 * Moves a ProfileViewState to success by copying it with the new payload and clearing any error.
 */
package app.profile2

import app.models.ui.ProfileUiModel
import mvi.MviViewState.LoadStatus

internal fun ProfileViewState.withSuccess(payload: ProfileUiModel): ProfileViewState =
  copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
