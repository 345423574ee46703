/*
 * Runs the screen where the user confirms a phone-number change by entering a one-time code. The
 * launch intent carries a session id and the phone number, and both are read lazily. Completed
 * pins go into a relay and resend clicks become ResendOtp actions, and getIntents merges the two
 * into one stream. render reacts to the submit and resend states by swapping the pin view and
 * progress bar, showing errors on the pin view, and showing a success sheet that closes the
 * screen. A 30-second countdown keeps the resend link disabled; it restarts on resume and after
 * each successful resend, and is cancelled on stop.
 */
package io.aldefen.profile.change_phone_number.otp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.view.clicks
import extensions.lazyNone
import io.reactivex.Observable
import auth.otp.OtpAction as OtpIntent
import io.aldefen.profile.change_phone_number.otp.presentation.OtpViewModel
import auth.otp.OtpViewState
import io.aldefen.ui_widgets.widget.PinView
import com.jakewharton.rxrelay2.BehaviorRelay
import mvi.ViewError
import resources.R
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.extensions.toggleKeyboard
import app.ui.extensions.getColorCompat as colorOf
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.hide
import app.ui.extensions.show

class ConfirmPhoneChangeActivity : ChangePhoneNumberOtpBaseActivity<OtpIntent, OtpViewState>() {

    override fun getViewModel(): OtpViewModel = viewModels<OtpViewModel>().value

    /**
     * Throws IllegalArgumentException on first read if the extra is missing, so the activity must
     * be started with the intent from createIntent.
     */
    private val sessionId: String by lazy {
        requireNotNull(intent.getStringExtra(SESSION_ID_EXTRA))
    }

    /**
     * Required like sessionId; a missing extra fails on first read.
     */
    private val phoneNumber: String by lazyNone {
        requireNotNull(intent.getStringExtra(PHONE_NUMBER_EXTRA))
    }

    // Emits the OTPs entered in the pin view
    private val otpIntentsRelay = BehaviorRelay.create<OtpIntent.EnterOtp>()
    /**
     * Holds the one running countdown so it can be cancelled before a new one starts or when the
     * activity stops.
     */
    private var resendTimer: CountDownTimer? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_otp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { onBackPressed() }

        // Adds a leading plus only when absent, so "15551234567" becomes "+15551234567" and
        // "+15551234567" stays as it is.
        val formattedNumber = if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber"
        findViewById<TextView>(R.id.description).text = getString(
            R.string.confirm_change_phone_number_description,
            formattedNumber,
        )

        // The pin view gets focus before the keyboard is toggled, so typing goes straight into it.
        findViewById<PinView>(R.id.otp_input_view).requestPinFocus()
        toggleKeyboard()
        // Each completed pin becomes an EnterOtp action tied to the current session; the
        // BehaviorRelay replays the latest pin to a subscriber that attaches later.
        findViewById<PinView>(R.id.otp_input_view).setOnPinEnteredListener { pin ->
            otpIntentsRelay.accept(OtpIntent.EnterOtp(sessionId = sessionId, otp = pin))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen restarts the full 30 seconds.
        startResendCountdown()
    }

    override fun onStop() {
        super.onStop()
        // Stops ticks from updating views while the activity is not visible.
        resendTimer?.cancel()
    }

    override fun render(viewState: OtpViewState) {
        consume(viewState.submitViewState) {
            observeLoading { isLoading ->
                if (isLoading) showLoading() else showOtpInput()
            }
            observeState {
                ResultMessageBottomSheet
                    .create(ResultMessageBottomSheet.Companion.ResultType.SUCCESS, getString(R.string.otp_phone_change_success)) {
                        // Closing the success sheet finishes the activity, which ends the flow.
                        finish()
                    }.show(supportFragmentManager, null)
            }
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showError(message)
            }
        }

        consume(viewState.resendOtpViewState) {
            observeLoading { isLoading ->
                if (isLoading) showLoading() else showOtpInput()
            }
            observeState {
                // A successful resend locks the link for another 30 seconds.
                startResendCountdown()
            }
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showError(message)
            }
        }
    }

    override fun getIntents(): Observable<OtpIntent> {
        // hide() keeps callers from pushing into the relay, and the cast widens the element type
        // so the stream can be merged with the resend actions.
        val otpIntents = otpIntentsRelay.hide() as Observable<OtpIntent>

        // Disabled views deliver no clicks, so resends are only possible after the countdown
        // finishes.
        val resendClicks = findViewById<TextView>(R.id.resend_tv)
            .clicks()
            .map { OtpIntent.ResendOtp(sessionId) }

        return Observable.merge(otpIntents, resendClicks)
    }

    private fun showOtpInput() {
        findViewById<PinView>(R.id.otp_input_view).show()
        findViewById<PinView>(R.id.otp_input_view).enable()
        findViewById<ProgressBar>(R.id.progress_bar).hide()
    }

    private fun showLoading() {
        // Clears any stale error before a new request starts.
        findViewById<PinView>(R.id.otp_input_view).clearError()
        findViewById<PinView>(R.id.otp_input_view).disable()
        findViewById<ProgressBar>(R.id.progress_bar).show()
    }

    private fun showError(message: String?) {
        findViewById<PinView>(R.id.otp_input_view).showError(message ?: getString(R.string.general_error_subtitle))
    }

    private fun startResendCountdown() {
        resendTimer?.cancel()
        // Runs for 30 s and ticks each second; the label shows whole seconds truncated, so 29,400
        // ms left displays as 29.
        resendTimer = object : CountDownTimer(30_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.resend_tv)?.isEnabled = false
                findViewById<TextView>(R.id.resend_tv)?.text = getString(
                    R.string.resend_in_format,
                    millisUntilFinished / 1_000,
                )
                findViewById<TextView>(R.id.resend_tv)?.setTextColor(colorOf(R.color.textTertiary))
                findViewById<TextView>(R.id.resend_tv).disable()
            }

            // Restores the enabled state, resend text and link colour that onTick replaced.
            override fun onFinish() {
                findViewById<TextView>(R.id.resend_tv)?.isEnabled = true
                findViewById<TextView>(R.id.resend_tv)?.text = getText(R.string.resend_button)
                findViewById<TextView>(R.id.resend_tv)?.setTextColor(colorOf(R.color.textLink))
                findViewById<TextView>(R.id.resend_tv).enable()
            }
        }.also { it.start() }
    }

    companion object {
        private const val SESSION_ID_EXTRA = "SESSION_ID_EXTRA"
        private const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"

        /**
         * Builds the only intent that supplies both extras the lazy properties require.
         */
        fun createIntent(context: Context, sessionId: String, phoneNumber: String): Intent {
            val intent = Intent(context, ConfirmPhoneChangeActivity::class.java)
            intent.putExtra(SESSION_ID_EXTRA, sessionId)
            intent.putExtra(PHONE_NUMBER_EXTRA, phoneNumber)
            return intent
        }
    }
}
