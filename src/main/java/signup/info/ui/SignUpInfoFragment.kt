/*
 * Collects a first and last name during sign-up, turning each click on the continue button into a
 * UserInfoIntent that holds both trimmed inputs, and drawing each UserInfoViewState it is given.
 * Keyboard actions move focus from the first-name field to the last-name field, and Done on the
 * last name acts as a click when the button is enabled. While loading, field errors are cleared
 * and both inputs are disabled until loading ends. Validation events show messages under each
 * field or an error dialog, and the state branch passes control to the host activity's
 * profile-setup step, so the host must implement SignUpStateCallback.
 */
package signup.info.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.R
import app.dialog.showErrorDialogFromFragment
import app.ui.extensions.hide
import app.ui.extensions.setUpFragment
import app.ui.extensions.show
import yq.FormField
import app.userinfo.UserInfoIntent
import app.userinfo.UserInfoViewState
import app.userinfo.ValidationError
import app.userinfo.ValidationResult
import com.jakewharton.rxbinding3.view.clicks
import io.aldefen.signup.SignUpView as SignUpStateCallback
import io.aldefen.signup.info.presentaion.UserInfoViewModel
import io.aldefen.ui_widgets.widget.LoadingButton
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText

internal class SignUpInfoFragment : BaseFragment<UserInfoIntent, UserInfoViewState>() {

    /**
     * Set in onAttach; as a lateinit property, reading it before attach throws
     * UninitializedPropertyAccessException, so render must not run before the fragment is
     * attached.
     */
    private lateinit var signUpStateCallback: SignUpStateCallback

    /**
     * The delegate scopes the view model to this fragment and creates it lazily, on the first
     * getViewModel call.
     */
    private val viewModelDelegate = viewModels<UserInfoViewModel>()
    override fun getViewModel(): UserInfoViewModel = viewModelDelegate.value

    override fun getLayoutId() = R.layout.fragment_user_info

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // A host that is not a SignUpStateCallback fails here at attach time, not later when
        // render reaches showProfileSetup.
        signUpStateCallback = activity as? SignUpStateCallback
                ?: throw ClassCastException("${activity} must implement SignUpStateCallback")
    }

    override fun intents(): io.reactivex.Observable<UserInfoIntent>
        {
            // requireView throws IllegalStateException if called before the view exists, so
            // intents must only be asked for after onCreateView.
            val button = requireView().findViewById<LoadingButton>(R.id.continue_btn)
            // The fields are read when each click happens, so every intent carries the text
            // current at that moment.
            return button.clicks().map(::buildInput)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // post queues the focus request on the view's message queue, so it runs after
        // onViewCreated returns instead of during view setup.
        requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).post(::focusFirstName)
        requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).setOnEditorActionListener(::onFirstNameEditorAction)
        requireView().findViewById<AldefenTextInputEditText>(R.id.last_name_input).setOnEditorActionListener(::onLastNameEditorAction)
        setUpFragment()
    }

    /**
     * The Unit from the click is ignored. Trimming turns " Ann " into "Ann", and a field of only
     * spaces becomes an empty string.
     */
    private fun buildInput(unit: Unit) = UserInfoIntent(
            requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).text.toString().trim(),
            requireView().findViewById<AldefenTextInputEditText>(R.id.last_name_input).text.toString().trim()
    )

    private fun focusFirstName() {
        requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).requestFocus()
    }

    private fun onFirstNameEditorAction(
            view: TextView,
            actionId: Int,
            event: KeyEvent?
    ): Boolean {
        // Returning true consumes the IME action; false leaves it to the editor's default
        // handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                (requireView().findViewById<AldefenTextInputEditText>(R.id.last_name_input)).requestFocus()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun onLastNameEditorAction(
            view: TextView,
            actionId: Int,
            event: KeyEvent?
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {

                val button = requireView().findViewById<LoadingButton>(R.id.continue_btn)
                // When the button is disabled, Done is not consumed and no click is sent.
                if (button.isEnabled) {
                    button.performClick()
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Runs at the start of showLoading, so messages from an earlier submission are gone before new
     * results arrive.
     */
    private fun clearFieldErrors() {
        requireView().findViewById<TextView>(R.id.first_name_error).apply {
            text = ""
            hide()
        }
        requireView().findViewById<TextView>(R.id.last_name_error).apply {
            text = ""
            hide()
        }
    }

    /**
     * A field other than FIRST_NAME or LAST_NAME makes error() throw IllegalStateException.
     * Several errors for the same field overwrite each other, so the last one is shown.
     */
    private fun showServerErrors(errors: List<ValidationError.FieldError>) {
        errors.forEach {
            when (it.field) {
                FormField.FIRST_NAME -> {
                    showFirstNameError(it.message)
                }
                FormField.LAST_NAME -> {
                    showLastNameError(it.message)
                }
                else -> error("unsupported field $it")
            }
        }
    }

    private fun showFirstNameError(message: String) {
        requireView().findViewById<TextView>(R.id.first_name_error).apply {
            text = message
            show()
        }
    }

    private fun showLastNameError(message: String) {
        requireView().findViewById<TextView>(R.id.last_name_error).apply {
            text = message
            show()
        }
    }

    /**
     * Same mapping as showServerErrors, but the messages come from local string resources rather
     * than from the server.
     */
    private fun showMissingFieldErrors(fields: List<FormField>) {
        fields.forEach {
            when (it) {
                FormField.FIRST_NAME -> {
                    showFirstNameError(getString(R.string.first_name_missing))
                }
                FormField.LAST_NAME -> {
                    showLastNameError(getString(R.string.last_name_missing))
                }
                else -> error("unsupported field $it")
            }
        }
    }

    /**
     * Disabling both inputs keeps the submitted text from changing while the request is running.
     */
    private fun showLoading() {
        clearFieldErrors()
        (requireView().findViewById<LoadingButton>(R.id.continue_btn)).startLoading()
        requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).isEnabled = false
        (requireView().findViewById<AldefenTextInputEditText>(R.id.last_name_input)).isEnabled = false
    }

    private fun hideLoading() {
        (requireView().findViewById<LoadingButton>(R.id.continue_btn)).stopLoading()
        requireView().findViewById<AldefenTextInputEditText>(R.id.first_name_input).isEnabled = true
        (requireView().findViewById<AldefenTextInputEditText>(R.id.last_name_input)).isEnabled = true
    }

    /**
     * Loading toggles the form, the state branch goes on to profile setup, and each validation
     * event is mapped to field errors or a dialog.
     */
    override fun render(viewState: UserInfoViewState) {
        viewState.consume {
            onLoading {
                if (it) showLoading() else hideLoading()
            }
            onState {
                signUpStateCallback.showProfileSetup()
            }
            onEvent {
                when (it) {
                    is ValidationResult.InvalidData -> {
                        showServerErrors(it.fields)
                    }
                    // Absent shows the general error dialog, while Blank below shows the internet
                    // error dialog.
                    ValidationResult.Absent -> {
                        showErrorDialogFromFragment(getString(R.string.general_error_subtitle))
                    }
                    ValidationResult.Blank -> {
                        showErrorDialogFromFragment(getString(R.string.error_internet_subtitle))
                    }
                    is ValidationResult.EmptyFields -> {
                        showMissingFieldErrors(it.fields)
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Factory with no arguments; the fragment reads no bundle arguments.
         */
        fun newInstance() = SignUpInfoFragment()
    }
}
