/*
 * Decodes QR codes from camera frames with the ZXing reader and passes each decoded text to the
 * callback. Only the luminance plane of YUV frames is read, and frames with no readable code are
 * dropped silently so the next frame is tried.
 */
package qrscan

import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.common.HybridBinarizer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class CodeAnalyzer(
    private val onCodeDetected: (String) -> Unit
) : ImageAnalysis.Analyzer {

    private val reader = QRCodeReader()
    private var processing = AtomicBoolean(false)

    /**
     * Copies the whole buffer, from its start, into a new array.
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        rewind()
        val data = ByteArray(remaining())
        get(data)
        return data
    }

    override fun analyze(image: ImageProxy) {
        // A frame that arrives while another is still being decoded is closed at once so the
        // camera can deliver more.
        if (processing.get()) {
            image.close()
            return
        }
        processing.set(true)

        if (!supportedFormats.contains(image.format)) return

        val planes = image.planes

        val y = planes.first().buffer
        val bytes = y.toByteArray()

        // The data width is the row stride, which exceeds the image width when rows are padded.
        // For example, width 640 with stride 704 gives a 704-wide buffer cropped to its left 640
        // columns.
        val source = PlanarYUVLuminanceSource(
            bytes,
            planes.first().rowStride.coerceAtLeast(image.width), image.height,
            0, 0,
            image.width, image.height,
            false
        )

        val bitmap = BinaryBitmap(HybridBinarizer(source))

        try {
            // decode throws instead of returning null when no valid code is found, and those cases
            // end in the empty catches.
            val result = reader.decode(bitmap)
            onCodeDetected(result.text)
        } catch (e: NotFoundException) {
        } catch (e: ChecksumException) {
        } catch (e: FormatException) {
        } finally {
            // Releases the frame whether or not decoding succeeded.
            image.close()
        }
        processing.set(false)
    }

    private companion object {
        // YUV formats whose first plane holds the luminance data
        val supportedFormats = listOf(
            ImageFormat.YUV_420_888,
            ImageFormat.YUV_422_888,
            ImageFormat.YUV_444_888
        )
    }
}
