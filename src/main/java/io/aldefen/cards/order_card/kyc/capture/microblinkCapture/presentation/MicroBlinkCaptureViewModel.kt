package io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import scan.ScanResult
import app.idscan.state.ScannedIdError
import app.idscan.state.ScannedIdViewState
import scan.toFailure
import scan.toLoading
import scan.toSuccess
import kotlinx.coroutines.Dispatchers
import identity.verification.IdVerificationResult
import identity.verification.IdVerificationResultMapper

internal class MicroBlinkCaptureViewModel(
    private val isScanAccepted: IdVerificationResultMapper,
) : BaseViewModel<ScannedIdViewState>(ScannedIdViewState()) {

    override suspend fun processIntents(intents: Flow<ScanResult>) {
        // Results are handled one at a time, so a new scan waits until the previous one's verdict
        // is set.
        intents.collect {
            // Loading is shown for every scan and stays until its verdict replaces it.
            setState { toLoading() }
            withContext(Dispatchers.IO) {
                val validationResult = isScanAccepted.toVerificationResult(it.result)
                // This when has no else branch, so a new IdVerificationResult value will not
                // compile until it is mapped here.
                val scanState = when (validationResult) {
                    IdVerificationResult.Valid -> state.toSuccess(it.result)
                    IdVerificationResult.Incomplete -> state.toFailure(ScannedIdError.ScanUnknown)
                    IdVerificationResult.Invalid -> state.toFailure(ScannedIdError.ScanFailed)
                    IdVerificationResult.Mismatch -> state.toFailure(ScannedIdError.ScanCancelled)
                    IdVerificationResult.Unsupported -> state.toFailure(ScannedIdError.ScanTimeout)
                }
                setState { scanState }
            }
        }
    }
}
