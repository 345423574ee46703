// Stand-in for BlinkID's RecognizerRunnerFragment: the camera view, run with the overlay its host
// activity binds.
package com.microblink.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.microblink.fragment.overlay.ScanningOverlay
import com.microblink.view.recognition.RecognizerRunnerView

class RecognizerRunnerFragment : Fragment() {
    interface ScanningOverlayBinder {
        fun getScanningOverlay(): ScanningOverlay
    }

    var contentLayout: ViewGroup? = null
        private set
    var recognizerRunnerView: RecognizerRunnerView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val overlay = (requireActivity() as ScanningOverlayBinder).getScanningOverlay()
        // The runner view made here opens no camera, unlike BlinkID's fragment, which runs a live
        // camera preview through it.
        val runner = RecognizerRunnerView(requireContext(), overlay).also { recognizerRunnerView = it }
        return FrameLayout(requireContext()).apply { addView(runner) }.also { contentLayout = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recognizerRunnerView = null
        contentLayout = null
    }
}
