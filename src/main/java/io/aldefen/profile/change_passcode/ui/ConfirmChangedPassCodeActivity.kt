/*
 * Collects the user's repeated entry of a new passcode and checks it against the one typed on the
 * previous screen. A match is pushed as a ChangePassCodeIntent into a relay that the base class
 * reads through getIntents. ChangePassViewModel then answers via render: a loading flag drives the
 * input animation, a success state shows a result sheet, and error events reset the input and show
 * a dialog. The session ID, digit count, migration flag and new passcode all arrive as intent
 * extras written by createIntent.
 */
package io.aldefen.profile.change_passcode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.dialog.showErrorDialog
import extensions.lazyNone
import io.aldefen.profile.change_passcode.presentation.ChangePassViewModel
import io.aldefen.ui_widgets.widget.EnterPassCodeView
import mvi.ViewError
import app.navigation.HomeIntents
import passcode.state.ChangePassCodeIntent
import passcode.state.ChangePassCodeViewState
import resources.R
import app.ui.resultsheet.ResultMessageBottomSheet

internal class ConfirmChangedPassCodeActivity :
    ChangePasscodeBaseActivity<ChangePassCodeIntent, ChangePassCodeViewState>() {

    /**
     * The viewModels delegate is resolved on each call through value, giving the
     * ChangePassViewModel held for this activity.
     */
    override fun getViewModel(): ChangePassViewModel = viewModels<ChangePassViewModel>().value

    override fun getLayoutResId(): Int =
        R.layout.activity_confirm_changed_pass_code

    /**
     * Event Relay for any passcode input
     */
    private val passcodeIntents: com.jakewharton.rxrelay2.BehaviorRelay<ChangePassCodeIntent> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    /**
     * session ID
     */
    private val sessionId: String by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) {
        // The block runs on first access, which happens only when a matching code is entered.
        // requireNotNull throws IllegalArgumentException if the activity was started without this
        // extra.
        requireNotNull(
            intent.getStringExtra("SESSION_ID_EXTRA")
        )
    }

    /**
     * Should the user be navigated to the Home screen after changing the passcode successfully ?
     */
    private val isMigratingToSixDigits: Boolean by lazyNone {
        intent.getBooleanExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", false)
    }

    /**
     * Number of digits of the passcode
     */
    private val passcodeDigitCount by lazy(LazyThreadSafetyMode.NONE) {
        // If the extra is absent, the view is set up for 6 digits.
        intent.getIntExtra("PASSCODE_DIGIT_COUNT", 6)
    }

    /**
     * New passcode entered by the user, which in this activity the user wants to confirm
     */
    private val newPasscode: String by lazy(LazyThreadSafetyMode.NONE) {
        // The same precondition as sessionId applies, and it is checked the first time any code is
        // entered.
        requireNotNull(
            intent.getStringExtra("NEW_PASSCODE_EXTRA")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<EnterPassCodeView>(R.id.enterPassCodeView).apply {
            setDigitsCount(count = passcodeDigitCount)
        }

        findViewById<TextView>(R.id.titleTextView).text = getString(R.string.confirm_passcode_title)

        findViewById<EnterPassCodeView>(R.id.enterPassCodeView).showForgotButton()

        findViewById<EnterPassCodeView>(R.id.enterPassCodeView).setOnCodeEnteredListener {
            // The typed code must equal the one from the previous screen exactly. On a mismatch
            // nothing reaches the view model, and the user retries on this screen.
            if (newPasscode == it) {
                // BehaviorRelay keeps the last accepted intent and replays it to any new
                // subscriber of getIntents.
                passcodeIntents.accept(
                    ChangePassCodeIntent(
                        passCode = it,
                        sessionId = sessionId
                    )
                )
            } else {
                findViewById<EnterPassCodeView>(R.id.enterPassCodeView).clearCode()
                findViewById<EnterPassCodeView>(R.id.enterPassCodeView).playShakeAnimation()
                showErrorDialog(
                    body = getString(R.string.error_passcode_mismatch)
                )
            }
        }

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Puts the passcode view into its loading state.
     */
    private fun observePasscodeInput() {
        findViewById<EnterPassCodeView>(R.id.enterPassCodeView).startLoadingAnimation(lifecycleScope)
    }

    /**
     * Takes the passcode view out of its loading state.
     */
    private fun clearPasscodeInput() {
        findViewById<EnterPassCodeView>(R.id.enterPassCodeView).stopLoadingAnimation()
    }

    /**
     * hide() hands out a plain Observable, so code outside this class can read the relay but
     * cannot push values into it.
     */
    override fun getIntents(): io.reactivex.Observable<ChangePassCodeIntent> = passcodeIntents.hide()

    override fun render(viewState: ChangePassCodeViewState) {
        consume(viewState) {
            // The loading animation is tied to lifecycleScope. It is started when the state
            // reports loading and stopped when it does not.
            observeLoading { isLoading ->
                if (isLoading) {
                    observePasscodeInput()
                } else {
                    clearPasscodeInput()
                }
            }
            observeState {
                // When the success sheet is dismissed, the migration flag decides the route. If
                // set, Home opens with the task cleared; otherwise this screen just finishes.
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(R.string.passcode_changed_success_message),
                    onDismissAction = {
                        if (isMigratingToSixDigits)
                            startActivity(
                                HomeIntents.createIntent(this@ConfirmChangedPassCodeActivity, clearTask = true)
                            )
                        else
                            finish()
                    }
                ).show(supportFragmentManager, null)
            }
            // Server errors get the same reset as a local mismatch. EmptyError shows the internet
            // message, ApiError shows its own message, and UnknownError shows the general one.
            observeEvents { error ->
                findViewById<EnterPassCodeView>(R.id.enterPassCodeView).clearCode()
                findViewById<EnterPassCodeView>(R.id.enterPassCodeView).playShakeAnimation()
                showErrorDialog(
                    body = when (error) {
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        is ViewError.ApiError -> error.message
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    }
                )
            }
        }
    }

    companion object {

        /**
         * The extra keys here must match the ones the lazy properties read, or those properties
         * throw or fall back to defaults.
         */
        fun createIntent(
            context: Context,
            sessionId: String,
            isMigratingToSixDigits: Boolean,
            passcodeDigitCount: Int,
            newPasscode: String
        ): Intent =
            Intent(context, ConfirmChangedPassCodeActivity::class.java).apply {
                putExtra("SESSION_ID_EXTRA", sessionId)
                putExtra("IS_MIGRATING_TO_SIX_DIGITS_EXTRA", isMigratingToSixDigits)
                putExtra("PASSCODE_DIGIT_COUNT", passcodeDigitCount)
                putExtra("NEW_PASSCODE_EXTRA", newPasscode)
            }

    }
}
