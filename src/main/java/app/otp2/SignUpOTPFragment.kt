/*
 * Runs the sign-up one-time-code screen: it submits the entered code through the view model and
 * enforces a countdown before another code can be requested. Intents come from two places and are
 * merged in getIntents: the pin-entered listener pushes SubmitOTP through a relay, and resend
 * clicks emit ResendOTP. render shows loading, moves on through the host activity on success and
 * shows errors, and restarts the countdown once a resend succeeds. The countdown targets an
 * absolute deadline kept in a field, so stopping and resuming the fragment continues the same
 * countdown instead of restarting it.
 */
package app.otp2

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.PinVerificationBinding
import app.callbacks.AppCallbacks
import extensions.lazyNone
import io.aldefen.signup.SignUpView
import io.aldefen.signup.otp.presentation.SignUpOTPViewModel
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.pin_verification.*
import com.jakewharton.rxrelay2.PublishRelay
import mvi.ViewError
import otp.OTPIntent
import otp.OTPViewState
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import resources.R
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.hide
import app.ui.extensions.hideKeyboard
import app.ui.extensions.show
import app.ui.extensions.toggleKeyboard as showKeyboard
import io.reactivex.Observable

class SignUpOTPFragment : BaseMviFragment<OTPIntent, OTPViewState, PinVerificationBinding>() {

    companion object {
        /**
         * Both arguments are read back later: the phone number in onViewCreated and the countdown
         * length, in milliseconds, by resendTimerMillis.
         */
        fun newInstance(phoneNumber: String, resendTimerMillis: Long): SignUpOTPFragment {
            return SignUpOTPFragment().apply {
                arguments = Bundle().apply {
                    putString("PHONE_NUMBER_EXTRA", phoneNumber)
                    putLong("SMS_RESEND_TIMER_MILLIS_EXTRA", resendTimerMillis)
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): PinVerificationBinding {
        return PinVerificationBinding.inflate(inflater, parent, false)
    }

    /**
     * A PublishRelay keeps no value, so a code entered while nothing subscribes to getIntents is
     * not delivered.
     */
    private val intentSubject =
        PublishRelay.create<OTPIntent.SubmitOTP>()

    override val viewModel: SignUpOTPViewModel by viewModels()
    private val resendTimerMillis: Long by lazyNone { requireArguments().getLong("SMS_RESEND_TIMER_MILLIS_EXTRA") }

    /**
     * Null means no countdown has begun yet or a resend was just clicked; startResendTimer then
     * sets a fresh deadline.
     */
    private var resendDeadline: DateTime? = null
    private var resendTimer: CountDownTimer? = null

    private lateinit var signUpStateCallback: SignUpView

    override fun getIntents(): Observable<OTPIntent> {
        return Observable.merge(
            intentSubject,
            resend_tv.clicks().map {
                // Clearing the deadline makes the next startResendTimer, run when the resend
                // succeeds, count the full length again.
                resendDeadline = null
                OTPIntent.ResendOTP as OTPIntent
            }
        )
    }

    override fun render(viewState: OTPViewState) {
        consume(viewState.submitOTPViewState) {
            observeLoading { isLoading ->
                if (isLoading) {
                    progress_bar.show()
                    otp_input_view.apply {
                        clearError()
                        disable()
                    }
                } else {
                    progress_bar.hide()
                    otp_input_view.enable()
                }
            }
            observeState {
                hideKeyboard()
                signUpStateCallback.showVerification()
            }
            observeEvents { error ->
                otp_input_view.clearPin()
                otp_input_view.requestPinFocus()

                // API errors show the server message; an empty code and unknown failures map to
                // fixed strings.
                val errorMessage = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.EmptyError -> getString(R.string.add_money_please_enter_otp)
                    ViewError.UnknownError -> getString(R.string.sign_up_verify_updated_error)
                }

                otp_input_view.showError(errorMessage)
            }
        }
        consume(viewState.resendOTPViewState) {
            observeState {
                startResendTimer()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement SignUpView, otherwise attaching throws; render calls it
        // once the code is accepted.
        signUpStateCallback = activity as? SignUpView
            ?: throw ClassCastException("$activity must implement SignUpStateCallback")
    }

    override fun onResume() {
        super.onResume()

        // No deadline starts a new countdown, a future deadline resumes the time left, and a past
        // deadline shows the resend button at once.
        if (resendDeadline == null || resendDeadline?.isAfter(DateTime.now()) == true) {
            startResendTimer()
        } else {
            // The deadline has already passed, so resending is allowed right away
            if (resendDeadline != null) {
                showResendButton()
            }
        }
    }

    private fun startResendTimer() {
        resendTimer?.cancel()
        resend_tv.hide()
        timer_tv.show()
        if (resendDeadline == null) {
            // For example, 60000 ms sets the deadline one minute from now; a deadline that already
            // exists is kept, so a resumed countdown does not grow.
            resendDeadline = DateTime.now().plusMillis(resendTimerMillis.toInt())
        }

        // The length is the time left until the deadline: resuming 20 s into a 60 s countdown
        // counts down 40000 ms, ticking once per second.
        resendTimer = object : CountDownTimer(
            resendDeadline!!.minus(DateTime.now().millis).millis,
            DateUtils.SECOND_IN_MILLIS
        ) {
            override fun onFinish() {
                showResendButton()
            }

            override fun onTick(millisUntilFinished: Long) {
                val pattern = "mm:ss"
                // The remaining time is formatted as an instant after the epoch, so it must be read in UTC
                val timeLeft =
                    resendDeadline!!.minus(DateTime.now().millis).withZone(DateTimeZone.UTC).toString(
                        pattern,
                        AppCallbacks.current().locale
                    )
                // The safe call skips the update when the view is gone.
                timer_tv?.text = getString(R.string.resend_otp_timer, timeLeft)
            }
        }.start()
    }

    private fun showResendButton() {
        // Also called from onFinish and onResume, so it cancels any running timer before swapping
        // the views.
        resendTimer?.cancel()
        timer_tv?.hide()
        resend_tv?.show()
    }

    override fun onStop() {
        super.onStop()
        // Only the timer is stopped; resendDeadline stays so onResume can continue the countdown.
        resendTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneNumber = requireNotNull(requireArguments().getString("PHONE_NUMBER_EXTRA"))
        // For example, "4412" is shown as "+4412"; a number that already starts with "+" is left
        // unchanged.
        val displayedPhoneNumber =
            if (!phoneNumber.startsWith("+")) "+$phoneNumber" else phoneNumber
        phone_number_tv.text = getString(R.string.otp_send_code_to, displayedPhoneNumber)

        otp_input_view.requestPinFocus()
        showKeyboard()
        // Each finished code becomes a SubmitOTP intent in the stream that getIntents returns.
        otp_input_view.setOnPinEnteredListener {
            intentSubject.accept(
                OTPIntent.SubmitOTP(it)
            )
        }
    }
}
