/*
 * Scans a card activation QR code with the camera and submits the decoded value for validation,
 * with manual code entry as the fallback. Camera permission is checked on every onStart. A grant
 * builds a new CameraController, and its decode callback pushes a ValidateCardActivationCode
 * action into a relay that getIntents exposes to the base class. render reacts to the resulting
 * view state: loading toggles the progress bar, success opens a success screen and finishes, and
 * errors rebind the scanner and show a dialog. Without permission, a dialog offers either enabling
 * the camera or switching to the manual entry screen.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.camera.core.TorchState
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import databinding.ActivityActivateCardByQrCodeBinding
import app.dialog.PermissionDialog
import app.dialog.showErrorDialog
import app.label.HomeSection
import app.navigation.EnterCardActivationCode
import app.navigation.EnterCardActivationCode.ActivationFlow
import app.navigation.HomeIntents
import activation.ValidateActivationCodeAction
import activation.ValidateActivationCodeViewState
import io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel
import io.aldefen.ui_widgets.activity.SuccessActivity
import mvi.ViewError
import profile.flags.DrawableResources
import profile.flags.StringResources
import qrscan.CameraController
import app.ui.extensions.hasPermission
import app.ui.extensions.requestPermission
import utils.applyTopInset
import app.ui.extensions.hide
import app.ui.extensions.show

internal class ActivateCardByQrCodeActivity :
    ActivateCardByQrCodeActivityBase<
            ValidateActivationCodeAction.ValidateCardActivationCode,
            ValidateActivationCodeViewState, ActivityActivateCardByQrCodeBinding>() {

    /**
     * True only between onStart and onStop; showPermissionDialog shows nothing while it is false.
     */
    private var started = false
    /**
     * Set when the settings screen returns without the camera permission, and read once in
     * onPostResume to show the permission dialog again.
     */
    private var returnedFromSettings = false
    /**
     * Null until the first startCamera; requireScanner throws if it is used before then.
     */
    private var qrScanner: CameraController? = null

    private val activationViewModel by viewModels<EnterCardActivationCodeViewModel>()

    /**
     * BehaviorRelay keeps the latest scanned action and replays it to each new subscriber;
     * getIntents hides it behind an Observable so only this class can push values.
     */
    private val activateCardIntent = com.jakewharton.rxrelay2.BehaviorRelay.create<ValidateActivationCodeAction.ValidateCardActivationCode>()

    private lateinit var viewFinderRect: RectF

    override fun getIntents() = activateCardIntent.hide()

    override val viewModel: EnterCardActivationCodeViewModel get() = activationViewModel

    override fun createBinding(): ActivityActivateCardByQrCodeBinding {
        return ActivityActivateCardByQrCodeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupEdgeToEdge()
        // The continue button skips scanning and goes to manual code entry.
        binding.continueButton.setOnClickListener { openActivationFlow() }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun render(viewState: ValidateActivationCodeViewState) {
        viewState.observeResult {

            observeLoading {
                if (it) binding.progress.show()
                else binding.progress.hide()
            }

            observeState {
                startActivity(
                    SuccessActivity.newIntent(
                        this@ActivateCardByQrCodeActivity,
                        getString(StringResources.cardActivationSuccessTitle),
                        onOptionalAction = {
                            startActivity(
                                HomeIntents.createIntent(
                                    this@ActivateCardByQrCodeActivity,
                                    HomeSection.CARD
                                )
                            )
                        }
                    )
                )
                finish()
            }

            observeEvents {
                // The only action sent through the relay comes from the scanner callback in
                // startCamera, so qrScanner is already set when an error arrives here.
                requireScanner().rebind()
                this@ActivateCardByQrCodeActivity.showErrorDialog(
                    when (it) {
                        is ViewError.ApiError -> it.message
                        ViewError.UnknownError -> getString(StringResources.generalErrorSubtitle)
                        // EmptyError is shown with the no-internet subtitle.
                        ViewError.EmptyError -> getString(StringResources.errorInternetSubtitle)
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // started must be true before the permission check, or showPermissionDialog would show
        // nothing.
        started = true
        checkCameraPermission()
    }

    override fun onStop() {
        // Cleared before super so no permission dialog is shown once the activity is stopped.
        started = false
        super.onStop()
    }

    /**
     * Once "don't ask again" applies, the rationale check is false, so control falls to
     * checkCameraPermission. With the permission still missing, that shows the dialog, and its
     * enable button then opens app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showPermissionDialog()
            } else {
                checkCameraPermission()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Runs on every onStart, so returning to the activity builds a fresh scanner through
     * startCamera when the permission is held.
     */
    private fun checkCameraPermission() {
        if (hasPermission(Manifest.permission.CAMERA)) {
            startCamera()
        } else {
            showPermissionDialog()
        }
    }

    /**
     * A return from settings without the permission only sets a flag; the dialog is deferred to
     * onPostResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PERMISSION_REQUEST_SETTINGS) {
            if (hasPermission(Manifest.permission.CAMERA)) startCamera()
            else returnedFromSettings = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPostResume() {
        super.onPostResume()
        if (returnedFromSettings) {
            showPermissionDialog()
            returnedFromSettings = false
        }
    }

    override fun onDestroy() {
        qrScanner?.shutdown()
        super.onDestroy()
    }

    /**
     * The toolbar takes the top system inset, and the insets are consumed so child views do not
     * apply them again. startCamera also calls this again once the scanner has started.
     */
    private fun setupEdgeToEdge() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            binding.toolbar.applyTopInset(insets.systemWindowInsets)
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * Opens this app's own details page in system settings; the result comes back through
     * onActivityResult with PERMISSION_REQUEST_SETTINGS.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            this.data = Uri.fromParts("package", packageName, null)
        }
        startActivityForResult(intent, PERMISSION_REQUEST_SETTINGS)
    }

    /**
     * The immersive flags and the viewfinder rectangle are applied 500 ms later, while the scanner
     * starts on the next viewFinder layout pass. Any earlier scanner is shut down first, so
     * repeated onStart calls never keep two running. Each decoded value is sent as a
     * CARD_ACTIVATION validation action.
     */
    private fun startCamera() {
        binding.containerLayout.postDelayed(
            {
                val flag =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                binding.containerLayout.systemUiVisibility = flag
                postViewFinderSetup()
            }
            , 500
        )
        qrScanner?.shutdown()
        qrScanner = CameraController(this)
        binding.viewFinder.post {
            requireScanner().start(binding.viewFinder,
                { activateCardIntent.accept(ValidateActivationCodeAction.ValidateCardActivationCode(it, ActivationFlow.CARD_ACTIVATION)) },
                {
                    setupEdgeToEdge()
                    setupFlash()
                },
                {
                    // No camera is bound, so the torch button of an earlier start has nothing to
                    // drive; the code can still be typed through the continue button.
                    binding.flashIv.hide()
                    showErrorDialog(getString(StringResources.generalErrorSubtitle))
                }
            )
        }
    }

    /**
     * flashOpened is shared by the torch observer and the click listener, so a tap always asks for
     * the opposite of the last observed torch state. Devices without a flash get no torch button.
     */
    private fun setupFlash() {
        var flashOpened = false
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            requireScanner().torchState.observe(this, {
                when (it) {
                    TorchState.ON -> {
                        flashOpened = true
                        binding.flashIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@ActivateCardByQrCodeActivity,
                                DrawableResources.flashOn
                            )
                        )
                    }

                    TorchState.OFF -> {
                        flashOpened = false
                        binding.flashIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@ActivateCardByQrCodeActivity,
                                DrawableResources.flashOff
                            )
                        )
                    }
                }
            })
            binding.flashIv.show()
            binding.flashIv.setOnClickListener { requireScanner().enableTorch(!flashOpened) }
        } else binding.flashIv.hide()
    }

    /**
     * The rectangle is the frame's bounds moved 16 pixels inward on each side. For example, a
     * frame at left 100, top 200, right 700, bottom 800 gives 116, 216, 684, 784. Posting waits
     * until viewFinderFrame has been laid out.
     */
    private fun postViewFinderSetup() {
        binding.viewFinder.post {
            viewFinderRect = RectF(
                (binding.viewFinderFrame.left + 16).toFloat(),
                (binding.viewFinderFrame.top + 16).toFloat(),
                (binding.viewFinderFrame.right - 16).toFloat(),
                (binding.viewFinderFrame.bottom - 16).toFloat()
            )
            binding.viewFinderOverlay.setViewFinderRect(viewFinderRect)
        }
    }

    /**
     * The enable button asks again only while the system allows a rationale. Before the permission
     * has ever been requested that check is also false, so the first tap opens settings too.
     * Dismissing the dialog switches to manual entry.
     */
    private fun showPermissionDialog() {
        if (started)
            PermissionDialog.create(
                viewEntity = PermissionDialog.ViewEntity(
                    DrawableResources.cameraIcon,
                    getString(StringResources.cameraPermissionTitle),
                    getString(StringResources.cameraPermissionSubtitle),
                    getString(StringResources.enableTitle),
                    getString(StringResources.activateCardViewTitle)
                ),
                enableButton = {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        requestPermission(
                            Manifest.permission.CAMERA,
                            PERMISSION_REQUEST_CODE_CAMERA
                        )
                    } else {
                        openAppSettings()
                    }
                },
                dismissButton = { openActivationFlow() }
            ).show(supportFragmentManager, "PERMISSIONS_FRAGMENT_TAG")
    }

    /**
     * Opens manual code entry from the card tab and finishes this screen, so back does not return
     * to the scanner.
     */
    private fun openActivationFlow() {
        startActivity(
            EnterCardActivationCode.createIntent(
                this,
                ActivationFlow.CARD_ACTIVATION,
                EnterCardActivationCode.ActivationStartSource.CARD_TAB
            )
        )
        finish()
    }

    /**
     * Throws a NullPointerException if called before startCamera has created the scanner.
     */
    private fun requireScanner() = qrScanner!!

    companion object {

        /**
         * These request codes tell apart the runtime permission result and the result from the
         * settings screen.
         */
        private const val PERMISSION_REQUEST_CODE_CAMERA = 100
        private const val PERMISSION_REQUEST_SETTINGS = 101
    }
}
