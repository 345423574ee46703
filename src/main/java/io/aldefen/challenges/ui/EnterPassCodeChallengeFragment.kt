/*
 * Drives the passcode-entry step of a challenge flow: the code view collects digits, and each
 * finished code goes to the hosting activity as a PasscodeAnswer. newInstance stores the flow and
 * passcode class. onViewCreated reads them back to set the digit count and whether the forgot
 * button shows. Forgot-button clicks are emitted as intents to the view model. render then reacts
 * to the resulting view state by toggling the loading animation, opening a new ChallengesActivity
 * or showing an error dialog. The activity can also drive the view directly through the flow-state
 * callbacks, each of which does nothing once the fragment is no longer added.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import challenge.ChallengeSealedIntent
import challenge.EnterPassCodeChallengeViewState
import app.dialog.showErrorDialogFromFragment
import io.aldefen.challenges.R
import io.aldefen.challenges.presentation.EnterPassCodeChallengeViewModel
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.fragment_enter_pass_code_challenge.*
import auth.challenge.ChallengeAnswer
import auth.challenge.AuthFlowType as ChallengeFlow
import mvi.ViewError

class EnterPassCodeChallengeFragment :

    ChallengeListFragmentBase<ChallengeSealedIntent, EnterPassCodeChallengeViewState>(),
    ChallengeFlowStateCallback {

    companion object {
        private const val FLOW_EXTRA = "FLOW_EXTRA"
        private const val PASS_CODE_CLASS_EXTRA = "PASS_CODE_CLASS_EXTRA"

        /**
         * This is the way to build the fragment with its extras: onViewCreated reads both back
         * with requireArguments and non-null casts, so a fragment created without them throws
         * there.
         */
        fun newInstance(
            flow: ChallengeFlow,
            passCodeClass: PasscodeChallengeStep.PassCodeClass,
        ): EnterPassCodeChallengeFragment {
            val fragment = EnterPassCodeChallengeFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(FLOW_EXTRA, flow)
                putSerializable(PASS_CODE_CLASS_EXTRA, passCodeClass)
            }
            return fragment
        }
    }

    /**
     * Assigned in onAttach, which runs before onViewCreated registers the code listener that uses
     * it.
     */
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback

    private val enterPassCodeViewModel: EnterPassCodeChallengeViewModel by viewModels()
    override fun getViewModel() = enterPassCodeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_enter_pass_code_challenge
    override fun render(viewState: EnterPassCodeChallengeViewState) = consume(viewState) {
        // When loading ends the code is cleared, so the view starts empty for the next attempt
        // whatever the outcome was.
        observeLoading { isLoading ->
            if (isLoading) enter_pass_code_view.startLoadingAnimation(lifecycleScope)
            else enter_pass_code_view.let {
                it.stopLoadingAnimation()
                it.clearCode()
            }
        }
        // A state carrying a challenge always opens a fresh ChallengesActivity in the
        // FORGOT_PASS_CODE flow, whichever flow this fragment was started with.
        observeState { challenge ->
            startActivity(
                ChallengesActivity.createIntent(
                    requireContext(),
                    ChallengeFlow.FORGOT_PASS_CODE,
                    challenge
                )
            )
        }
        // Only API errors show text from the error itself; empty and unknown errors map to fixed
        // string resources.
        observeEvents { error ->
            showErrorDialogFromFragment(
                when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.EmptyError -> getString(R.string.empty_error)
                    ViewError.UnknownError -> getString(R.string.unknown_error)
                }
            )
        }
    }

    override fun observeState() {
        // The isAdded check turns calls that arrive after the fragment is detached into no-ops
        // instead of touching a view that is gone.
        if (!isAdded) return
        enter_pass_code_view.startLoadingAnimation(lifecycleScope)
    }

    override fun resetPassCode() {
        if (!isAdded) return
        enter_pass_code_view.apply {
            stopLoadingAnimation()
            clearCode()
        }
    }

    override fun showError(message: String) {
        if (isAdded) {
            showErrorDialogFromFragment(message)
            enter_pass_code_view.playShakeAnimation()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host activity cannot receive answers, rather than later when
        // a code is entered.
        challengeAnswerCallback = activity as? ChallengeAnswerCallback
            ?: throw ClassCastException("$activity must implement ChallengeCallback")
    }

    override fun getIntents() =
        enter_pass_code_view.forgotPassCodeButton.clicks()
            .map<ChallengeSealedIntent> { ChallengeSealedIntent.ForgotPassCodeIntent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every entered code is submitted to the activity as a PasscodeAnswer.
        enter_pass_code_view.setOnCodeEnteredListener { passcode ->
            challengeAnswerCallback.submitAnswer(
                ChallengeAnswer.PasscodeAnswer(passcode)
            )
        }
        enter_pass_code_view.apply {
            // LENGTH_SIX gives 6 digit boxes and LENGTH_FOUR gives 4; any other class keeps the
            // view's own default count.
            when (requireArguments().getSerializable(PASS_CODE_CLASS_EXTRA) as PasscodeChallengeStep.PassCodeClass) {
                PasscodeChallengeStep.PassCodeClass.LENGTH_SIX -> setDigitsCount(6)
                PasscodeChallengeStep.PassCodeClass.LENGTH_FOUR -> setDigitsCount(4)
                else -> Unit
            }
            // The forgot button is shown for FORGOT_PASS_CODE and LOST_ACCESS_TO_PHONE_NUMBER and
            // hidden for LOGIN; any other flow leaves its visibility untouched.
            when (requireArguments().getSerializable(FLOW_EXTRA) as ChallengeFlow) {
                ChallengeFlow.FORGOT_PASS_CODE, ChallengeFlow.LOST_ACCESS_TO_PHONE_NUMBER -> showForgotButton()
                ChallengeFlow.LOGIN -> hideForgotButton()
                else -> Unit
            }
        }
    }
}
