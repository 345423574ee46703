// Stand-in for BlinkID's ID-scanning overlay.
package com.microblink.fragment.overlay.blinkid

import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.fragment.overlay.ScanningOverlay
import com.microblink.view.recognition.ScanResultListener

/**
 * Here it only holds the bundle and listener and draws nothing, unlike BlinkID's, which draws the
 * scanning UI.
 */
class BlinkIdOverlayController(override val bundle: RecognizerBundle, override val listener: ScanResultListener) : ScanningOverlay
