/*
 * Bundles the overall, front side and back side states, all starting IDLE, and passes them to
 * ViewStateTriple in that order.
 */
package uploaddocuments

import viewstate.base.ViewStateTriple

data class UploadDocumentsViewState(
    val uploadDocuments: UploadDocuments = UploadDocuments(),
    val frontSideState: FrontSideState = FrontSideState(),
    val backSideState: BackSideState = BackSideState()
) : ViewStateTriple<UploadDocuments, FrontSideState, BackSideState>(uploadDocuments, frontSideState, backSideState)
