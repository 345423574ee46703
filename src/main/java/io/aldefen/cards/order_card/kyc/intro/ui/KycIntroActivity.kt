/*
 * Hosts the introduction screen that starts identity verification, gated on camera permission.
 * Pressing Continue either emits a StateChanged intent carrying the KycState from the launching
 * Intent, or runs permissionDeniedAction. Each permission result swaps that action between asking
 * again and offering the app settings page. Emitted intents reach the view model through the
 * observable returned by getIntents, and render reacts to the resulting state by toggling the
 * button spinner, opening the capture screen, or showing an error dialog.
 */
package io.aldefen.cards.order_card.kyc.intro.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import cards.R
import androidx.core.content.ContextCompat
import app.databinding.ProfileHeaderBinding
import app.dialog.ConfirmDialog
import app.dialog.showErrorDialog
import com.jakewharton.rxrelay2.PublishRelay
import extensions.lazyNone
import app.kyc.intro.KycIntroAction as KycIntroIntent
import app.kyc.intro.KycIntroViewState
import io.reactivex.Observable
import io.aldefen.cards.order_card.kyc.capture.microblinkCapture.MicroBlinkCaptureActivity
import io.aldefen.cards.order_card.kyc.intro.presentation.KycIntroViewModel
import mvi.ViewError
import app.navigation.KycIntroIntents.KycState
import views.KeyboardHelper

class KycIntroActivity : KycIntroActivityBase<KycIntroIntent, KycIntroViewState, ProfileHeaderBinding>() {

    /**
     * hide() exposes the relay only as a plain Observable, so callers cannot push intents into it;
     * the cast widens the StateChanged element type to the general intent type.
     */
    override fun getIntents(): Observable<KycIntroIntent> =
        _startKycFlow.hide() as Observable<KycIntroIntent>

    /**
     * Every intent this screen emits passes through here; a PublishRelay delivers only to
     * subscribers present at emission time and never sends a terminal event.
     */
    private val _startKycFlow =
        PublishRelay.create<KycIntroIntent.StateChanged>()

    // Runs when Continue is pressed while the camera permission is missing
    private var permissionDeniedAction: () -> Unit =
        { KeyboardHelper.requestPermission(this, Manifest.permission.CAMERA, 10) }

    /**
     * Read once on first access; a missing extra throws, and a value of another type fails the
     * cast.
     */
    private val kycState by lazyNone {
        requireNotNull(intent.getSerializableExtra("KYC_STATE_KEY")) as KycState
    }

    override val viewModel: KycIntroViewModel by viewModels()

    override fun createBinding(): ProfileHeaderBinding =
        ProfileHeaderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            image.setImageResource(R.drawable.kyc_intro_image)
            subtitleText.text = getString(R.string.kyc_intro_subtitle)
            button.setText(getString(R.string.continue_title))
            button.setOnClickListener { onContinueClicked(it) }
            toolbar.setNavigationOnClickListener { onBackClicked(it) }
        }
    }

    /**
     * Only request code 10 is handled, which is the code every camera request in this class uses;
     * other codes get only the superclass call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            10 -> {
                when {
                    // A fresh grant starts the flow at once, so the user does not have to press
                    // Continue a second time.
                    hasCameraPermission() -> {
                        _startKycFlow.accept(KycIntroIntent.StateChanged(kycState))
                    }
                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so the next Continue offers the settings page instead of
                    // requesting.
                    !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                        permissionDeniedAction = {
                            ConfirmDialog
                                .create(
                                    ConfirmDialog.ViewEntity(
                                        title = getString(R.string.camera_permission_settings_prompt_title),
                                        subtitle = getString(R.string.camera_permission_settings_prompt_subtitle),
                                        positiveBtnString = getString(R.string.go_to_app_settings_label),
                                        negativeBtnString = getString(R.string.cancel_label)
                                    ),
                                    onPositiveBtnClickListener = {
                                        startActivity(
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                            ).apply {
                                                // A package URI built from this app's name opens its
                                                // own details page, where the camera permission can
                                                // be granted by hand.
                                                data = Uri.fromParts("package", packageName, null)
                                            }
                                        )
                                    }
                                )
                                .show(supportFragmentManager, null)
                        }
                    }
                    else -> {
                        // A denial that can still be prompted restores asking again, which also
                        // replaces a settings-dialog action set by an earlier result.
                        permissionDeniedAction = {
                            KeyboardHelper.requestPermission(
                                this,
                                Manifest.permission.CAMERA,
                                10
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when every entry in CAMERA_PERMISSIONS is granted; with its single camera entry
     * this amounts to a camera check.
     */
    private fun hasCameraPermission(): Boolean =
        CAMERA_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                baseContext,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The outcome depends only on the current permission and on the action chosen by the most
     * recent permission result.
     */
    private fun onContinueClicked(view: View) {
        when {
            hasCameraPermission() -> {
                _startKycFlow.accept(KycIntroIntent.StateChanged(kycState))
            }
            else -> permissionDeniedAction()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun render(viewState: KycIntroViewState) {
        viewState.observeResult {
            observeLoading {
                when {
                    it -> binding.button.startLoading()
                    else -> binding.button.stopLoading()
                }
            }
            // The value handed to this block is combined with kycState to build the capture
            // screen's Intent, so each delivered result opens that screen.
            observeState {
                startActivity(
                    MicroBlinkCaptureActivity.createIntent(
                        this@KycIntroActivity,
                        it,
                        kycState
                    )
                )
            }
            // ApiError shows the server's message; the other two errors fall back to local
            // strings, with network failures (EmptyError) using the internet message.
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(
                        R.string
                            .error_internet_subtitle
                    )
                }
                showErrorDialog(message)
            }
        }
    }

    companion object {
        /**
         * Kept as an array so hasCameraPermission checks every listed permission together.
         */
        private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
