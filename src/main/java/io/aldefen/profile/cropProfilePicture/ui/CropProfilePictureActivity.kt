/*
 * Shows a picture given by URI in the launch intent and returns a cropped copy of it as a saved
 * file. onCreate pushes an Init action into a BehaviorRelay, and getIntents merges it with
 * done-button clicks, each mapped to a Crop action, into the stream the view model consumes.
 * render reacts to the resulting state: the initial result loads the picture with Glide and
 * resizes the view, and a cropped result is saved, returned with RESULT_OK and ends the screen.
 * Loading toggles the button spinner, and events show an error dialog.
 */
package io.aldefen.profile.cropProfilePicture.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxbinding3.view.clicks
import common.R
import databinding.CropProfilePictureBinding
import app.dialog.showErrorDialog
import app.ui.extensions.makeInvisible as hide
import app.ui.extensions.putParcelableExtra
import app.ui.extensions.show
import io.aldefen.profile.cropProfilePicture.presentation.CropProfilePictureViewModel
import app.profilepicture.CropAction
import app.profilepicture.CropProfilePictureViewState
import ui.widget.PictureSaver

internal class CropProfilePictureActivity :
    CropProfilePictureBaseActivity<
            CropAction,
            CropProfilePictureViewState,
            CropProfilePictureBinding>() {

    /**
     * A BehaviorRelay replays its latest value, so a subscriber that attaches after the Init is
     * accepted still receives it.
     */
    private val initRelay = com.jakewharton.rxrelay2.BehaviorRelay.create<CropAction.Init>()

    override fun render(viewState: CropProfilePictureViewState) {
        with(viewState) {
            initialViewState.observeResult {
                observeState { setPicture(it) }
            }
            croppedProfilePictureViewState.observeResult {
                observeLoading { isLoading ->
                    if (isLoading) binding.doneBtn.startLoading() else binding.doneBtn.stopLoading()
                }
                // If saveBitmap returns null, no result is set and the activity stays open.
                observeState { croppedPicture ->
                    PictureSaver.saveBitmap(this@CropProfilePictureActivity, croppedPicture, PictureSaver.PictureDirectory.ALDEFEN_PROFILE_FILE)
                        ?.let {
                            val intent = Intent().apply {
                                putParcelableExtra("CROPPED_PICTURE_EXTRA", it)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                }

                observeEvents {
                    showErrorDialog(getString(R.string.general_error_subtitle))
                }
            }
        }
    }

    private fun setPicture(uri: Uri) {
        binding.picture.apply {
            hide()
            // post defers the load until the view has gone through its pending layout, so its
            // sizes are set when the listener runs.
            post {
                Glide.with(this)
                    .load(uri)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide carry on with its default failure handling on
                        // the target.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,

                            ) = false

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            show()
                            // For a drawable that is not a BitmapDrawable, the view is still shown
                            // but keeps its current height.
                            val bitmap = (resource as? BitmapDrawable)?.bitmap ?: return false

                            val maxHeight = computeButtonOffset()
                            // Landscape or square pictures take the layout width as height; a
                            // portrait 1000x2000 picture in a 540-pixel-wide view gives 2.0 × 540
                            // = 1080, capped at maxHeight, so with a 900-pixel offset it becomes
                            // 900, otherwise the ceiling of the ratio times the width is used.
                            val newHeight =
                                if (bitmap.width >= bitmap.height) layoutParams.width // Landscape or square
                                else (((bitmap.height.toFloat() / bitmap.width) * width).let {
                                    if (it > maxHeight) maxHeight
                                    else Math.ceil(it.toDouble()).toInt()
                                })
                            layoutParams = layoutParams.apply { height = newHeight }
                            // Returning false lets Glide still place the drawable into this view
                            // through into(this).
                            return false
                        }
                    })
                    .into(this)
            }
        }
    }

    override fun getIntents(): io.reactivex.Observable<CropAction> = io.reactivex.Observable.merge(
        initRelay,
        binding.doneBtn.clicks().map { createCropRequest(it) }
    )

    /**
     * Captures the displayed drawable as a bitmap together with the view's current width, height
     * and matrix values, which travel with the URI as reference data for the crop.
     */
    private fun createCropRequest(it: Unit): CropAction.Crop {
        with(binding.picture) {
            return CropAction.Crop(
                uri = pictureUri,
                contentResolver = application.contentResolver,
                bitmap = drawable.toBitmap(),
                referenceWidth = width,
                referenceHeight = height,
                matrixValues = localMatrixValues
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the picture area at least as tall as the screen is wide.
        binding.picture.minimumHeight = resources.displayMetrics.widthPixels

        // Reading pictureUri throws if the launch intent lacks the extra, so the screen fails here
        // rather than later.
        initRelay.accept(CropAction.Init(uri = pictureUri))

        binding.toolbar.setNavigationOnClickListener { navigateUp(it) }
    }

    private fun navigateUp(it: View) {
        onBackPressed()
    }

    override fun createBinding() = CropProfilePictureBinding.inflate(layoutInflater)
    override val viewModel by viewModels<CropProfilePictureViewModel>()

    /**
     * Read from the intent on every access; error() throws IllegalStateException when the extra is
     * absent.
     */
    private val pictureUri: Uri
        get() = intent.getParcelableExtra<Uri>("PICTURE_EXTRA")
            ?: error("Can't launch with a null uri")

    /**
     * Done button's y position minus the toolbar height, used as the upper bound for portrait
     * picture heights.
     */
    private fun computeButtonOffset() =
        (binding.doneBtn.y - binding.toolbar.height).toInt()

    companion object {
        // Stores the URI under the same key that pictureUri reads.
        fun createIntent(context: Context, uri: Uri) = Intent(context, CropProfilePictureActivity::class.java).apply {
            putParcelableExtra("PICTURE_EXTRA", uri)
        }
    }
}
