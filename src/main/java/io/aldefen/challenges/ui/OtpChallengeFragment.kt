/*
 * Presents the email one-time-code step: the description names the address passed to newInstance,
 * and a completed PIN goes to the hosting activity as an EmailOtpAnswer. A 30-second countdown
 * hides the resend link until it runs out. Clicks on the link are emitted as ResendOtp actions,
 * and each state that render consumes restarts the countdown. The timer is started in onResume and
 * cancelled in onStop. The activity's flow-state callbacks swap the PIN view and progress bar, or
 * show an error inside the PIN view.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.viewModels
import challenge.ChallengeAction
import challenge.OTPChallengeViewState
import io.aldefen.challenges.R
import io.aldefen.challenges.presentation.OTPChallengeViewModel
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.fragment_otp_challenge.*
import com.yariksoffice.lingver.Lingver
import auth.challenge.ChallengeAnswer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.extensions.hide
import app.ui.extensions.toggleKeyboard as setupKeyboard
import app.ui.extensions.show

class OtpChallengeFragment :

    ChallengeFragmentBase<ChallengeAction, OTPChallengeViewState>(),
    ChallengeFlowStateCallback {

    companion object {
        /**
         * 30 * 1000 = 30,000 ms, used both as the timer length and to compute the countdown's end
         * time.
         */
        private const val RESEND_COUNTDOWN_MILLIS_LENGTH = 30 * 1000L
        private const val EMAIL_ADDRESS_EXTRA = "EMAIL_ADDRESS_EXTRA"

        fun newInstance(emailAddress: String): OtpChallengeFragment {
            val fragment = OtpChallengeFragment()
            fragment.arguments = Bundle().apply {
                putString(EMAIL_ADDRESS_EXTRA, emailAddress)
            }
            return fragment
        }
    }

    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback
    /**
     * Holds the single running countdown so it can be cancelled before a restart or in onStop.
     */
    private var resendTimer: CountDownTimer? = null

    private val otpViewModel: OTPChallengeViewModel by viewModels()
    override fun getViewModel() = otpViewModel

    override fun getLayoutId(): Int = R.layout.fragment_otp_challenge
    override fun render(viewState: OTPChallengeViewState) = consume(viewState) {
        // Each consumed state restarts the full 30-second countdown, hiding the resend link again.
        observeState {
            startResendTimer()
        }
    }

    override fun observeState() {
        // Ignores calls that arrive after the fragment is detached, when its views can no longer
        // be reached.
        if (!isAdded) return
        otp_input_view.clearError()
        otp_input_view.hide()
        progress_bar.show()
    }

    override fun resetPassCode() {
        if (!isAdded) return
        otp_input_view.show()
        progress_bar.hide()
    }

    override fun showError(message: String) {
        if (isAdded) {
            otp_input_view.clearPin()
            otp_input_view.showError(message)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        challengeAnswerCallback = activity as? ChallengeAnswerCallback
            ?: throw ClassCastException("$activity must implement ChallengeCallback")
    }

    override fun onResume() {
        super.onResume()
        startResendTimer()
    }

    private fun startResendTimer() {
        // Cancelling first keeps only one timer alive when onResume and render both start one.
        resendTimer?.cancel()
        resend_tv.hide()
        timer_tv.show()
        // A fixed wall-clock end time; onTick derives the shown value from it rather than from
        // millisUntilFinished.
        val originalTime = DateTime.now().plusMillis(RESEND_COUNTDOWN_MILLIS_LENGTH.toInt())
        resendTimer = object : CountDownTimer(RESEND_COUNTDOWN_MILLIS_LENGTH, 1000) {
            override fun onFinish() {
                // Safe calls turn these callbacks into no-ops if the synthetic views can no longer
                // be found.
                timer_tv?.hide()
                resend_tv?.show()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Subtracting the current millis from the end time gives a DateTime whose epoch
                // millis equal the time left. In UTC that formats as a plain duration, so 25,000
                // ms left shows as 00:25 with the mm:ss pattern.
                val remainingTime = originalTime.minus(DateTime.now().millis).withZone(DateTimeZone.UTC)
                val timerText =
                    remainingTime.toString("mm:ss", Lingver.getInstance().getLocale())
                timer_tv?.text = getString(R.string.resend_countdown, timerText)
            }
        }
        resendTimer?.start()
    }

    override fun onStop() {
        super.onStop()
        // A stopped countdown is not resumed where it left off; the next onResume starts a fresh
        // 30 seconds.
        resendTimer?.cancel()
    }

    override fun getIntents() = resend_tv.clicks()
        .map<ChallengeAction> { ChallengeAction.ResendOtp }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws if the fragment was not built through newInstance with an address.
        email_tv.text =
            getString(R.string.otp_description, requireNotNull(requireArguments().getString(EMAIL_ADDRESS_EXTRA)))
        otp_input_view.requestPinFocus()
        setupKeyboard()
        // A completed PIN goes straight to the activity as an EmailOtpAnswer.
        otp_input_view.setOnPinEnteredListener {
            challengeAnswerCallback.submitAnswer(
                ChallengeAnswer.EmailOtpAnswer(
                    it
                )
            )
        }
    }
}
