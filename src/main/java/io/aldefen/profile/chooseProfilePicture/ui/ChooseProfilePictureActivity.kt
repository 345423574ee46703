/*
 * Lets the user pick a profile picture, either from a list of avatars or from a gallery image that
 * is then cropped, and submit it. User input reaches the view model as one merged stream of
 * actions: an initial DismissAction sent from onCreate, avatar and cropped-picture selections
 * pushed into eventSubject, and submit-button clicks. render splits the view state into an
 * avatar-list part and a picture part. It drives the adapter, shimmer, preview image and submit
 * button from each part's loading, state and error callbacks. Picking from the gallery is a
 * two-step chain: the gallery result launches the crop screen, and only the crop result becomes a
 * selection action.
 */
package io.aldefen.profile.chooseProfilePicture.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ui.resultsheet.ResultMessageBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import databinding.ChooseProfilePictureBinding
import app.dialog.showErrorDialog
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide
import app.ui.extensions.show
import io.aldefen.profile.chooseProfilePicture.presentation.ChooseProfilePictureViewModel
import io.aldefen.profile.cropProfilePicture.ui.CropProfilePictureActivity
import mvi.ViewError
import app.profilepicture2.ChooseProfilePictureAction
import app.profilepicture2.ChooseProfilePictureViewState
import app.profilepicture2.ProfilePictureStatus
import com.jakewharton.rxrelay2.BehaviorRelay
import resources.R
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.clicks

class ChooseProfilePictureActivity :
    ChooseProfilePictureBaseActivity<
            ChooseProfilePictureAction,
            ChooseProfilePictureViewState,
            ChooseProfilePictureBinding>() {

    /**
     * BehaviorRelay replays its latest value to each new subscriber and never errors or completes,
     * so a value pushed before getIntents is subscribed is still delivered.
     */
    private val initSubject: BehaviorRelay<ChooseProfilePictureAction.DismissAction> = BehaviorRelay.create()
    private val eventSubject: BehaviorRelay<ChooseProfilePictureAction.SelectProfilePictureIntent> = BehaviorRelay.create()

    /**
     * Activity-result launchers must be registered before the activity reaches STARTED, which is
     * why both are created as field initializers rather than on click.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onGalleryResult(it) }

    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCropResult(it) }

    /**
     * Tapping an avatar pushes a selection action carrying that avatar into eventSubject.
     */
    private val pictureAdapter =
        ProfilePictureAdapter { avatar ->
            eventSubject.accept(
                ChooseProfilePictureAction.SelectProfilePictureIntent.SelectProfilePictureFromAvatarIntent(
                    avatar
                )
            )
        }

    /**
     * Merges the three input sources into the single action stream the view model consumes; submit
     * clicks come from RxBinding and are mapped by toSubmitEvent.
     */
    override fun getIntents(): Observable<ChooseProfilePictureAction> =
        Observable.merge(
            initSubject,
            eventSubject,
            binding.submitProfilePictureBtn.clicks().map { it.toSubmitEvent() }
        )

    override val viewModel: ChooseProfilePictureViewModel by viewModels()

    override fun render(viewState: ChooseProfilePictureViewState) {
        // Destructures the state into the avatar-list result and the picture result; each is
        // handled by its own observeResult block below.
        val (profileAvatarsViewState, profilePictureViewState) = viewState
        profilePictureViewState.observeResult {
            // The submit button shows its loading indicator while the picture request is in
            // progress.
            observeLoading { isLoading ->
                with(binding.submitProfilePictureBtn) {
                    if (isLoading) {
                        this.startLoading()
                    } else {
                        this.stopLoading()
                    }
                }
            }
            // Picks the model Glide loads: a remote URL for avatar, saved or existing pictures,
            // the local Uri for a cropped custom picture, and null for the remaining states, so no
            // picture is loaded.
            observeState { profilePictureScreenState ->
                val url = when (profilePictureScreenState) {
                    is ProfilePictureStatus.AvatarSelected -> profilePictureScreenState.avatar.url
                    is ProfilePictureStatus.Saved -> profilePictureScreenState.url
                    is ProfilePictureStatus.Existing -> profilePictureScreenState.url
                    is ProfilePictureStatus.CustomSelected -> profilePictureScreenState.uri
                    ProfilePictureStatus.NoPicture -> null
                    ProfilePictureStatus.Idle -> null
                    ProfilePictureStatus.Deleted, null -> null
                }
                val isSaving = profilePictureScreenState is ProfilePictureStatus.Saved
                // After a save, the current image is reused as the placeholder, so the preview
                // keeps showing it instead of the generic placeholder while the saved URL loads.
                val placeholder =
                    if (!isSaving) {
                        this@ChooseProfilePictureActivity.getDrawableCompat(R.drawable.profile_picture_placeholder)
                    } else {
                        binding.profilePictureIv.drawable
                    }
                Glide.with(this@ChooseProfilePictureActivity)
                    .load(/* model = */ url)
                    .placeholder(placeholder)
                    .transform(CircleCrop())
                    .into(/* target = */ binding.profilePictureIv)

                val isIdle = profilePictureScreenState == ProfilePictureStatus.Idle
                // Submit is enabled only for an unsaved change, meaning a deletion or a newly
                // chosen avatar or custom picture; idle, null, no-picture, existing and saved
                // states disable it.
                val isEnabled = when (profilePictureScreenState) {
                    ProfilePictureStatus.Deleted -> true
                    is ProfilePictureStatus.CustomSelected -> true
                    is ProfilePictureStatus.AvatarSelected -> true
                    ProfilePictureStatus.Idle, null -> false
                    ProfilePictureStatus.NoPicture -> false
                    is ProfilePictureStatus.Existing -> false
                    is ProfilePictureStatus.Saved -> false
                }
                binding.submitProfilePictureBtn.isEnabled = isEnabled
                // Saved and Idle each show a success sheet whose callback returns RESULT_OK to the
                // caller and closes the screen; all other states show no sheet.
                if (isSaving) {
                    ResultMessageBottomSheet.create(
                        resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                        title = getString(R.string.profile_picture_saved_success)
                    ) {
                        setResult(RESULT_OK)
                        finish()
                    }.show(supportFragmentManager, null)
                } else if (isIdle) {
                    ResultMessageBottomSheet.create(
                        resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                        title = getString(R.string.profile_picture_idle_success)
                    ) {
                        setResult(RESULT_OK)
                        finish()
                    }.show(supportFragmentManager, null)
                }
            }
            observeEvents {
                // Maps the error to a dialog message: the API's own message, a generic error text,
                // or a no-internet text for EmptyError.
                val errorMessage = when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showErrorDialog(errorMessage)
            }
        }
        profileAvatarsViewState.observeResult {
            // The shimmer is visible and animating only while the avatar list is loading.
            observeLoading { isLoading ->
                with(binding.avatarsShimmer.root) {
                    if (isLoading) {
                        this.show()
                        this.startShimmer()
                    } else {
                        this.hide()
                        this.stopShimmer()
                    }
                }
            }
            observeState { avatars ->
                pictureAdapter.submitList(avatars)
            }
            observeEvents {
                // Avatar-list errors use the same message mapping as picture errors.
                val errorMessage =   when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showErrorDialog(errorMessage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            chooseFromGalleryBtn.setOnClickListener { onGalleryClick(it) }
            toolbar.setNavigationOnClickListener { onBackClick(it) }
            avatarsRv.adapter = pictureAdapter
        }
        // Sends the first action once the views are wired; initSubject keeps it, so a later
        // subscription to getIntents still receives it.
        initSubject.accept(ChooseProfilePictureAction.DismissAction)
    }

    override fun createBinding(): ChooseProfilePictureBinding {
        return ChooseProfilePictureBinding.inflate(layoutInflater)
    }

    /**
     * Each submit click emits Unit and is turned into BackAction, which is the action the view
     * model receives on submit.
     */
    private fun Unit.toSubmitEvent(): ChooseProfilePictureAction {
        return ChooseProfilePictureAction.BackAction
    }

    private fun onGalleryClick(v: View) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        galleryLauncher.launch(intent)
    }

    private fun onBackClick(v: View) {
        // Toolbar navigation behaves exactly like the system back press.
        onBackPressed()
    }

    private fun onCropResult(result: ActivityResult) {
        // A cancelled crop does nothing. A successful one must carry the cropped Uri under
        // CROPPED_PICTURE_EXTRA, otherwise this throws, and only then is a custom-picture
        // selection sent.
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.getParcelableExtra<Uri>("CROPPED_PICTURE_EXTRA")
                ?: throw IllegalArgumentException("Uri can't be null")
            eventSubject.accept(ChooseProfilePictureAction.SelectProfilePictureIntent.SelectCustomProfilePictureIntent(uri))
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        // A cancelled pick does nothing. A successful one must carry the image Uri in its data,
        // otherwise this throws, and that Uri is handed to the crop screen rather than selected
        // directly.
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data ?: throw IllegalArgumentException("Uri can't be null")
            cropLauncher.launch(CropProfilePictureActivity.createIntent(this, uri))
        }
    }
}
