/*
 * Asks for a new mobile number in a dialog. On a continue click, the field text goes to
 * PhoneNumberChallengeViewModel as a ValidatePhoneNumber intent. render consumes the resulting
 * view state. Loading disables the field and starts the button spinner, while loading ending
 * re-enables them. A validated result is passed to the host activity as a
 * ChallengeAnswer.NewMobileAnswer, and any event shows a fixed phone-not-active message. The
 * activity can also drive loading and errors directly through the same ChallengeFlowStateCallback
 * methods.
 */
package io.aldefen.challenges.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import auth.challenge.ChallengeAnswer
import auth.challenge.PhoneNumber2 as PhoneNumber
import challenge.PhoneNumberChallengeIntent
import challenge.PhoneNumberChallengeViewState
import io.aldefen.challenges.presentation.PhoneNumberChallengeViewModel
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.fragment_phone_number_challenge.*
import resources.R
import app.ui.extensions.hide as gone
import app.ui.extensions.toggleKeyboard as showKeyboard
import app.ui.extensions.show as visible
import io.reactivex.Observable

class PhoneNumberChallengeFragment :
        ChallengeDialogFragmentBase<PhoneNumberChallengeIntent, PhoneNumberChallengeViewState>(),
        ChallengeFlowStateCallback {
    private val phoneNumberViewModel by viewModels<PhoneNumberChallengeViewModel>()
    private lateinit var challengeAnswerCallback: ChallengeAnswerCallback

    override fun getLayoutId(): Int
        = R.layout.fragment_phone_number_challenge

    override fun getViewModel(): PhoneNumberChallengeViewModel
        = phoneNumberViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ChallengeAnswerCallback, or attaching fails with
        // ClassCastException.
        challengeAnswerCallback = (activity as? ChallengeAnswerCallback
                ?: throw ClassCastException("$activity must implement ChallengeCallback"))
    }

    override fun observeState() {
        if (isAdded) {
            // The field stays disabled until resetPassCode runs, so the number cannot be edited
            // while validation is in progress.
            enterPhoneNumber.isEnabled = false
            phone_error_tv.setText("")
            phone_error_tv.gone()
            continue_btn.startLoading()
        }
    }

    override fun resetPassCode() {
        if (isAdded) {
            enterPhoneNumber.isEnabled = true
            continue_btn.stopLoading()
        }
    }

    override fun showError(message: String) {
        if (isAdded) {
            phone_error_tv.text = message
            phone_error_tv.visible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterPhoneNumber.requestFocus()
        showKeyboard()
    }

    override fun render(viewState: PhoneNumberChallengeViewState) {
        consume(viewState) {
            // The label is needed because, inside the consume block, a bare observeState resolves
            // to the view state's helper and not to this fragment's method.
            observeLoading {
                if (it) {
                    this@PhoneNumberChallengeFragment.observeState()
                } else {
                    resetPassCode()
                }
            }
            // Only data that has come back through the view model reaches the activity; the click
            // itself never submits an answer directly.
            observeState { data ->
                challengeAnswerCallback.submitAnswer(ChallengeAnswer.NewMobileAnswer(data))
            }
            observeEvents {
                // The text is fixed, whatever the content of the event.
                phone_error_tv.text = getString(R.string.phone_not_active)
                phone_error_tv.visible()
            }
        }
    }

    override fun getIntents(): Observable<PhoneNumberChallengeIntent> =
            continue_btn.clicks().map {
                // The first argument is always "20" and the field text goes in unchanged, for
                // example "1001234567" becomes PhoneNumber("20", "1001234567").
                PhoneNumberChallengeIntent.ValidatePhoneNumber(
                        PhoneNumber("20", enterPhoneNumber.text.toString())
                )
            }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * No arguments are needed, because the number comes from user input.
         */
        fun newInstance() = PhoneNumberChallengeFragment()
    }
}
