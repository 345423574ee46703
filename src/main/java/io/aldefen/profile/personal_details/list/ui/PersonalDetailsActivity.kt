/*
 * Shows a profile handed over in the launching Intent and asks for a fresh copy whenever the
 * screen resumes or an editor reports success. onCreate binds the extra once. After that,
 * refreshRelay pushes ProfileNone into the stream that getIntents exposes, and render hands each
 * observed ProfileUiModel back to bindProfile. The name, username and picture editors all return
 * through RESULT_OK. This activity then refreshes and passes RESULT_OK on to its own caller.
 */
package io.aldefen.profile.personal_details.list.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import app.ui.bindings.PersonalDetailsBinding
import io.aldefen.profile.personal_details.list.presentaion.PersonalDetailsViewModel
import io.aldefen.profile.personal_details.name.UpdateNameActivity
import io.aldefen.profile.personal_details.username.UpdateUsernameActivity
import io.aldefen.profile.settings.passcode.ui.PassCodeActivity
import app.models.ui.ProfileUiModel
import app.navigation.ChooseProfilePicture
import passcode.CurrentPassCodeIntent
import app.profile2.ProfileNone
import app.profile2.ProfileViewState
import resources.AppStrings
import app.ui.extensions.hide
import app.ui.extensions.show

internal class PersonalDetailsActivity : PersonalDetailsBaseActivity<ProfileNone, ProfileViewState, PersonalDetailsBinding>() {
    override val viewModel by viewModels<PersonalDetailsViewModel>()
    /**
     * Emits on every onResume and after every successful editor result; getIntents hides it so
     * callers can only observe.
     */
    private val refreshRelay = com.jakewharton.rxrelay2.PublishRelay.create<ProfileNone>()

    /**
     * Launcher for the ChooseProfilePicture screen; any other result code leaves both the profile
     * and this activity's result untouched.
     */
    private val profileEditLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshRelay.accept(ProfileNone)
                setResult(Activity.RESULT_OK)
            }
        }

    private fun openPassCodeSettings(view: View) {
        startActivity(
            PassCodeActivity.createIntent(
                this,
                CurrentPassCodeIntent.PassCodeChange.ChangeType.PHONE_NUMBER
            )
        )
    }

    /**
     * Runs from onCreate with the extra and again from render, so click listeners are replaced
     * each time and always capture the newest profile.
     */
    private fun bindProfile(profile: ProfileUiModel) {
        binding.nameTv.text = profile.name
        binding.phoneTv.text = profile.phone.toString()
        binding.usernameTv.text = getString(AppStrings.username_format, profile.username)
        binding.initialsTv.text = profile.initials
        val imageUrl = profile.imageUrl
        // A null or empty URL skips Glide, so the avatar view keeps whatever it last displayed,
        // while initials are always set.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(this).load(imageUrl).circleCrop().into(binding.avatarView)
        }
        binding.nameRow.setOnClickListener { openNameEditor(profile, it) }

        // The update-username action is shown or hidden on every bind, so a profile that stops
        // being updatable hides it on refresh.
        if (profile.isUsernameUpdatable) {
            binding.updateUsernameTv.show()
            binding.updateUsernameTv.setOnClickListener { openUsernameEditor(profile, it) }
        } else {
            binding.updateUsernameTv.hide()
        }
    }

    private fun openNameEditor(profile: ProfileUiModel, view: View) {
        startActivityForResult(
            UpdateNameActivity.createIntent(this, profile.firstName, profile.lastName),
            UPDATE_NAME_REQUEST_CODE
        )
    }

    private fun openUsernameEditor(profile: ProfileUiModel, view: View) {
        // Reuses UPDATE_NAME_REQUEST_CODE, so onActivityResult handles a username result exactly
        // like a name result.
        startActivityForResult(
            UpdateUsernameActivity.createIntent(this, profile.username),
            UPDATE_NAME_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UPDATE_NAME_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshRelay.accept(ProfileNone)
            setResult(Activity.RESULT_OK)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.initialsTv.setOnClickListener(::onPhoneNumberClicked)
        binding.avatarView.setOnClickListener(::onEmailClicked)
        binding.addressRow.setOnClickListener(::onAddressClicked)
        binding.passCodeRow.setOnClickListener(::openPassCodeSettings)

        // requireNotNull throws IllegalArgumentException when the activity is started without
        // createIntent's extra.
        val profile = requireNotNull(intent.getParcelableExtra<ProfileUiModel>(PROFILE_EXTRA))
        bindProfile(profile)
    }

    override fun onResume() {
        super.onResume()
        // Also fires on the first resume, so the extra bound in onCreate is replaced once render
        // delivers the refreshed state.
        refreshRelay.accept(ProfileNone)
    }

    override fun createBinding() = PersonalDetailsBinding.inflate(layoutInflater)
    /**
     * bindProfile is the handler for the observed profile state, so refreshed data reuses the same
     * binding path as the extra.
     */
    override fun render(viewState: ProfileViewState) = consume(viewState) {
        observeState(::bindProfile)
    }

    override fun getIntents(): io.reactivex.Observable<ProfileNone> =
        refreshRelay.hide()

    private fun onBackClicked(view: View) {
        onBackPressed()
    }
    private fun onPhoneNumberClicked(view: View) {
        openEditorScreen()
    }

    private fun onEmailClicked(view: View) {
        openEditorScreen()
    }


    private fun onAddressClicked(view: View) {
        openEditorScreen()
    }

    private fun openEditorScreen() {
        profileEditLauncher.launch(ChooseProfilePicture.createIntent(this))
    }

    companion object {
        private const val PROFILE_EXTRA = "PROFILE_EXTRA"
        /**
         * Shared request code for both editors started with startActivityForResult.
         */
        private const val UPDATE_NAME_REQUEST_CODE = 413

        /**
         * The only intent builder here that supplies PROFILE_EXTRA, which onCreate requires.
         */
        fun createIntent(context: Context, profile: ProfileUiModel): Intent {
            return Intent(context, PersonalDetailsActivity::class.java).apply {
                putExtra(PROFILE_EXTRA, profile)
            }
        }
    }

}
