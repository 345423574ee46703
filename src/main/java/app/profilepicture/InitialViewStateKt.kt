/*
 * Marks the source image as loaded with the given Uri and clears any error.
 */
package app.profilepicture

import android.net.Uri
import mvi.MviViewState

internal fun InitialViewState.withSuccess(payload: Uri) = copy(status = MviViewState.LoadStatus.SUCCESS, error = null, payload = payload)
