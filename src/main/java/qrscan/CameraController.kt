/*
 * Runs the back camera with a live preview and a QR-decoding analysis stream, both bound to the
 * activity's lifecycle. start fetches the camera provider asynchronously, then bindCamera builds
 * both use cases on the main thread and binds them. The first decoded code unbinds analysis and
 * goes to the caller, while the preview keeps running. rebind binds the stored use cases again so
 * scanning can resume. The torch members and enableTorch read camera, which is set only when
 * binding succeeds, so they need onCameraReady to have fired first.
 */
package qrscan

import android.util.Size
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture
import androidx.core.content.ContextCompat
import java.util.concurrent.Executors

class CameraController(private val activity: AppCompatActivity) {

    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraSelector: CameraSelector
    private lateinit var preview: Preview
    private lateinit var imageAnalysis: ImageAnalysis
    private lateinit var camera: Camera

    /**
     * Single thread, so frames reach the analyzer one at a time; shutdown stops it.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * LiveData for the torch state of the bound camera.
     */
    val torchState: LiveData<Int>
        get() {
            return camera.cameraInfo.torchState
        }

    /**
     * Before the torch LiveData has a value, the comparison with null gives false.
     */
    val isTorchOn: Boolean
        get() = camera.cameraInfo.torchState.value == TorchState.ON

    fun start(
        previewView: PreviewView,
        onCodeDetected: (String) -> Unit,
        onCameraReady: () -> Unit,
        onCameraError: (Exception) -> Unit
    ) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

        // The listener runs on the main executor because CameraX binding must happen there, and by
        // then the future is complete, so get() in bindCamera does not block.
        cameraProviderFuture.addListener(
            {
                bindCamera(
                    cameraProviderFuture,
                    previewView,
                    onCameraReady,
                    onCodeDetected,
                    onCameraError
                )
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        previewView: PreviewView,
        onCameraReady: () -> Unit,
        onCodeDetected: (String) -> Unit,
        onCameraError: (Exception) -> Unit
    ) {
        cameraProvider = cameraProviderFuture.get()

        val resolution = Size(previewView.width, previewView.height)
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // Preview use case
        preview = Preview.Builder()
            .setTargetResolution(resolution)
            .build()
            .also { it.setSurfaceProvider(previewView.surfaceProvider) }

        // Image analysis (QR decoding)
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(resolution)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                // Decoding runs on the background executor, and the result is posted to the UI
                // thread because unbinding must happen there. KEEP_ONLY_LATEST drops frames that
                // arrive during a decode instead of queueing them.
                setAnalyzer(executor, CodeAnalyzer { code ->
                    activity.runOnUiThread {
                        // Stop scanning once a code has been found
                        unbindImageAnalysis()
                        onCodeDetected(code)
                    }
                })
            }

        // Bind to lifecycle
        try {
            // Clears any earlier binding so that calling start again does not conflict with use
            // cases that are already bound.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                activity,
                cameraSelector,
                preview,
                imageAnalysis
            )
            onCameraReady()
        } catch (e: Exception) {
            // Binding failed, for example with no back camera: the caller is told instead
            onCameraError(e)
        }
    }

    fun shutdown() = executor.shutdown()

    fun enableTorch(enabled: Boolean) {
        camera.cameraControl.enableTorch(enabled)
    }

    /**
     * Restores the analysis use case that a detected code unbound, so scanning resumes. It relies
     * on the fields set by bindCamera.
     */
    fun rebind() {
        camera = cameraProvider.bindToLifecycle(
            activity,
            cameraSelector,
            preview,
            imageAnalysis
        )
    }

    private fun unbindImageAnalysis() {
        cameraProvider.unbind(imageAnalysis)
    }
}
