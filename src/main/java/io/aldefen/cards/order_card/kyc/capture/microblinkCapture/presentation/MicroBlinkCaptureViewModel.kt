/*
 * Turns each scanned ID intent into view state: it shows loading, asks the mapper to classify the
 * scan result off the main thread, then stores either a success carrying the scan result or a
 * failure carrying a scan error.
 */
package io.aldefen.cards.order_card.kyc.capture.microblinkCapture.presentation

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import idscan.IsScannedIdAcceptedIntent as ScanResult
import app.idscan.state.ScannedIdError
import app.idscan.state.ScannedIdViewState
import app.idscan.state.toFailure
import app.idscan.state.toLoading
import app.idscan.state.toSuccess
import kotlinx.coroutines.Dispatchers
import identity.verification.IdVerificationResult
import identity.verification.IdVerificationResultMapper

class MicroBlinkCaptureViewModel(
    private val isScanAccepted: IdVerificationResultMapper,
) : BaseViewModel<ScanResult, ScannedIdViewState>(ScannedIdViewState()) {

    override suspend fun handleIntent(intents: Flow<ScanResult>) {
        // Because collect waits inside the block until withContext returns, intents are handled
        // one at a time in arrival order.
        intents.collect {
            setState { toLoading() }
            withContext(Dispatchers.IO) {
                val validationResult = isScanAccepted.toVerificationResult(it.result)
                // The when has no else branch, so a new verification outcome stops compilation
                // until it is mapped here; only Valid keeps the scan result.
                val scanState = when (validationResult) {
                    IdVerificationResult.Valid -> currentState.toSuccess(it.result)
                    IdVerificationResult.Incomplete -> currentState.toFailure(ScannedIdError.ScanUnknown)
                    IdVerificationResult.Invalid -> currentState.toFailure(ScannedIdError.ScanFailed)
                    IdVerificationResult.Mismatch -> currentState.toFailure(ScannedIdError.ScanCancelled)
                    IdVerificationResult.Unsupported -> currentState.toFailure(ScannedIdError.ScanTimeout)
                }
                setState { scanState }
            }
        }
    }
}
