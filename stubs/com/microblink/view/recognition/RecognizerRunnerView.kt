// Stand-in for BlinkID's camera view. There is no camera here: present() is the document held up to
// it. While scanning, the overlay's recognizers read it; one that accepts it ends the scan.
package com.microblink.view.recognition

import android.content.Context
import android.widget.FrameLayout
import com.microblink.entities.recognizers.blinkid.generic.IdDocument
import com.microblink.fragment.overlay.ScanningOverlay
import com.microblink.recognition.RecognitionSuccessType

class RecognizerRunnerView(context: Context, private val overlay: ScanningOverlay) : FrameLayout(context) {
    var isPaused = false
        private set

    fun pauseScanning() { isPaused = true }

    fun resumeScanning(resetState: Boolean) { isPaused = false }

    fun present(document: IdDocument) {
        if (isPaused) return
        if (overlay.bundle.recognizers.any { it.recognize(document) }) overlay.listener.onScanningDone(RecognitionSuccessType.SUCCESSFUL)
    }
}
