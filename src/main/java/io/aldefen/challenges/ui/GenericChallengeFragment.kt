/*
 * Shows one generic challenge taken from the fragment arguments: its title, its description and a
 * single input field with the challenge's placeholder, switched to number entry when the field is
 * numeric. Pressing continue passes the typed text to the host activity's ChallengeAnswerCallback
 * as a ChallengeAnswer.EmailOtpAnswer. The activity then drives the screen through the
 * ChallengeFlowStateCallback methods: observeState clears the error and starts the button's
 * loading state, resetPassCode stops it, and showError shows a message. The view model is the
 * shared idle instance, no intents are emitted and render does nothing, so the activity callback
 * is the only path an answer takes.
 */
package io.aldefen.challenges.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import auth.challenge.Challenge
import auth.challenge.ChallengeAnswer
import app.ui.base.BaseFragment
import app.ui.base.IdleViewModel
import kotlinx.android.synthetic.main.fragment_generic_challenge.*
import mvi.ContactsViewState
import mvi.DefaultIntent
import resources.R
import app.ui.extensions.hide as gone
import app.ui.extensions.toggleKeyboard as showKeyboard
import app.ui.extensions.show as visible
import io.reactivex.Observable

class GenericChallengeFragment : BaseFragment<DefaultIntent, ContactsViewState>(), ChallengeFlowStateCallback {
    override fun getLayoutId(): Int
        = R.layout.fragment_generic_challenge

    /**
     * The single IdleViewModel.instance, returned by getViewModel; because getIntents is empty, it
     * receives nothing from this screen.
     */
    private val presenterFactory = IdleViewModel.instance
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback

    override fun observeState() {
        // View updates are skipped while the fragment is not attached to an activity.
        if (isAdded) {
            error.text = ""
            error.gone()
            continue_btn.startLoading()
        }
    }

    override fun resetPassCode() {
        if (isAdded) {
            continue_btn.stopLoading()
        }
    }

    override fun showError(message: String) {
        if (isAdded) {
            error.text = message
            error.visible()
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The host activity must implement ChallengeAnswerCallback, or attaching fails with
        // ClassCastException; this sets the callback before any click can use it.
        challengeAnswerCallback = (activity as? ChallengeAnswerCallback
                ?: throw ClassCastException("$activity must implement ChallengeCallback"))
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing, and the cast throws if another Parcelable is under
        // the key; only newInstance stores it correctly.
        val challenge = requireNotNull(requireArguments().getParcelable<Parcelable>(GENERIC_CHALLENGE_EXTRA)) as Challenge.GenericChallenge
        genericChallengeTitle.text = challenge.title
        genericChallengeDescription.text = challenge.description
        emailValue.hint = challenge.inputField.placeholder
        // A non-numeric field keeps the input type set in the layout.
        if (challenge.inputField.numeric) {
            emailValue.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }
        emailValue.requestFocus()
        showKeyboard()
        continue_btn.setOnClickListener {
            // The template turns the Editable into a String, so an empty field submits an empty
            // string.
            challengeAnswerCallback.submitAnswer(ChallengeAnswer.EmailOtpAnswer("${emailValue.text}"))
        }
    }

    override fun getIntents(): Observable<DefaultIntent> {
        return Observable.empty()
    }

    override fun render(viewState: ContactsViewState) {}

    override fun getViewModel(): IdleViewModel
        {
            return presenterFactory
        }

    companion object {
        fun newInstance(genericChallenge: Challenge.GenericChallenge): GenericChallengeFragment {
            val fragment = GenericChallengeFragment()
            val args = Bundle()
            args.putParcelable(GENERIC_CHALLENGE_EXTRA, genericChallenge)
            fragment.arguments = args
            return fragment
        }
    }

}

/**
 * Key shared by newInstance, which writes the challenge, and onViewCreated, which reads it back.
 */
private const val GENERIC_CHALLENGE_EXTRA = "GENERIC_CHALLENGE_EXTRA"
