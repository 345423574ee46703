/*
 * Shows a passcode entry view and sends each entered code to the host activity, which must
 * implement ChallengeAnswerCallback. It also serves as the activity's flow callback, animating
 * loading, clearing the code or showing an error. It has no view state of its own.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import io.reactivex.Observable
import app.dialog.showErrorDialogFromFragment
import app.ui.base.BaseFragment
import app.ui.base.IdleViewModel
import io.aldefen.challenges.R
import auth.challenge.ChallengeAnswer
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.aldefen.ui_widgets.widget.EnterPassCodeView

class PassCodeFragment : BaseFragment<DefaultIntent, ContactsViewState>(),
    ChallengeFlowStateCallback {

    /**
     * No intents of its own; answers go to the host activity instead.
     */
    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override fun getLayoutId() = R.layout.fragment_pass_code

    override fun render(viewState: ContactsViewState) {
        // no viewstate
    }

    /**
     * Shared idle instance, since this screen keeps no state in a view model.
     */
    private val config: IdleViewModel = IdleViewModel.instance
    override fun getViewModel(): IdleViewModel = config

    companion object {
        fun newInstance(): PassCodeFragment = PassCodeFragment()
    }

    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved on each attach; a host without the interface fails immediately rather than at
        // the first submit.
        challengeAnswerCallback = activity as? ChallengeAnswerCallback
            ?: throw ClassCastException("$activity must implement ChallengeCallback")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each completed code is submitted at once, always as a NewPasscodeAnswer.
        requireView().requireViewById<EnterPassCodeView>(R.id.enterPassCodeView)
            .setOnCodeEnteredListener { code ->
                challengeAnswerCallback.submitAnswer(ChallengeAnswer.NewPasscodeAnswer(code))
            }
    }

    override fun observeState() {
        // isAdded skips calls that arrive after this fragment is detached, such as once a new
        // challenge has replaced it; the animation gets the fragment's lifecycleScope, which is
        // cancelled when the fragment is destroyed.
        if (isAdded)
            requireView().requireViewById<EnterPassCodeView>(R.id.enterPassCodeView)
                .startLoadingAnimation(lifecycleScope)
    }

    override fun resetPassCode() {
        if (isAdded) {
            requireView().requireViewById<EnterPassCodeView>(R.id.enterPassCodeView)
                .stopLoadingAnimation()
            // Clears after stopping the animation, leaving an empty field for the next attempt.
            requireView().requireViewById<EnterPassCodeView>(R.id.enterPassCodeView).clearCode()
        }
    }

    override fun showError(message: String) {
        if (isAdded) {
            showErrorDialogFromFragment(message)
            requireView().requireViewById<EnterPassCodeView>(R.id.enterPassCodeView)
                .playShakeAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
