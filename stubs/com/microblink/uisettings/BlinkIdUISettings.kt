// Stand-in for BlinkID's scanning UI settings: they make the overlay that runs the bundle's recognizers.
package com.microblink.uisettings

import android.app.Activity
import com.microblink.entities.recognizers.RecognizerBundle
import com.microblink.fragment.overlay.blinkid.BlinkIdOverlayController
import com.microblink.view.recognition.ScanResultListener

class BlinkIdUISettings(private val bundle: RecognizerBundle) {
    fun createOverlayController(activity: Activity, listener: ScanResultListener) = BlinkIdOverlayController(bundle, listener)
}
