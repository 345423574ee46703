/*
 * Drives the card activation code challenge screen. It shows loading until the view model's state
 * reaches the loading branch, then focuses the PIN entry and forwards each entered PIN to the
 * hosting activity as an activation code answer. On an error it clears and refocuses the PIN and
 * shows the message. The host activity must implement ChallengeAnswerCallback, or attaching fails.
 */
package challenges.cardactivation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.aldefen.challenges.ui.ChallengeAnswerCallback
import io.aldefen.challenges.ui.ChallengeFlowStateCallback
import io.aldefen.challenges.ui.cardActicationCode.presentation.CardActivationCodeChallengeViewModel
import auth.challenge.ChallengeAnswer
import cardactivation.NoOpEffect as CardActivationCodeInitIntent
import cardactivation.CardActivationCodeViewState
import app.ui.extensions.hide
import vz.hideLoading
import app.ui.extensions.show
import vz.showLoading
import io.reactivex.Observable
import app.binding.PinCodeBinding

class CardActivationCodeFragment :
    BaseBindingFragment<CardActivationCodeInitIntent, CardActivationCodeViewState, PinCodeBinding>(),
    ChallengeFlowStateCallback {
    override val viewModel: CardActivationCodeChallengeViewModel by viewModels()
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback

    /**
     * Resolves the callback as soon as the activity is known. A host that does not implement
     * ChallengeAnswerCallback throws ClassCastException here, not later when a PIN is submitted.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.challengeAnswerCallback =
            this.activity as? ChallengeAnswerCallback
                ?: throw ClassCastException("$activity must implement ChallengeCallback")
    }

    companion object {
        fun newInstance(): CardActivationCodeFragment = CardActivationCodeFragment()
    }

    override fun observeState() {
        showLoading()
        binding.progressBar.show()
    }

    /**
     * Clears the rejected PIN and refocuses the field so the user can retry at once, then drops
     * the loading indicator.
     */
    override fun showError(message: String) {
        with(binding.pinView) {
            clearPin()
            requestPinFocus()
            showError(message)
        }
        hideLoading()
    }

    /**
     * Emits the aliased NoOpEffect object exactly once and then completes.
     */
    override fun getIntents(): Observable<CardActivationCodeInitIntent> =
        Observable.just(CardActivationCodeInitIntent)

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): PinCodeBinding =
        PinCodeBinding.inflate(
            inflater,
            parent,
            false,
        )

    override fun render(viewState: CardActivationCodeViewState) {
        consume(viewState) {
            observeLoading {
                binding.pinView.requestPinFocus()
                hideLoading()
                // The listener is registered when this branch runs, and each entered PIN is
                // wrapped as ActCodeAnswer before it is passed to the activity.
                binding.pinView.setOnPinEnteredListener {
                    challengeAnswerCallback.submitAnswer(
                        ChallengeAnswer.ActCodeAnswer(it),
                    )
                }
            }
        }
    }

    override fun resetPassCode() {
        binding.progressBar.hide()
    }
}
