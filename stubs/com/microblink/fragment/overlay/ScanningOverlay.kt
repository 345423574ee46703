// Stand-in for BlinkID's scanning overlay: what the runner fragment reads with and whom it tells.
package com.microblink.fragment.overlay

import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.view.recognition.ScanResultListener

interface ScanningOverlay {
    val bundle: RecognizerBundle
    val listener: ScanResultListener
}
