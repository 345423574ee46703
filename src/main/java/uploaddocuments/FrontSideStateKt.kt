/*
 * Moves a FrontSideState to SUCCESS with the given stage, clearing any error.
 */
package uploaddocuments

import mvi.MviViewState

internal fun FrontSideState.markSuccess(payload: UploadStage): FrontSideState = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    payload = payload,
    error = null
)
