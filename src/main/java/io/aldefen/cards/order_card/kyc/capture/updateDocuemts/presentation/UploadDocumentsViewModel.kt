package io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation

import core.remote.result.ApiResult
import apiresult.successOrNull
import app.ui.base.BaseViewModel
import domain.UploadKycDocument
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import mvi.ViewError
import uploaddocuments.UploadDocumentsIntent
import uploaddocuments.UploadDocumentsViewState
import uploaddocuments.UploadStage
import uploaddocuments.markComplete
import uploaddocuments.markFailure
import uploaddocuments.markStage
import uploaddocuments.markSuccess
import uploaddocuments.startLoading
import java.io.File

class UploadDocumentsViewModel(
    private val uploadKycDocument: UploadKycDocument,
) : BaseViewModel<UploadDocumentsIntent, UploadDocumentsViewState>(UploadDocumentsViewState()) {

    override suspend fun handleIntent(intents: Flow<UploadDocumentsIntent>) {
        // Intents are handled one at a time. A new intent waits until both uploads of the previous
        // one have finished.
        intents.collect { intent ->
            reduceState { copy(uploadDocuments = state.uploadDocuments.startLoading()) }
            updateFrontSide(UploadStage.UPLOADING)
            updateBackSide(UploadStage.UPLOADING)

            // Both sides upload in parallel. coroutineScope returns only after both have finished,
            // so the final state is set once for the pair.
            coroutineScope {
                val frontSideUpload = async {
                    val info = intent.documents.info.front
                    // Network failures are retried with a growing delay before one last attempt
                    var currentDelay = 100L
                    // The delays run 100, 200, 400 and 800 ms, so the 1000 ms cap is never
                    // reached. That makes at most five calls per side, with the fifth result kept
                    // whatever it is.
                    repeat(4) {
                        val result = uploadKycDocument(
                            type = info.type,
                            documentNumber = info.number,
                            country = info.country,
                            metadata = info.fields,
                            file = File(intent.documents.frontFilePath)
                        )
                        // Only network errors are retried. Success or any other failure is
                        // returned at once.
                        if (result !is ApiResult.NetworkError) return@async result
                        delay(currentDelay)
                        currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(1000L)
                    }
                    uploadKycDocument(
                        type = info.type,
                        documentNumber = info.number,
                        country = info.country,
                        metadata = info.fields,
                        file = File(intent.documents.frontFilePath)
                    )
                }
                val backSideUpload = async {
                    val info = intent.documents.info.back
                    // Network failures are retried with a growing delay before one last attempt
                    var currentDelay = 100L
                    repeat(4) {
                        val result = uploadKycDocument(
                            type = info.type,
                            documentNumber = info.number,
                            country = info.country,
                            metadata = info.fields,
                            file = File(intent.documents.backFilePath)
                        )
                        if (result !is ApiResult.NetworkError) return@async result
                        delay(currentDelay)
                        currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(1000L)
                    }
                    uploadKycDocument(
                        type = info.type,
                        documentNumber = info.number,
                        country = info.country,
                        metadata = info.fields,
                        file = File(intent.documents.backFilePath)
                    )
                }
                // Awaiting front before back only orders the stage updates. Both uploads are
                // already running.
                val front = frontSideUpload.await()
                    .run {
                        if (this is ApiResult.Success) updateFrontSide(UploadStage.UPLOADED)
                        else updateFrontSide(UploadStage.FAILED)

                        successOrNull()
                    }
                val back = backSideUpload.await()
                    .run {
                        if (this is ApiResult.Success) updateBackSide(UploadStage.UPLOADED)
                        else updateBackSide(UploadStage.FAILED)

                        successOrNull()
                    }
                // The upload is complete only when both sides succeed. If either fails, the whole
                // upload fails, even if the other side is shown as uploaded.
                val uploadDocuments = if (front != null && back != null) {
                    state.uploadDocuments.markComplete()
                } else {
                    state.uploadDocuments.markFailure(error = ViewError.EmptyError)
                }
                reduceState {
                    copy(uploadDocuments = uploadDocuments)
                }
            }
        }
    }


    private fun updateFrontSide(stage: UploadStage) {
        reduceState {
            copy(frontSideState = state.frontSideState.markSuccess(stage = stage))
        }
    }

    private fun updateBackSide(stage: UploadStage) {
        reduceState {
            copy(backSideState = state.backSideState.markStage(stage = stage))
        }
    }
}
