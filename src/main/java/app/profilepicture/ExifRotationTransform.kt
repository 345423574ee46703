/*
 * Rotates a decoded Bitmap upright using the EXIF orientation read from the image behind a Uri.
 */
package app.profilepicture

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface

/**
 * Transform which reads the orientation from the given [Uri] and [ContentResolver] and rotates the [Bitmap] accordingly.
 */
internal class ExifRotationTransform : (Uri, Bitmap, ContentResolver) -> Bitmap {
    /**
     * Because of runCatching and getOrDefault(input), a null stream, unreadable EXIF data or an
     * unhandled orientation returns the original bitmap instead of throwing.
     */
    override fun invoke(uri: Uri, input: Bitmap, contentResolver: ContentResolver): Bitmap = runCatching {
        val inputStream = contentResolver.openInputStream(uri) ?: error("Input stream can't be null!")
        val exifInterface = inputStream.use { ExifInterface(it) }
        // A missing tag yields ORIENTATION_UNDEFINED, and mirrored orientations are not listed, so
        // both reach the error branch and come back unrotated.
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        val rotationDegrees = when (orientation) {
            // An upright image is returned as the same instance, with no copy made.
            ExifInterface.ORIENTATION_NORMAL -> return@runCatching input
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            else -> error("Unknown orientation!")
        }

        val rotationMatrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        // With filter set to true the rotated copy is resampled smoothly. Rotating 90 or 270
        // degrees swaps the dimensions, so 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, rotationMatrix, true)
    }.getOrDefault(input)
}
