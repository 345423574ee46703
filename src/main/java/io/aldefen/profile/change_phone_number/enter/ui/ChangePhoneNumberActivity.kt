/*
 * Screen where the user types a new phone number. Each tap on the continue button becomes an
 * intent for the view model, and rendered states drive the loading indicator, the inline error
 * text, error dialogs and navigation. The session id arrives as an intent extra through
 * createIntent. It is passed into every intent and, on success, to the confirmation screen, after
 * which this screen closes.
 */
package io.aldefen.profile.change_phone_number.enter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.models.ui.PhoneUiModel
import changephone.ChangePhoneNumberError
import changephone.ChangePhoneNumberIntent
import changephone.ChangePhoneNumberViewState
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.showErrorDialog
import io.reactivex.Observable
import io.aldefen.profile.change_phone_number.enter.presentation.ChangePhoneNumberViewModel
import io.aldefen.profile.change_phone_number.otp.ui.ConfirmPhoneChangeActivity
import kotlinx.android.synthetic.main.activity_change_phone_number.*
import profile.R
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible

class ChangePhoneNumberActivity : ChangePhoneNumberEnterBaseActivity<ChangePhoneNumberIntent, ChangePhoneNumberViewState>() {

    override fun getViewModel(): ChangePhoneNumberViewModel = viewModels<ChangePhoneNumberViewModel>().value

    /**
     * Read lazily on the first continue tap, so the extra must be present by then; a missing extra
     * makes requireNotNull throw.
     */
    private val sessionId by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(intent.getStringExtra(SESSION_ID_EXTRA))
    }

    override fun getLayoutResId(): Int = R.layout.activity_change_phone_number

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phone_et.requestFocus()

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun render(viewState: ChangePhoneNumberViewState) {
        consume(viewState) {
            // While loading, the field is locked and any earlier inline error is hidden; the error
            // only reappears on a new InvalidPhoneNumber event.
            observeLoading {
                phone_et.isEnabled = !it

                if (it) {
                    continue_btn.startLoading()
                    phone_error_tv.gone()
                } else {
                    continue_btn.stopLoading()
                }
            }

            observeState {
                // The confirmation screen gets the full number with the same country prefix used
                // in the intent, so input 1001234567 becomes 201001234567. Calling finish removes
                // this screen from the back stack.
                startActivity(
                    ConfirmPhoneChangeActivity.createIntent(
                        context = this@ChangePhoneNumberActivity,
                        sessionId = it,
                        phoneNumber = "20" + phone_et.text.toString()
                    )
                )
                finish()
            }

            observeEvents {
                when(it) {
                    is ChangePhoneNumberError.InvalidPhoneNumber -> {
                        displayPhoneError(it.message)
                    }

                    // Unknown and network failures show a dialog instead of the inline field
                    // error.
                    ChangePhoneNumberError.UnknownError -> {
                        showErrorDialog(
                            getString(R.string.general_error_subtitle)
                        )
                    }

                    ChangePhoneNumberError.ServerError -> {
                        showErrorDialog(
                            getString(R.string.error_internet_subtitle)
                        )
                    }
                }
            }
        }
    }

    override fun getIntents(): Observable<ChangePhoneNumberIntent> {
        return continue_btn.clicks().map {
            ChangePhoneNumberIntent(
                PhoneUiModel(
                    // country calling code
                    countryCode = "20",
                    phoneNumber = phone_et.text.toString()
                ),
                sessionId
            )
        }
    }

    /**
     * A null message, as sent by the local validity check, falls back to the generic
     * invalid-number string.
     */
    private fun displayPhoneError(message: String?) {
        val errorMessage = message ?: getString(R.string.invalid_phone_number_error_title)

        phone_error_tv.run {
            text = errorMessage
            visible()
        }
    }

    companion object {
        private const val SESSION_ID_EXTRA = "SESSION_ID_EXTRA"

        /**
         * Start this screen through here so that sessionId is readable when the user first taps
         * continue.
         */
        fun createIntent(
            context: Context,
            sessionId: String
        ): Intent {
            val intent = Intent(context, ChangePhoneNumberActivity::class.java)
            intent.putExtra(SESSION_ID_EXTRA, sessionId)
            return intent
        }
    }
}
