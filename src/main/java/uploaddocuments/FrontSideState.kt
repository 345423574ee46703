/*
 * Front side upload state: starts IDLE with no payload, carries an UploadStage, and has no error
 * detail.
 */
package uploaddocuments

import mvi.MviViewState

data class FrontSideState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: UploadStage? = null,
    override val error: Unit? = null
) : MviViewState<UploadStage, Unit>(status, payload, error)
