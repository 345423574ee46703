/*
 * Lets the user edit a first and last name that arrive prefilled from the launching Intent, and
 * submit them. Each tap on updateBtn, or Done on the last field, becomes a NameSubmission of the
 * trimmed fields through getIntents. render reacts to three outputs. Loading toggles the button
 * spinner and clears errors and the keyboard. A state emission shows a success sheet whose
 * callback sets RESULT_OK and finishes. Events show either per-field validation messages or an
 * error dialog. PersonalDetailsActivity refreshes its profile when it receives that RESULT_OK.
 */
package io.aldefen.profile.personal_details.name

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import app.ui.bindings.UpdateNameBinding
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.showErrorDialog
import extensions.lazyNone
import io.aldefen.profile.personal_details.name.presentation.UpdateNameViewModel
import mvi.ViewError
import resources.AppStrings
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.extensions.hide
import app.ui.extensions.hideKeyboard
import app.ui.extensions.setHideKeyboardOnTouch
import app.ui.extensions.show
import app.name.NameField
import app.name.NameSubmission
import app.name.NameUpdateError
import app.name.UpdateNameViewState

internal class UpdateNameActivity :
    UpdateNameBaseActivity<NameSubmission, UpdateNameViewState, UpdateNameBinding>() {
    override val viewModel by viewModels<UpdateNameViewModel>()

    /**
     * Read from extras on first access; a missing extra throws, so the activity must be started
     * through createIntent.
     */
    private val firstName by lazyNone {
        requireNotNull(intent.getStringExtra(FIRST_NAME_KEY))
    }

    private val lastName by lazyNone {
        requireNotNull(intent.getStringExtra(LAST_NAME_KEY))
    }

    /**
     * Select-all-on-focus means focusing a field highlights the existing name, so typing replaces
     * it instead of appending.
     */
    private fun fillNames(firstName: String, lastName: String) {
        binding.apply {
            firstNameEt.setText(firstName)
            firstNameEt.setSelectAllOnFocus(true)
            lastNameEt.setText(lastName)
            lastNameEt.setSelectAllOnFocus(true)
        }
    }

    /**
     * Values are read at click time and trimmed, e.g. "  Ann " becomes "Ann" and whitespace-only
     * input becomes "".
     */
    private fun readNameInput(): NameSubmission {
        return NameSubmission(
            firstName = binding.firstNameEt.text.toString().trim(),
            lastName = binding.lastNameEt.text.toString().trim()
        )
    }

    /**
     * Returning true consumes the Next action after moving focus; returning false leaves other
     * actions to the default handling.
     */
    private fun onNextAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            binding.lastNameEt.requestFocus()
            return true
        }
        return false
    }

    private fun onDoneAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done submits only while updateBtn is enabled; performClick invokes the button's click
        // listener, so the submission travels the same clicks() stream as a tap.
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.updateBtn.isEnabled) {
            binding.updateBtn.performClick()
            return true
        }
        return false
    }

    private fun hideNameErrors() {
        binding.firstNameErrorTv.hide()
        binding.lastNameErrorTv.hide()
    }

    private fun showFirstNameError(message: String) {
        binding.firstNameErrorTv.text = message
        binding.firstNameErrorTv.show()
    }

    private fun showLastNameError(message: String) {
        binding.lastNameErrorTv.text = message
        binding.lastNameErrorTv.show()
    }

    private fun showValidationErrors(fields: List<NameField>) {
        // Both errors are cleared first, so a field missing from the list loses its old message;
        // e.g. [LAST_NAME] leaves only the last-name error visible.
        hideNameErrors()
        fields.forEach { field ->
            when (field) {
                NameField.FIRST_NAME -> showFirstNameError(getString(AppStrings.first_name_required))
                NameField.LAST_NAME -> showLastNameError(getString(AppStrings.last_name_required))
                else -> Unit
            }
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun focusFirstName() {
        binding.firstNameEt.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        fillNames(firstName, lastName)

        // post defers the focus request to the view's message queue, so it runs after onCreate has
        // finished.
        binding.firstNameEt.post { focusFirstName() }
        binding.firstNameEt.setOnEditorActionListener(::onNextAction)
        binding.lastNameEt.setOnEditorActionListener(::onDoneAction)
        binding.root.setHideKeyboardOnTouch(this)
    }

    override fun createBinding() = UpdateNameBinding.inflate(layoutInflater)
    override fun render(viewState: UpdateNameViewState) = consume(viewState) {
        // While loading, stale field errors and the keyboard are cleared before the button spinner
        // starts.
        observeLoading { isLoading ->
            if (isLoading) {
                hideNameErrors()
                this@UpdateNameActivity.hideKeyboard()
                binding.updateBtn.startLoading()
            } else {
                binding.updateBtn.stopLoading()
            }
        }
        observeState {
            // Success is confirmed through a bottom sheet; the result is set and the activity
            // finished only from the sheet's callback.
            ResultMessageBottomSheet.create(
                resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                title = getString(AppStrings.name_update_success),
            ) {
                setResult(Activity.RESULT_OK)
                finish()
            }.show(supportFragmentManager, null)
        }
        observeEvents { error ->
            when (error) {
                is NameUpdateError.EmptyFields -> showValidationErrors(error.fields)
                is NameUpdateError.ApiError -> {
                    // EmptyError gets the internet message, UnknownError the general one, and
                    // ApiError shows the message text it carries.
                    val errorMessage = when (val message = error.error) {
                        is ViewError.EmptyError -> getString(AppStrings.error_internet_subtitle)
                        is ViewError.UnknownError -> getString(AppStrings.general_error_subtitle)
                        is ViewError.ApiError -> message.message
                    }
                    this@UpdateNameActivity.showErrorDialog(errorMessage)
                }
            }
        }
    }

    /**
     * Each click maps to a new NameSubmission built from the fields as they are at that moment.
     */
    override fun getIntents(): io.reactivex.Observable<NameSubmission> =
        binding.updateBtn.clicks().map { readNameInput() }

    companion object {
        private const val FIRST_NAME_KEY = "FIRST_NAME_KEY"
        private const val LAST_NAME_KEY = "LAST_NAME_KEY"

        /**
         * Both names are required, because onCreate reads each extra with requireNotNull.
         */
        fun createIntent(
            context: Context,
            firstName: String,
            lastName: String,
        ): Intent {
            return Intent(context, UpdateNameActivity::class.java).apply {
                putExtra(FIRST_NAME_KEY, firstName)
                putExtra(LAST_NAME_KEY, lastName)
            }
        }
    }
}
