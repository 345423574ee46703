/*
 * Defines the crop screen's view intents: Init carries the picked image Uri, and Crop carries the
 * source Uri, a ContentResolver, the decoded Bitmap, reference dimensions and a matrix as a
 * FloatArray.
 */
package app.profilepicture

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import mvi.ViewIntent

internal sealed interface CropAction : ViewIntent {
    data class Init(val uri: Uri) : CropAction
    data class Crop(
        val uri: Uri,
        val contentResolver: ContentResolver,
        val bitmap: Bitmap,
        val referenceWidth: Int,
        val referenceHeight: Int,
        val matrixValues: FloatArray
    ) : CropAction {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Crop

            if (uri != other.uri) return false
            if (contentResolver != other.contentResolver) return false
            if (bitmap != other.bitmap) return false
            if (referenceWidth != other.referenceWidth) return false
            if (referenceHeight != other.referenceHeight) return false
            // Data classes compare arrays by identity, so contentEquals is used to make two Crop
            // actions with equal matrix numbers in separate arrays compare equal.
            if (!matrixValues.contentEquals(other.matrixValues)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uri.hashCode()
            result = 31 * result + contentResolver.hashCode()
            result = 31 * result + bitmap.hashCode()
            result = 31 * result + referenceWidth
            result = 31 * result + referenceHeight
            // contentHashCode keeps the hash consistent with the content-based equals above.
            result = 31 * result + matrixValues.contentHashCode()
            return result
        }
    }
}
