// Stand-in for BlinkID's ScanResultListener.
package com.microblink.view.recognition

import com.microblink.recognition.RecognitionSuccessType

/**
 * RecognizerRunnerView.present calls onScanningDone with SUCCESSFUL once any recognizer accepts
 * the document.
 */
interface ScanResultListener {
    fun onScanningDone(recognitionSuccessType: RecognitionSuccessType)
    fun onUnrecoverableError(throwable: Throwable)
}
