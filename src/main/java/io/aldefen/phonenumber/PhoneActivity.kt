/*
 * Implements the phone-number entry screen on top of PhoneNumberBaseActivity, which is given a
 * view model, a layout, an intent stream and a renderer. Clicks on the loading button become
 * SubmitPhoneNumber actions in `intents`. The resulting view states come back to `render`, which
 * toggles the loading UI and navigates to sign-up or to a login challenge. It also shows error
 * messages. Separately, text changes enable the submit button, and the lost-number button opens
 * another flow with the typed text.
 */
package io.aldefen.phonenumber

import analytics.AnalyticsFacade
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import auth.biometric.BiometricAuth
import auth.challenge.AuthFlowType
import extensions.isAppRooted
import app.navigation.ChallengesIntents
import app.navigation.NorteVioIntents
import io.aldefen.phonenumber.presentation.PhoneNumberViewModel
import io.aldefen.signup.SignUpActivity
import com.jakewharton.rxbinding3.view.clicks
import kotlinx.android.synthetic.main.activity_phone.*
import kotlinx.coroutines.launch
import com.jakewharton.rxbinding3.widget.textChanges
import phone.R
import app.phone.PhoneNumberAction
import app.phone.PhoneNumberError
import app.phone.PhoneNumberPayload
import app.phone.PhoneNumberViewState
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show as visible
import io.reactivex.Observable

internal class PhoneActivity : PhoneNumberBaseActivity<PhoneNumberAction, PhoneNumberViewState>() {

    private val phoneNumberViewModel by viewModels<PhoneNumberViewModel>()

    override fun getViewModel(): PhoneNumberViewModel = phoneNumberViewModel

    override fun getLayoutId(): Int
        = R.layout.activity_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs the rooted-device check in a coroutine tied to this activity's lifecycle, passing
        // it the message and button titles.
        lifecycleScope.launch {
            isAppRooted(
                getString(R.string.rooted_device_message),
                getString(R.string.ok_title)
            )
        }

        phone_edit_text.requestFocus()

        // Passes whatever text is in the field at click time to the next screen, even when it is
        // empty.
        lost_number_button.setOnClickListener {
            AnalyticsFacade.trackEvent(name = "Changed Mobile Number Started")
            startActivity(
                NorteVioIntents.createIntent(
                    this,
                    phone_edit_text.text.toString()
                )
            )
        }

        // The subscription is kept only for its side effect of enabling submit for non-blank text.
        // It is registered with the base class's disposables so that it can be released with them.
        phone_edit_text
            .textChanges()
            .map { loading_button.isEnabled = it.isNotBlank() }
            .subscribe()
            .addToDisposables()
    }

    /**
     * Biometric availability and the field text are read at each click, so every submission
     * reflects their current values.
     */
    override fun intents(): Observable<PhoneNumberAction> {
        return loading_button
            .clicks()
            .map {
                PhoneNumberAction.SubmitPhoneNumber(
                    "20",
                    phone_edit_text.text.toString(),
                    BiometricAuth.canAuthenticate(this)
                )
            }
    }

    override fun render(viewState: PhoneNumberViewState) =
        viewState.consume {
            // While loading, the inputs are disabled so a second submission cannot start. Loading
            // also clears any previous error text.
            onLoading {
                if (it) showLoading() else hideLoading()
            }
            onState {
                // A new user goes to sign-up with the phone number from the payload, and a
                // registered user starts the login challenge flow with the returned challenge.
                when (it) {
                    is PhoneNumberPayload.NewUser -> {
                        startActivity(
                            SignUpActivity.createIntent(this@PhoneActivity, it.phoneNumber)
                        )
                    }
                    is PhoneNumberPayload.RegisteredUser -> {
                        startActivity(
                            ChallengesIntents.createIntent(
                                this@PhoneActivity, AuthFlowType.LOGIN, it.authChallenge
                            )
                        )
                    }
                }
            }
            onEvent {
                // Fixed error cases map to string resources, while API errors show the
                // server-supplied message as is.
                val message = when (it) {
                    PhoneNumberError.Retry -> getString(R.string.retry_title)
                    PhoneNumberError.Cancelled -> getString(R.string.cancelled_title)
                    PhoneNumberError.Dismissed -> getString(R.string.dismissed_title)
                    is PhoneNumberError.ApiError -> it.message
                }
                showError(message)
            }
        }

    private fun showLoading() {
        lost_number_button.isEnabled = false
        loading_button.startLoading()
        phone_edit_text.isEnabled = false
        clearErrorText()
    }

    /**
     * Re-enables the inputs but leaves any error text in place, so an error shown after loading
     * stays visible.
     */
    private fun hideLoading() {
        lost_number_button.isEnabled = true
        loading_button.stopLoading()
        phone_edit_text.isEnabled = true
    }

    private fun showError(error: String) {
        error_text.apply {
            text = error
            visible()
        }
    }

    /**
     * Called from showLoading, so a new request hides the previous error.
     */
    private fun clearErrorText() {
        error_text.apply {
            text = ""
            invisible()
        }
    }
}
