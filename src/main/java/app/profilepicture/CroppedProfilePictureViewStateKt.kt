/*
 * Copies the cropped state into loading, failure or success. Loading and success clear the error,
 * and loading and failure keep whatever payload was already there.
 */
package app.profilepicture

import android.graphics.Bitmap
import mvi.MviViewState
import mvi.ScreenState

internal fun CroppedProfilePictureViewState.withLoading() = copy(status = MviViewState.LoadStatus.LOADING, error = null)
internal fun CroppedProfilePictureViewState.withFailure(error: ScreenState) = copy(status = MviViewState.LoadStatus.FAILURE, error = error)
internal fun CroppedProfilePictureViewState.withSuccess(payload: Bitmap) = copy(status = MviViewState.LoadStatus.SUCCESS, error = null, payload = payload)
