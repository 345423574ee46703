/*
 * Load state for the crop result: a status, the cropped Bitmap as payload, and a ScreenState
 * error, all starting idle and empty.
 */
package app.profilepicture

import android.graphics.Bitmap
import mvi.MviViewState
import mvi.ScreenState

data class CroppedProfilePictureViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Bitmap? = null,
    override val error: ScreenState? = null
) : MviViewState<Bitmap, ScreenState>(status, payload, error)
