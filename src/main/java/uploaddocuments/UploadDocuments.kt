/*
 * Overall upload state: starts IDLE, carries only Unit as payload, and reports failures as
 * ViewError.
 */
package uploaddocuments

import mvi.MviViewState
import mvi.ViewError

data class UploadDocuments(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error)
