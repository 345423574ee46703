/*
 * Locks the app behind a passcode or a biometric prompt, and sends user input to LockViewModel as
 * a stream of LockAction values. UI callbacks push actions into relays. getIntents merges those
 * relays with an initial RetryAction, and render reacts to the five parts of LockViewState. A
 * verified passcode may lead to an offer to enroll biometrics. After that, navigateAway opens a
 * deep-link destination or the home screen and finishes. The isStarted flag, set in onStart and
 * cleared in onStop, controls whether the biometric permission dialog may be shown.
 */
package io.aldefen.lock_screen

import analytics.AnalyticsFacade
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import auth.biometric.BiometricAuth
import app.dialog.PermissionDialog
import app.dialog.showErrorDialog
import extensions.isAppRooted
import extensions.goToHomeScreen
import io.aldefen.actions.deeplinks.DeepLinkNotifiable
import io.aldefen.lock_screen.presentation.LockViewModel
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import kotlinx.android.synthetic.main.activity_lock.*
import kotlinx.coroutines.launch
import app.lock.state.LockAction
import app.lock.state.LockViewState
import app.lock.state.PaymentError
import lockscreen.R
import mvi.ViewError
import app.navigation.HomeIntents
import app.navigation.PhoneIntents
import tracking.EventSource
import app.ui.extensions.hide
import app.ui.extensions.show

class LockActivity : LockBaseActivity<LockAction, LockViewState>() {

    override fun getLayoutResId(): Int = R.layout.activity_lock

    /**
     * True only between onStart and onStop, so showBiometricPermission never commits a dialog
     * fragment while the activity is stopped.
     */
    private var isStarted = false

    /**
     * PublishRelays deliver only to current subscribers, so codes entered or submits made before
     * getIntents is subscribed are not replayed.
     */
    private val enterPassCodeRelay: com.jakewharton.rxrelay2.PublishRelay<LockAction.EnterPassCodeAction> = com.jakewharton.rxrelay2.PublishRelay.create()
    private val submitRelay: com.jakewharton.rxrelay2.PublishRelay<LockAction.SubmitAction> = com.jakewharton.rxrelay2.PublishRelay.create()
    /**
     * BehaviorRelays replay their latest value to a new subscriber, so actions accepted in
     * onCreate still reach the merged stream when it is subscribed later.
     */
    private val setBiometricStateRelay: com.jakewharton.rxrelay2.BehaviorRelay<LockAction.SetBiometricStateAction> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val isBiometricEnabledRelay: com.jakewharton.rxrelay2.BehaviorRelay<LockAction.LogoutAction> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val getPasscodeClassRelay: com.jakewharton.rxrelay2.BehaviorRelay<LockAction.ResetAction> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    private val viewModelLazy = ViewModelLazy(LockViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    override fun getViewModel(): LockViewModel = viewModelLazy.value

    override fun render(viewState: LockViewState) {
        // Positional destructuring depends on the component order of LockViewState.
        val (initViewState, passCodeViewState, biometricPermissionViewState, logoutViewState, passcodeClassViewState) = viewState
        initViewState.observeResult {
            observeState {
                greeting_text.text = getString(R.string.greeting_title, it.firstName)
                // A null count skips this block. The error is set only when exactly 1 attempt
                // remains, so 3 remaining shows nothing and 1 shows the warning.
                it.remainingNumberOfAttempts?.toInt()?.run {
                    if (this == 1) passcode_layout.setError(this)
                }
            }
        }

        biometricPermissionViewState.observeResult {
            observeState { biometricEnabled ->
                if (biometricEnabled) {
                    // Shows the unlock prompt as soon as biometrics are reported enabled, and
                    // rebinds the biometric button so the user can reopen the prompt after
                    // dismissing it.
                    showUnlockPrompt()
                    passcode_layout.biometricButton.setOnClickListener { showUnlockPrompt() }
                    passcode_layout.enableBiometric()
                } else {
                    passcode_layout.disableBiometric()
                }
            }
        }

        passCodeViewState.observeResult {
            observeLoading { isLoading ->
                if (isLoading) startPasscodeLoading() else stopPasscodeLoading()
            }

            // When true, the user is offered biometric enrollment before leaving. Declining
            // records the skip and sends SetBiometricStateAction(false) before navigating.
            observeState { obnoFenVerified ->
                if (obnoFenVerified) {
                    showBiometricPermission {
                        AnalyticsFacade.trackEventWithMetadata("Skipped Biometric", "type" to "Fingerprint")
                        setBiometricStateRelay.accept(LockAction.SetBiometricStateAction(false))
                        navigateAway()
                    }
                } else {
                    navigateAway()
                }
            }

            observeEvents { paymentError ->
                when (paymentError) {
                    is PaymentError.ObnoFenVerificationFailure -> passcode_layout.setError(paymentError.remainingNumberOfAttempts)
                    // A network error sends SubmitAction again rather than showing a dialog.
                    PaymentError.NetworkError -> submitRelay.accept(LockAction.SubmitAction)
                    is PaymentError.ApiError -> showErrorDialog(paymentError.message)
                    PaymentError.Unauthorized -> showErrorDialog(getString(R.string.error_internet_subtitle))
                    PaymentError.Timeout -> showErrorDialog(getString(R.string.general_error_subtitle))
                }

                // Runs after the error-specific handling for every error type, so the entered code
                // is cleared and the shake plays each time.
                passcode_layout.run {
                    clearCode()
                    playShakeAnimation()
                }
            }
        }

        logoutViewState.observeResult {
            observeState {
                startActivity(PhoneIntents.createIntent(this@LockActivity))
            }
        }

        passcodeClassViewState.observeResult {
            observeLoading { loading ->
                if (loading) {
                    progress_bar.show()
                    passcode_layout.hide()
                } else {
                    progress_bar.hide()
                    passcode_layout.show()
                }
            }
            observeState {
                when (it) {
                    // The digit count must be set before the layout is shown. Setting it here
                    // fixes how many digits complete a code, after which the entered-code listener
                    // fires.
                    PasscodeChallengeStep.PassCodeClass.LENGTH_SIX -> passcode_layout.setDigitsCount(6)
                    PasscodeChallengeStep.PassCodeClass.LENGTH_FOUR -> passcode_layout.setDigitsCount(4)
                }
                // Restores visibility here too, so the layout appears even if no loading-false
                // update arrives.
                progress_bar.hide()
                passcode_layout.show()
            }
            observeEvents { viewError ->
                passcode_layout.hide()
                val message = when (viewError) {
                    is ViewError.ApiError -> viewError.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                retryable_error_layout.run {
                    show()
                    // Retry hides the error view and sends ResetAction again, the same action
                    // onCreate sends first.
                    showErrorWithRetry(message) {
                        hide()
                        getPasscodeClassRelay.accept(LockAction.ResetAction)
                    }
                }
            }
        }
    }

    /**
     * just(RetryAction) emits once on each subscription, and mergeArray interleaves it with
     * whatever the relays emit afterwards.
     */
    override fun getIntents(): io.reactivex.Observable<LockAction> =
        io.reactivex.Observable.mergeArray(
            io.reactivex.Observable.just(LockAction.RetryAction),
            isBiometricEnabledRelay,
            enterPassCodeRelay,
            submitRelay,
            setBiometricStateRelay,
            getPasscodeClassRelay
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs isAppRooted inside lifecycleScope with the rooted-device message and the OK title.
        lifecycleScope.launch {
            isAppRooted(
                getString(R.string.rooted_device_message),
                getString(R.string.ok_title)
            )
        }
        getPasscodeClassRelay.accept(LockAction.ResetAction)
        // Biometric availability is read once here, and that same value is attached to every
        // entered code.
        val biometricEnabled = BiometricAuth.canAuthenticate(this)
        passcode_layout.setOnCodeEnteredListener {
            enterPassCodeRelay.accept(LockAction.EnterPassCodeAction(it, biometricEnabled))
        }
        passcode_layout.hideForgotButton()
        // The listener is attached even though the button was just hidden.
        passcode_layout.forgotPassCodeButton.setOnClickListener { showForgotPasscodeDialog() }

        if (BiometricAuth.canAuthenticate(this)) {
            isBiometricEnabledRelay.accept(LockAction.LogoutAction)
            passcode_layout.enableBiometric()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getDeepLinkDestination reads the extra from the newest
        // launch.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        // The flag is cleared before super.onStop.
        isStarted = false
        super.onStop()
    }

    private fun showBiometricPermission(onDismiss: () -> Unit) {
        if (!isStarted) return
        val title = getString(R.string.biometric_finger_print_view_title)
        val message = getString(R.string.biometric_finger_print_view_subtitle)
        val positive = getString(R.string.biometric_finger_print_button)
        val negative = getString(R.string.cancel_title)
        // The enable button starts enrollment and passes onDismiss along as its cancel path. The
        // dismiss button calls onDismiss directly.
        PermissionDialog.create(
            PermissionDialog.ViewEntity(
                R.drawable.ic_fingerprint,
                title,
                message,
                positive,
                negative,
                false
            ),
            enableButton = {
                showBiometricPrompt(onDismiss)
            },
            dismissButton = onDismiss
        ).show(supportFragmentManager, "BIOMETRIC_PERMISSIONS_FRAGMENT_TAG")
    }

    private fun showForgotPasscodeDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.forgot_passcode_message))
            // OK sends SubmitAction. Cancel only closes the dialog.
            setPositiveButton(R.string.ok_title) { _, _ -> submitRelay.accept(LockAction.SubmitAction) }
            setNegativeButton(R.string.cancel_title) { _, _ -> }
        }.create().show()
    }

    private fun navigateAway() {
        val destination = getDeepLinkDestination()
        if (destination != null) {
            // A pending deep link takes priority over the home screen.
            destination.buildNotification(this).startActivities()
        } else if (isTaskRoot) {
            startActivity(HomeIntents.createIntent(this))
        }
        finish()
    }

    private fun showBiometricPrompt(onCancel: () -> Unit) {
        // Enrollment prompt. On success it records biometrics as enabled, tracks the event and
        // navigates. An error and the negative button both run onCancel, so a failed enrollment
        // follows the same path as a skip.
        BiometricAuth.showPrompt(
            this,
            title = getString(R.string.fingerprint),
            subtitle = getString(R.string.biometric_finger_print_view_subtitle),
            negativeButtonText = getString(R.string.dismiss_title),
            onSuccess = {
                setBiometricStateRelay.accept(LockAction.SetBiometricStateAction(true))
                AnalyticsFacade.trackEvent(
                    "Enabled Biometric",
                    mapOf("type" to "Fingerprint", "from" to EventSource.LOCK_SCREEN.name)
                )
                navigateAway()
            },
            onError = { onCancel() },
            onNegativeButtonClicked = onCancel
        )
    }

    private fun showUnlockPrompt() {
        // A successful fingerprint unlocks without a passcode. Errors and the negative button do
        // nothing, which leaves passcode entry on screen.
        BiometricAuth.showPrompt(
            this,
            title = getString(R.string.verify_your_identity_to_unblock_the_app),
            subtitle = getString(R.string.confirm_with_your_fingerprint),
            negativeButtonText = getString(R.string.enter_your_passcode_instead),
            onSuccess = { navigateAway() },
            onError = {},
            onNegativeButtonClicked = {}
        )
    }

    private fun getDeepLinkDestination(): DeepLinkNotifiable? {
        // Returns null when the launching intent carries no such extra.
        return intent.getParcelableExtra<DeepLinkNotifiable>("EXTRA_NEXT_DESTINATION_DEEP_LINK")
    }

    private fun stopPasscodeLoading() {
        passcode_layout.stopLoadingAnimation()
    }

    private fun startPasscodeLoading() {
        // The animation is tied to lifecycleScope.
        passcode_layout.startLoadingAnimation(lifecycleScope)
    }

    /**
     * Back sends the user to the home screen instead of closing the lock screen.
     */
    override fun onBackPressed() =
        goToHomeScreen()

    private companion object
}
