/*
 * Handles crop screen actions one at a time, since collect waits for each action to finish. Init
 * stores the chosen image uri in initialViewState. Crop first marks the cropped state as loading.
 * It then reloads the source image, applies the on-screen matrix and cuts out the square under the
 * guide frame. The result is capped at 500 px, and the cropped state ends as success with the
 * bitmap or failure with ProfilePictureError.
 */
package io.aldefen.profile.cropProfilePicture.presentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.profilepicture.CropAction
import app.profilepicture.CropProfilePictureViewState
import app.profilepicture.ExifRotationTransform
import app.profilepicture.ProfilePictureError
import app.profilepicture.withFailure
import app.profilepicture.withLoading
import app.profilepicture.withSuccess

internal class CropProfilePictureViewModel :
    BaseViewModel<CropAction, CropProfilePictureViewState>(CropProfilePictureViewState()) {

    override suspend fun handleIntent(intents: Flow<CropAction>) {
        intents.collect { action ->
            when (action) {
                is CropAction.Init -> handleCropChange(action)
                is CropAction.Crop ->
                    setState {
                        copy(croppedProfilePictureViewState = croppedProfilePictureViewState.withLoading())
                    }.also {
                        // Decoding and bitmap copies run off the main thread.
                        withContext(Dispatchers.Default) {
                            val result = try {
                                val mv = action.matrixValues
                                val cr = action.contentResolver
                                // If opening, decoding or EXIF rotation throws or yields null, the
                                // bitmap already in the action is used instead.
                                val exifRotatedBitmap = runCatching {
                                    val bitmap = cr.openInputStream(action.uri).use { BitmapFactory.decodeStream(it) }
                                    ExifRotationTransform().invoke(
                                        action.uri, bitmap,
                                        cr
                                    )
                                }.getOrNull()
                                    ?: action.bitmap

                                // Scales a coordinate from the displayed bitmap to the EXIF-rotated bitmap
                                fun Number.remapPx() =
                                    (toFloat() * exifRotatedBitmap.height / action.bitmap.height).toInt()

                                // These are the translation values from the matrix values, before
                                // any change, and they set the crop offset below.
                                val translateX = mv[Matrix.MTRANS_X]
                                val translateY = mv[Matrix.MTRANS_Y]

                                val imageMatrix = Matrix()
                                    .apply { setValues(action.matrixValues) }
                                    .apply { postTranslate(mv[Matrix.MTRANS_X], mv[Matrix.MTRANS_Y]) }

                                // createBitmap with a matrix returns a new bitmap transformed by
                                // that matrix, and filter true smooths it when scaled.
                                val transformedBitmap =
                                    Bitmap.createBitmap(
                                        exifRotatedBitmap,
                                        0,
                                        0,
                                        exifRotatedBitmap.width,
                                        exifRotatedBitmap.height,
                                        imageMatrix,
                                        true
                                    )

                                // This is half the side of the square guide frame, referenceWidth
                                // / 2.4. For example, a width of 1200 gives 500, so the square
                                // side is 1000.
                                val guideFrameSize =
                                    (action.referenceWidth / 1.2f / 2f)

                                // The square is centred horizontally and vertically, then shifted
                                // by the pan. For example, with a width of 1200 and a translateX
                                // of 40, x = (1200 − 1000) / 2 − 40 = 60.
                                val x = ((action.referenceWidth - (2f * guideFrameSize)) / 2f - translateX).toInt()
                                val y = ((action.referenceHeight / 2 - guideFrameSize) - translateY).toInt()

                                // Offsets and size are scaled by the height ratio of the rotated
                                // bitmap to the displayed one. For example, 3000 / 1500 turns x =
                                // 60 into 120. A rectangle outside the bitmap makes createBitmap
                                // throw, and the catch below handles it.
                                val croppedBitMap = Bitmap.createBitmap(
                                    transformedBitmap,
                                    x.remapPx(),
                                    y.remapPx(),
                                    (2f * guideFrameSize).toInt().remapPx(),
                                    (2f * guideFrameSize).toInt().remapPx(), null, false
                                )

                                // The crop is square, so checking width is enough. A side of 500
                                // or more is scaled to 500×500, and smaller crops are kept as they
                                // are.
                                val resizedBitmap =
                                    if (croppedBitMap.width >= MAX_IMAGE_DIMENSION) {
                                        Bitmap.createScaledBitmap(
                                            croppedBitMap,
                                            500,
                                            500,
                                            true
                                        )
                                    } else croppedBitMap
                                currentState.croppedProfilePictureViewState.withSuccess(resizedBitmap)
                            } catch (ex: Throwable) {
                                AppLogger.logError(ex)
                                currentState.croppedProfilePictureViewState.withFailure(ProfilePictureError)
                            }
                            // The state changes once more, when the success or failure result is
                            // ready.
                            setState {
                                copy(croppedProfilePictureViewState = result)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Marks initialViewState as success with the action's uri and leaves the cropped state
     * untouched.
     */
    private fun handleCropChange(action: CropAction.Init) {
        val newUserActionViewState = currentState.initialViewState
            .withSuccess(action.uri)
        setState { copy(initialViewState = newUserActionViewState) }
    }

    companion object {
        /**
         * This is the side length, in pixels, at or above which a crop is scaled down.
         */
        private const val MAX_IMAGE_DIMENSION = 500
    }
}
