/*
 * Uploads the front and back images of a KYC document for each incoming intent and publishes
 * progress as view state. Each intent starts an overall loading state and marks both sides as
 * uploading. It then runs the two uploads concurrently, each retrying network errors with a
 * growing delay. When both results are in, it sets each side's stage and marks the overall upload
 * complete only if both succeeded.
 */
package io.aldefen.cards.order_card.kyc.capture.updateDocuemts.presentation

import core.remote.result.ApiResult
import core.remote.result.successOrNull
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
import uploaddocuments.markSuccess
import uploaddocuments.startLoading
import java.io.File

class UploadDocumentsViewModel(
    private val uploadKycDocument: UploadKycDocument,
) : BaseViewModel<UploadDocumentsIntent, UploadDocumentsViewState>(UploadDocumentsViewState()) {

    /**
     * Intents are handled one at a time: collect does not take the next intent until the
     * coroutineScope block below, including both uploads and their retries, has finished.
     */
    override suspend fun handleIntent(intents: Flow<UploadDocumentsIntent>) {
        intents.collect { intent ->
            setState { copy(uploadDocuments = uploadDocuments.startLoading()) }
            // Both sides are set to UPLOADING before any request, so the view shows progress even
            // while a retry is waiting.
            updateFrontSide(UploadStage.UPLOADING)
            updateBackSide(UploadStage.UPLOADING)

            coroutineScope {
                val frontSideUpload = async {
                    val info = intent.documents.kycSession
                    // Network failures are retried with a growing delay before one last attempt
                    var currentDelay = 100L
                    // Delays before the next attempt run 100, 200, 400 and 800 ms, about 1.5 s of
                    // waiting in total before the fifth and last call.
                    repeat(4) {
                        val result = uploadKycDocument(
                            targetUrl = info.frontSideUploadUrl,
                            publicKey = info.publicKey,
                            clientKey = info.clientKey,
                            tags = info.tags,
                            file = File(intent.documents.frontSideFileUri)
                        )
                        // Any result other than a network error, whether success or another
                        // failure, ends the retries at once.
                        if (result !is ApiResult.NetworkError) return@async result
                        delay(currentDelay)
                        // The delay doubles and is capped at 1000 ms; the cap is reached only
                        // after the fourth attempt, when the value is no longer used.
                        currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(1000L)
                    }
                    // This final attempt's result is returned as it is, so a fifth network error
                    // reaches the caller as a failure.
                    uploadKycDocument(
                        targetUrl = info.frontSideUploadUrl,
                        publicKey = info.publicKey,
                        clientKey = info.clientKey,
                        tags = info.tags,
                        file = File(intent.documents.frontSideFileUri)
                    )
                }
                // This runs concurrently with the front upload inside the same coroutineScope, so
                // an exception in either upload cancels the other.
                val backSideUpload = async {
                    val info = intent.documents.kycSession
                    // Network failures are retried with a growing delay before one last attempt
                    var currentDelay = 100L
                    repeat(4) {
                        val result = uploadKycDocument(
                            targetUrl = info.backSideUploadUrl,
                            publicKey = info.publicKey,
                            clientKey = info.clientKey,
                            tags = info.tags,
                            file = File(intent.documents.backSideFileUri)
                        )
                        if (result !is ApiResult.NetworkError) return@async result
                        delay(currentDelay)
                        currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(1000L)
                    }
                    uploadKycDocument(
                        targetUrl = info.backSideUploadUrl,
                        publicKey = info.publicKey,
                        clientKey = info.clientKey,
                        tags = info.tags,
                        file = File(intent.documents.backSideFileUri)
                    )
                }
                // The front result is applied first, so the back side's stage is updated only
                // after the front finishes, even if the back finished earlier.
                val front = frontSideUpload.await()
                    .run {
                        if (this is ApiResult.Success) updateFrontSide(UploadStage.UPLOADED)
                        else updateFrontSide(UploadStage.FAILED)

                        // Any non-success result becomes null here, and that null is what makes
                        // the overall step fail below.
                        successOrNull()
                    }
                val back = backSideUpload.await()
                    .run {
                        if (this is ApiResult.Success) updateBackSide(UploadStage.UPLOADED)
                        else updateBackSide(UploadStage.FAILED)

                        successOrNull()
                    }
                // Both sides must succeed; a single failed side fails the whole upload with an
                // empty error.
                val uploadDocuments = if (front != null && back != null) {
                    currentState.uploadDocuments.markComplete()
                } else {
                    currentState.uploadDocuments.markFailure(error = ViewError.EmptyError)
                }
                setState {
                    copy(uploadDocuments = uploadDocuments)
                }
            }
        }
    }


    /**
     * Sets only the front side's stage and leaves the other state fields as they are.
     */
    private fun updateFrontSide(stage: UploadStage) {
        setState {
            copy(frontSideState = frontSideState.markSuccess(stage))
        }
    }

    private fun updateBackSide(stage: UploadStage) {
        setState {
            copy(backSideState = backSideState.markSuccess(stage))
        }
    }
}
