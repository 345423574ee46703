/*
 * Screen for editing a username that always starts with "@" and is forced to lowercase. The text
 * field starts with the tag passed in the launching Intent, and its changes enable the button only
 * for a valid name. Button clicks, or the keyboard's Done key while the button is enabled, send an
 * UpdateUsernameIntent without the "@". The view model's state drives rendering: loading disables
 * input, success shows a sheet that returns RESULT_OK, and error events open a dialog.
 */
package io.aldefen.profile.personal_details.username

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import app.ui.bindings.ToolbarFormBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.dialog.showErrorDialog
import io.aldefen.profile.personal_details.username.presentaion.UpdateUsernameViewModel
import app.ui.extensions.hideKeyboard
import mvi.ViewError
import app.ui.resultsheet.ResultMessageBottomSheet
import strings.AppStrings
import username.UpdateUsernameIntent
import app.updateusername.ui.UpdateUsernameViewState
import ui.widget.PrefixTextWatcher
import java.util.Locale

internal class UpdateUsernameActivity : UpdateUsernameBaseActivity<UpdateUsernameIntent, UpdateUsernameViewState, ToolbarFormBinding>() {

    companion object {
        private const val TAG_EXTRA = "TAG_EXTRA"

        /**
         * The tag becomes the starting text of the input in onCreate.
         */
        fun createIntent(context: Context, tag: String) =
            Intent(context, UpdateUsernameActivity::class.java).apply {
                putExtra(TAG_EXTRA, tag)
            }
    }

    override val viewModel: UpdateUsernameViewModel by viewModels()

    override fun createBinding() = ToolbarFormBinding.inflate(layoutInflater)

    override fun getIntents(): io.reactivex.Observable<UpdateUsernameIntent> =
        binding.button.clicks().map {
            // The "@" kept at the start by PrefixTextWatcher is removed before sending.
            val username = binding.input.text.toString().removePrefix("@")
            UpdateUsernameIntent(username)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = intent.getStringExtra(TAG_EXTRA)


        binding.input.apply {
            addTextChangedListener(PrefixTextWatcher("@"))
            filters += LowerCaseFilter()
            // enable the button only for a valid username without the "@" prefix
            (this.textChanges().skipInitialValue().map {
                val text = it.removePrefix("@")
                binding.button.isEnabled = when {
                    text.isBlank() -> false
                    else -> text.matches("""^[a-z]([a-z0-9]{2,15})$""".toRegex())
                }
            }.subscribe()).addDisposable()
            requestFocus()
            setText(tag)
            // Selection starts at index 1, so the leading "@" stays unselected and typing replaces
            // only the name.
            setSelection(1, text.length)
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Done submits only when the name is valid; otherwise false lets the
                        // default editor handling run.
                        if (binding.button.isEnabled) {
                            binding.button.performClick()
                            return@setOnEditorActionListener true
                        }
                    }
                }
                return@setOnEditorActionListener false
            }
        }
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun render(viewState: UpdateUsernameViewState) {
        consume(viewState) {

            observeLoading {
                if (it) showLoading() else hideLoading()
            }

            observeState {
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(AppStrings.usernameUpdatedMessage)
                ) {
                    // RESULT_OK is set just before finishing, when the success sheet's callback
                    // runs.
                    setResult(Activity.RESULT_OK)
                    finish()
                }.show(supportFragmentManager, null)
            }

            observeEvents { error ->
                showErrorDialog(
                    when (error) {
                        ViewError.UnknownError -> getString(AppStrings.unknownErrorMessage)
                        // EmptyError is the network-failure case, so the network message is shown.
                        ViewError.EmptyError -> getString(AppStrings.networkErrorMessage)
                        is ViewError.ApiError -> error.message
                    }
                )
            }
        }
    }

    private fun showLoading() {
        binding.button.startLoading()
        // The input is disabled so the name cannot change while the request is running.
        binding.input.isEnabled = false
        hideKeyboard()
    }

    private fun hideLoading() {
        binding.button.stopLoading()
        binding.input.isEnabled = true
    }

    override fun onBackPressed() {
        // The keyboard is hidden before leaving, for both the toolbar's back arrow and the system
        // back action.
        hideKeyboard()
        super.onBackPressed()
    }

    /**
     * Extends AllCaps but replaces its filter, so typed or pasted text is lowercased instead.
     * Locale.ENGLISH keeps the result the same on every device locale, e.g. "AbI" becomes "abi"
     * even under Turkish rules. It returns a plain String, so any spans on the inserted text are
     * dropped.
     */
    private class LowerCaseFilter : InputFilter.AllCaps() {

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): String {
            return source.subSequence(start, end).toString().lowercase(Locale.ENGLISH)
        }
    }
}
