/*
 * Moves a BackSideState to SUCCESS with the given stage, clearing any error.
 */
package uploaddocuments

import mvi.MviViewState

internal fun BackSideState.markSuccess(payload: UploadStage): BackSideState = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
