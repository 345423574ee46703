/*
 * Status transitions for UploadDocuments; each returns a copy, so callers must keep the result.
 */
package uploaddocuments

import mvi.MviViewState
import mvi.ViewError

/**
 * Any earlier payload is kept.
 */
internal fun UploadDocuments.startLoading(): UploadDocuments = copy(
    status = MviViewState.LoadStatus.LOADING,
    error = null
)

internal fun UploadDocuments.markComplete(): UploadDocuments = copy(
    status = MviViewState.LoadStatus.SUCCESS,
    error = null,
    payload = Unit
)

/**
 * The payload is kept; only the status and error change.
 */
internal fun UploadDocuments.markFailure(error: ViewError): UploadDocuments = copy(
    status = MviViewState.LoadStatus.FAILURE,
    error = error
)
