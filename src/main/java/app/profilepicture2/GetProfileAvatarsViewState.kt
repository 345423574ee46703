/*
 * Load state for the avatar list, starting IDLE with no items and no error, exposed through the
 * shared MviViewState fields.
 */
package app.profilepicture2

import io.aldefen.profile.chooseProfilePicture.ui.ChooseProfileItem
import mvi.MviViewState
import mvi.ViewError

data class GetProfileAvatarsViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: List<ChooseProfileItem>? = null,
    override val error: ViewError? = null
) : MviViewState<List<ChooseProfileItem>, ViewError>(status, payload, error)
