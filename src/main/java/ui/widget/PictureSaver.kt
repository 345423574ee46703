/*
 * Writes a bitmap as a JPEG into a named folder and returns a file Uri for it. saveBitmap names
 * the file from the current time to the millisecond and resolves the folder through
 * getOrCreateDirectory. It compresses the image in memory and then writes the bytes. The folder is
 * created under the first external media directory; when that fails, the app's files directory
 * itself is used, without the subfolder.
 */
package ui.widget

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

object PictureSaver {

    private fun getOrCreateDirectory(
        activity: AppCompatActivity, directoryName: String
    ): File {
        fun createDirectory(baseFolder: File?): File? {
            val folder = baseFolder?.let { File(it, directoryName) }
            folder?.mkdirs()
            return folder
        }

        // takeIf drops the folder when it still does not exist after mkdirs; a missing external
        // directory also yields null here.
        val reachableExternalMediaDirectory = createDirectory(activity.externalMediaDirs.firstOrNull())
            ?.takeIf { it.exists() }

        return reachableExternalMediaDirectory ?: activity.filesDir
    }

    fun saveBitmap(
        activity: AppCompatActivity, bitmap: Bitmap, directory: PictureDirectory
    ): Uri? {
        try {
            // Locale.US keeps the name's digits ASCII regardless of the device locale.
            val timestamp =
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                    .format(System.currentTimeMillis())
            val newFileName = "$timestamp.jpg"

            // create the file to be populated with the image
            val picture = File(getOrCreateDirectory(activity, directory.directoryName), newFileName)
            picture.createNewFile()
            // define quality of the picture
            val byteCompression = ByteArrayOutputStream()
            // Quality 99 of 100; the whole JPEG is buffered in memory before the file is opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 99, byteCompression)
            // write the byte in file
            FileOutputStream(picture).use { output ->
                output.write(byteCompression.toByteArray())
                // flush output and close it
                output.flush()
            }
            return Uri.fromFile(picture)
        } catch (e: Exception) {
            // Any exception is passed to Timber.e, and the method then returns null.
            Timber.e(e)
        }
        return null
    }

    /**
     * Each constant names the subfolder used when the external media directory is reachable.
     */
    enum class PictureDirectory(val directoryName: String) {
        ALDEFEN_KYC_FILE("aldefen_kyc"),
        ALDEFEN_PROFILE_FILE("aldefen_profile")
    }
}
