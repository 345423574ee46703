/*
 * Collects an SMS one-time code for the phone number passed in the arguments and sends the entered
 * pin to the host activity as a ChallengeAnswer.SmsOtpAnswer. A resend countdown runs next to the
 * input. Its deadline is set once from the resend-time argument and kept across onStop and
 * onStart, and each start creates a new CountDownTimer for the time that is left. When the timer
 * finishes, the resend link appears. Tapping it clears the deadline and emits ResendOtp to
 * OTPChallengeViewModel, and render starts a fresh countdown when the consumed view state reaches
 * its observeState block. The activity switches between loading, input and error through the
 * ChallengeFlowStateCallback methods.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.viewModels
import auth.challenge.ChallengeAnswer
import challenge.ChallengeAction as OTPChallengeIntent
import challenge.OTPChallengeViewState
import extensions.lazyNone
import io.aldefen.challenges.presentation.OTPChallengeViewModel
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.fragment_otp_challenge.*
import com.yariksoffice.lingver.Lingver
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import resources.R
import app.ui.extensions.hide as gone
import app.ui.extensions.hideKeyboard
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import app.ui.extensions.toggleKeyboard as showKeyboard
import app.ui.extensions.show as visible
import io.reactivex.Observable

class OtpChallengeFragment2 : ChallengeDetailFragmentBase<OTPChallengeIntent, OTPChallengeViewState>(),
        ChallengeFlowStateCallback {
    private val otpViewModel by viewModels<OTPChallengeViewModel>()
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback
    /**
     * Read from the arguments on first use and treated as milliseconds when the deadline is
     * computed.
     */
    private val resendTime by lazyNone { requireArguments().getLong(SMS_RESEND_TIME_EXTRA) }
    /**
     * Null means that no countdown window exists yet or that a resend was just requested;
     * startCountdown computes a new deadline only in that case.
     */
    private var expiryTime: DateTime? = null
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int
        = R.layout.fragment_otp_challenge

    override fun getViewModel(): OTPChallengeViewModel
        = otpViewModel

    private fun showResendOption() {
        // Cancelling stops later ticks from writing to timer_tv; the safe calls tolerate the
        // synthetic views being null.
        countDownTimer?.cancel()
        timer_tv?.apply { gone() }
        resend_tv?.apply { visible() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        challengeAnswerCallback = (activity as? ChallengeAnswerCallback
                ?: throw ClassCastException("$activity must implement ChallengeCallback"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val phoneNumber: String = requireNotNull(requireArguments().getString(PHONE_NUMBER_EXTRA))
        // For example, "201001234567" is shown as "+201001234567", and a number that already
        // starts with "+" is left unchanged.
        val parsedPhone = if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber"
        smsSentPhoneNumber.text = getString(R.string.otp_sent_msg, parsedPhone)
        otp_input_view.requestPinFocus()
        showKeyboard()
        // The listener receives the complete pin; the keyboard is hidden before the answer goes to
        // the activity.
        otp_input_view.setOnPinEnteredListener {
            hideKeyboard()
            challengeAnswerCallback.submitAnswer(ChallengeAnswer.SmsOtpAnswer(it))
        }
    }

    override fun observeState() {
        if (isAdded) {
            otp_input_view.clearError()
            otp_input_view.invisible()
            progress_bar.visible()
        }
    }

    override fun resetPassCode() {
        if (isAdded) {
            otp_input_view.show()
            progress_bar.gone()
        }
    }

    override fun showError(message: String) {
        if (isAdded) {
            otp_input_view.requestPinFocus()
            showKeyboard()
            otp_input_view.clearPin()
            otp_input_view.showError(message)
        }
    }

    private fun startCountdown() {
        resend_tv.gone()
        timer_tv.visible()

        // The deadline is kept while it is set, so with a resendTime of 60000, stopping after 20 s
        // and starting again resumes with about 40 s left instead of a full minute.
        expiryTime = expiryTime ?: DateTime.now().plusMillis(resendTime.toInt())

        countDownTimer?.cancel()
        // The old timer is cancelled first so only one timer ticks; its duration is the deadline
        // minus the current time, in milliseconds.
        countDownTimer = expiryTime!!
                .minus(DateTime.now().millis)
                .millis
                .let { milliSeconds ->
                    object : CountDownTimer(milliSeconds, 1000) {
                        override fun onFinish() {
                            showResendOption()
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // The remaining milliseconds become an instant in the UTC epoch, so
                            // formatting it as mm:ss gives the time left, for example 95000 ms
                            // gives "01:35", in the Lingver locale.
                            val timeLeft = expiryTime!!.minus(DateTime.now().millis).withZone(DateTimeZone.UTC).toString("mm:ss", Lingver.getInstance().getLocale())
                            timer_tv?.text =
                                    getString(R.string.otp_expiry_timer, timeLeft)
                        }
                    }.start()
                }
    }

    override fun onStart() {
        super.onStart()
        // Resume the countdown until the expiry time has passed, then offer resending
        if (expiryTime == null || expiryTime!!.isAfter(DateTime.now())) {
            startCountdown()
        } else {
            if (expiryTime != null) {
                showResendOption()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Ticking stops while the fragment is not visible, but expiryTime is kept so onStart can
        // resume or show the resend option.
        countDownTimer?.cancel()
    }

    override fun getIntents(): Observable<OTPChallengeIntent> =
            resend_tv.clicks().map {
                // Clearing the deadline here makes the next startCountdown begin a full new window
                // after the resend.
                expiryTime = null
                OTPChallengeIntent.ResendOtp
            }

    override fun render(viewState: OTPChallengeViewState) {
        consume(viewState) {
            observeState {
                startCountdown()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Both values are required later: onViewCreated throws without the phone number, and the
         * countdown reads the resend time.
         */
        fun newInstance(phoneNumber: String, resendTime: Long) =
                OtpChallengeFragment2().apply {
                    arguments = Bundle().apply {
                        putString(PHONE_NUMBER_EXTRA, phoneNumber)
                        putLong(SMS_RESEND_TIME_EXTRA, resendTime)
                    }
                }
    }
}

private const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"
private const val SMS_RESEND_TIME_EXTRA = "SMS_RESEND_TIME_EXTRA"
