/*
 * Screen where a user types a referral code and submits it. A button tap, or the keyboard's done
 * action, becomes a SubmitIntent for the view model. render maps the resulting view state onto the
 * screen: loading disables the input and spins the button, and failures show a message above the
 * field. Success shows a bottom sheet whose dismissal opens either home or card onboarding, chosen
 * by an extra set through createIntent.
 */
package io.aldefen.signup.referrer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelLazy
import app.eltalia.EltaLiaViewState
import app.eltalia.SubmitIntent
import app.navigation.CardOnboarding
import app.navigation.HomeIntents
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.resultsheet.ResultMessageBottomSheet.Companion.ExtraInfoText
import app.ui.resultsheet.ResultMessageBottomSheet.Companion.ResultType
import extensions.lazyNone
import io.reactivex.Observable
import io.aldefen.signup.referrer.presentation.EltaLiaViewModel
import mvi.ViewError
import resources.R
import app.ui.extensions.hide
import app.ui.extensions.hideKeyboard
import app.ui.extensions.show
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxbinding3.view.clicks
import app.binding.FormToolbarBinding

class ReferralCodeActivity : ReferralCodeBaseActivity<SubmitIntent, EltaLiaViewState, FormToolbarBinding>() {

    /**
     * Read once, on first use, from the launching intent; a missing extra counts as false, so card
     * onboarding follows success.
     */
    private val isOrderCardDisabled: Boolean by lazyNone {
            intent.getBooleanExtra(IS_ORDER_CARD_DISABLED, false)
    }

    /**
     * Scoped to this activity's view model store, so the same instance survives configuration
     * changes; it is created only when viewModel is first read.
     */
    private val viewModelLazy = ViewModelLazy(
        EltaLiaViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    private fun showError(message: String) {
        binding.titleText.text = message
        binding.titleText.show()
    }

    /**
     * Clears any earlier error before the request, so an old failure message is not shown while a
     * retry runs.
     */
    private fun showLoading() {
        binding.inputField.isEnabled = false
        binding.titleText.text = ""
        binding.titleText.hide()
        binding.submitButton.startLoading()
    }

    private fun hideLoading() {
        binding.inputField.isEnabled = true
        binding.submitButton.stopLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Submit is enabled only while the field holds non-blank text. textChanges emits the
        // current text on subscribe, so an empty field starts disabled, and input of only spaces
        // keeps it disabled.
        with(binding) {
            inputField.requestFocus()
            // Done on the keyboard goes through submitButton.performClick, so it reaches the same
            // click stream as a tap in getIntents; other actions fall back to default handling.
            inputField.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        submitButton.performClick()
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }

            this@ReferralCodeActivity.hideKeyboard()

            (
                inputField.textChanges()
                    .map { submitButton.isEnabled = it.isNotBlank() }
                    .subscribe()
            ).addDisposable()

            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createBinding(): FormToolbarBinding {
        return FormToolbarBinding.inflate(layoutInflater)
    }

    override val viewModel: EltaLiaViewModel get() {
        return viewModelLazy.value
    }

    override fun render(viewState: EltaLiaViewState) {
        consume(viewState) {
            observeLoading { isLoading ->
                if (isLoading) showLoading()
                else hideLoading()
            }

            // On success the next screen is chosen before the sheet is shown: home when the flag
            // is true, otherwise card onboarding tagged as coming from sign-up. Dismissing the
            // sheet starts that screen and finishes this one, so back does not return here.
            observeState {
                val intent = if (isOrderCardDisabled) {
                    HomeIntents.createIntent(this@ReferralCodeActivity)
                } else {
                    CardOnboarding.createIntent(this@ReferralCodeActivity, CardOnboarding.CardOnboardingSource.SIGN_UP)
                }

                val messageSheet = ResultMessageBottomSheet.create(
                    resultMessageType = ResultType.SUCCESS,
                    title = getString(R.string.referral_added_msg),
                    extraInfo = ExtraInfoText(
                        text = getString(R.string.referral_code_applied_title),
                        textColor = null,
                        startDrawable = null
                    ),
                    onDismissAction = {
                        startActivity(intent)
                        finish()
                    }
                )
                messageSheet.show(supportFragmentManager, null)
            }

            // Network failures arrive as EmptyError and are shown as the internet error text; API
            // errors show the server's message as given.
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }

                showError(message)
            }
        }
    }

    override fun getIntents(): Observable<SubmitIntent> {
        // The code is read at click time and sent untrimmed, so " AB12 " goes out with its spaces.
        return binding.submitButton.clicks().map {
            SubmitIntent(code = binding.inputField.text.toString())
        }
    }

    companion object {
        private const val IS_ORDER_CARD_DISABLED = "IS_ORDER_CARD_DISABLED"

        /**
         * Without this extra, success leads to card onboarding.
         */
        fun createIntent(context: Context, isOrderCardDisabled: Boolean): Intent {
            val intent = Intent(context, ReferralCodeActivity::class.java)
            intent.putExtra(IS_ORDER_CARD_DISABLED, isOrderCardDisabled)
            return intent
        }
    }
}
