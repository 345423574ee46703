/*
 * Lets the user type a referral code and submit it. Each button click becomes a
 * SubmitReferralCodeIntent holding the field's text, which the base class takes from getIntents.
 * Text changes switch the button on only for non-blank input. render reacts to the view model's
 * state: loading swaps the keyboard for a button spinner, success shows a bottom sheet that leads
 * to RESULT_OK and finish, and an error event puts a message on the input layout and reopens the
 * keyboard.
 */
package io.aldefen.profile.referralCode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.resultsheet.ResultMessageBottomSheet
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import common.R
import databinding.ActivityEnterReferralCodeBinding
import mvi.ViewError
import app.ui.extensions.hideKeyboard
import extensions.showKeyboardFor as showKeyboard
import io.reactivex.Observable
import io.aldefen.profile.referralCode.presentation.EnterReferralCodeViewModel
import app.referral.EnterReferralCodeViewState
import referral.SubmitReferralCodeIntent

class EnterReferralCodeActivity :
    EnterReferralCodeBaseActivity<SubmitReferralCodeIntent, EnterReferralCodeViewState, ActivityEnterReferralCodeBinding>() {

    companion object {

        /**
         * Explicit intent with no extras, since the screen reads nothing from its launching
         * intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EnterReferralCodeActivity::class.java)
        }
    }

    override val viewModel by viewModels<EnterReferralCodeViewModel>()


    override fun createBinding() = ActivityEnterReferralCodeBinding.inflate(layoutInflater)

    override fun getIntents(): Observable<SubmitReferralCodeIntent> =
        binding.addReferralCodeBtn.clicks().map { submitReferralCode(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onNavigateBack(it) }
        // Recomputes the enabled flag on every text change. The subscription is handed to
        // addDisposable rather than kept here, so when it is released depends on the base class.
        binding.referralCodeEt.textChanges().map { updateSubmitEnabled(binding, it) }.subscribe().addDisposable()
    }

    private fun submitReferralCode(unit: Unit): SubmitReferralCodeIntent {
        // Clears the last error before sending, so an old message isn't shown while the new
        // request runs.
        binding.referralCodeInputLayout.error = null
        return SubmitReferralCodeIntent(binding.referralCodeEt.text.toString())
    }


    private fun onNavigateBack(it: View) {
        onBackPressed()
    }

    private fun updateSubmitEnabled(binding: ActivityEnterReferralCodeBinding, u: CharSequence) {
        // Whitespace-only text such as "  " counts as blank, so the button stays disabled.
        binding.addReferralCodeBtn.isEnabled = !u.isBlank()
    }

    override fun render(viewState: EnterReferralCodeViewState) {
        consume(viewState) {
            observeLoading { isLoading ->
                if (isLoading) {
                    hideKeyboard()
                    binding.addReferralCodeBtn.startLoading()
                } else {
                    binding.addReferralCodeBtn.stopLoading()
                }
            }
            observeState {
                ResultMessageBottomSheet.create(
                    ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    getString(R.string.referral_code_added_success),
                ) {
                    // Runs inside the sheet's callback rather than right away, so the result and
                    // finish come after the sheet.
                    setResult(RESULT_OK)
                    finish()
                }.show(supportFragmentManager, null)
            }
            observeEvents { viewError ->
                val errorMessage = when (viewError) {
                    is ViewError.ApiError -> viewError.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    // The view model maps a network failure to EmptyError, so this branch shows
                    // the internet error text.
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                binding.referralCodeInputLayout.error = errorMessage
                // Refocuses the field so the user can correct the code.
                binding.referralCodeEt.showKeyboard()
            }
        }

    }

}
