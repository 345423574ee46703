/*
 * Shows a passcode entry screen inside a sign-up activity and turns each entered code into a
 * submit intent for the MVI base class. Codes flow through a publish relay exposed by getIntents,
 * and render reacts to the view model's output. Loading hides the content behind a progress bar,
 * and state updates pass the SMS resend timer to the host activity. Error events restore the
 * content, shake and clear the code, and show a dialog. The host activity must implement
 * SignUpView, which onAttach checks.
 */
package ixmeren

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import app.binding.PasscodeBinding
import app.dialog.showErrorDialogFromFragment
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.aldefen.signup.SignUpView
import io.aldefen.signup.passcode.presentation.IxmeRenViewModel
import io.aldefen.ui_widgets.widget.EnterPassCodeView
import mvi.ViewError
import passcode.mvi.PassCodeIntent
import passcode.mvi.PassCodeIntent.SubmitPassCodeIntent
import passcode.mvi.PassCodeViewState
import resources.R
import app.ui.extensions.hide
import app.ui.extensions.show

class IxmeRenFragment :
    BaseMviFragment<PassCodeIntent, PassCodeViewState, PasscodeBinding>() {
    /**
     * Set in onAttach and read in render, so it must not be used before the fragment is attached.
     */
    private lateinit var signUpStateCallback: SignUpView

    private val viewModelLazy: IxmeRenViewModel by viewModels()

    companion object {
        // Puts the phone number in the fragment arguments under the PHONE_NUMBER_EXTRA key, so it
        // survives fragment recreation.
        fun newInstance(phoneNumber: String): IxmeRenFragment {
            val fragment = IxmeRenFragment()
            fragment.arguments = Bundle().apply {
                putString("PHONE_NUMBER_EXTRA", phoneNumber)
            }

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host is not a SignUpView, and also when activity is
        // null, because the safe cast then yields null.
        signUpStateCallback = activity as? SignUpView ?: throw ClassCastException(
            activity.toString() + " must implement SignUpStateCallback"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the forgot button and pushes each completed code into the relay as a
        // SubmitPassCodeIntent.
        view.findViewById<EnterPassCodeView>(R.id.pass_code_view).let {
            it.showForgotButton()
            it.setOnCodeEnteredListener {
                intentSubject.accept(SubmitPassCodeIntent(it))
            }
        }
    }

    override val viewModel: IxmeRenViewModel
        get() = viewModelLazy

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PasscodeBinding =
        PasscodeBinding.inflate(inflater, container, false)

    /**
     * A publish relay does not buffer, so codes entered while nothing is subscribed are dropped.
     */
    private val intentSubject: PublishRelay<SubmitPassCodeIntent> = PublishRelay.create()


    override fun getIntents(): Observable<PassCodeIntent> {
        // hide() stops callers from casting back to the relay and pushing values, and the cast
        // widens the type to the parent intent type.
        return intentSubject.hide() as Observable<PassCodeIntent>
    }

    override fun render(viewState: PassCodeViewState) = consume(viewState) {

            // Only the loading case changes views here; the error handler below restores the
            // content.
            observeLoading { isLoading ->
                if (isLoading) {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar)
                        .show()
                    requireView().findViewById<Group>(R.id.content_group)
                        .hide()
                }
            }

            observeState {
                // Passes the resend timer from every state to the host activity.
                signUpStateCallback.showCodeEntry(it.smsResendTimerMillis)
            }

            observeEvents { error ->
                requireView().findViewById<ProgressBar>(R.id.progress_bar)
                    .hide()
                requireView().findViewById<Group>(R.id.content_group)
                    .show()

                val passCodeView = requireView().findViewById<EnterPassCodeView>(R.id.pass_code_view)
                passCodeView.playShakeAnimation()
                passCodeView.clearCode()

                // Known error kinds map to string resources, and API errors show their own
                // message.
                val errorMessage: String = when (error) {
                    ViewError.UnknownError -> getString(R.string.unknown_error)
                    ViewError.EmptyError -> getString(R.string.empty_error)
                    is ViewError.ApiError -> error.message
                }
                showErrorDialogFromFragment(errorMessage)
            }
        }


}
