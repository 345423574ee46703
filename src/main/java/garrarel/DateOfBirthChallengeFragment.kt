/*
 * Runs a date-of-birth challenge screen on a text-input form. On each rendered view state, it
 * enables the submit button and wires it to send the typed text as a DobAnswer to the host
 * activity. A DateTextWatcher checks the input as it changes, toggles the button and calls
 * setSpacing on the layout when it reports an error. observeState starts the button's loading
 * state and resetPassCode stops it. onAttach must run before render, because the answer callback
 * is taken from the activity there.
 */
package garrarel

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.TextInputFormBinding
import auth.challenge.ChallengeAnswer
import dateofbirth.challenge.NoOpListener as DateOfBirthChallengeInitIntent
import dateofbirth.challenge.DateOfBirthChallengeInitViewState
import app.ui.extensions.enable
import app.ui.extensions.hide
import app.ui.extensions.shake as setSpacing
import app.ui.extensions.show
import io.aldefen.challenges.ui.ChallengeAnswerCallback
import io.aldefen.challenges.ui.ChallengeFlowStateCallback
import io.aldefen.challenges.ui.dateOfBirth.presentation.DateOfBirthChallengeViewModel
import ui.widget.DateTextWatcher

class DateOfBirthChallengeFragment :
    BaseChallengeFragment<DateOfBirthChallengeInitIntent, DateOfBirthChallengeInitViewState, TextInputFormBinding>(),
    ChallengeFlowStateCallback {

    companion object {
        fun newInstance(): DateOfBirthChallengeFragment {
            return DateOfBirthChallengeFragment()
        }
    }


    override val viewModel: DateOfBirthChallengeViewModel by viewModels()
    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback
    /**
     * Held so the next render can detach the previous watcher before adding a new one.
     */
    private var dateTextWatcher: TextWatcher? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TextInputFormBinding {
        return TextInputFormBinding.inflate(inflater, container, false)
    }

    override fun observeState() {
        binding.titleText.text = ""
        binding.titleText.hide()
        binding.submitButton.startLoading()
    }

    override fun showError(message: String) {
        binding.titleText.text = message
        binding.titleText.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException at attach time when the host activity does not implement
        // ChallengeAnswerCallback.
        challengeAnswerCallback = if (activity is ChallengeAnswerCallback) {
            activity as ChallengeAnswerCallback
        } else {
            throw ClassCastException("$activity must implement ChallengeCallback")
        }
    }

    override fun render(viewState: DateOfBirthChallengeInitViewState) {
        with(binding) {
            consume(viewState) {
                observeState {
                    submitButton.enable()
                    submitButton.setOnClickListener {
                        challengeAnswerCallback.submitAnswer(ChallengeAnswer.DobAnswer(inputField.text.toString()))
                    }

                    // Without this removal, each render would add another watcher, and every
                    // keystroke would be validated once per past render.
                    dateTextWatcher?.let { inputField.removeTextChangedListener(it) }
                    dateTextWatcher = DateTextWatcher(onError = { inputLayout.setSpacing(5F) }) {
                        submitButton.isEnabled = it
                    }.also { inputField.addTextChangedListener(it) }

                    inputField.setSelectionToEnd = true
                }
            }
        }
    }

    /**
     * Emits the single init intent once, then completes.
     */
    override fun getIntents(): io.reactivex.Observable<DateOfBirthChallengeInitIntent> = io.reactivex.Observable.just(DateOfBirthChallengeInitIntent)

    override fun resetPassCode() {
        binding.submitButton.stopLoading()
    }
}
