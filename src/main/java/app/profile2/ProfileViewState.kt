/*
 * Immutable load state: a status, an optional ProfileUiModel payload and a detail-free Unit error;
 * the defaults give an idle, empty state.
 */
package app.profile2

import app.models.ui.ProfileUiModel
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class ProfileViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: ProfileUiModel? = null,
  override val error: Unit? = null
) : MviViewState<ProfileUiModel, Unit>(status, payload, error)
