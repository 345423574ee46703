/*
 * Takes a PIN typed into a PIN view and sends it as lastFour, together with an activation code
 * from the launching intent, as a validation action pushed through a relay to the view model. View
 * states come back through render. While loading, the PIN view is hidden. On success, the code,
 * the PIN and the returned encryption key go to the cardholder-name screen and this one finishes.
 * On error, a dialog is shown whose callback goes back. Start it through createIntent, because the
 * code extra is required.
 */
package io.aldefen.cards.inactive_card.cardLastFour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import activation.ValidateActivationCodeAction
import activation.ValidateUnnamedCardActivationCodeViewState
import common.R
import app.databinding.PinBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import app.label.HomeAction
import io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import mvi.ViewError
import views.KeyboardHelper
import app.ui.extensions.hide as gone
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.show as visible

class CardLastFourActivity :
    CardLastFourActivityBase<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode, ValidateUnnamedCardActivationCodeViewState, PinBinding>() {

    companion object {

        private const val ACTIVATION_CODE_EXTRA = "ACTIVATION_CODE_EXTRA"

        /**
         * Stores the activation code under ACTIVATION_CODE_EXTRA, the key that activationCode
         * reads back.
         */
        fun createIntent(context: Context, activationCode: String): Intent {
            val intent = Intent(context, CardLastFourActivity::class.java)
            intent.putExtra(ACTIVATION_CODE_EXTRA, activationCode)
            return intent
        }
    }

    override fun render(viewState: ValidateUnnamedCardActivationCodeViewState) = with(binding) {
        viewState.observeResult {
            observeLoading { isLoading ->
                if (isLoading) showLoading()
                else showInput()
            }

            // The encryptionKey here is the state produced by a successful validation.
            observeState { encryptionKey ->
                val pin = pinView.getPin()
                // The PIN is read before clearing; clearing first would pass an empty value on.
                pinView.clearPin()

                startActivity(
                    SetCardHolderNameActivity.createIntent(
                        this@CardLastFourActivity,
                        HomeAction.Close,
                        activationCode,
                        pin,
                        encryptionKey
                    )
                )

                // Finishing drops this screen, so going back from the next screen does not return
                // here.
                finish()
            }

            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    // An empty error gets the internet message; an unknown error gets the general
                    // one.
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                }
                showError(message)
                // The entered digits are wiped and the PIN view stays hidden behind the dialog.
                pinView.clearPin()
                pinView.hide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pinView = binding.pinView
        pinView.requestPinFocus()
        KeyboardHelper.showKeyboard(this)

        // Each completed PIN emits one action; being a BehaviorRelay, it also replays the latest
        // action to any new subscriber of getIntents.
        pinView.setOnPinEnteredListener { pin ->
            actionRelay.accept(
                ValidateActivationCodeAction.ValidateUnnamedCardActivationCode(
                    activationCode = activationCode,
                    lastFour = pin
                )
            )
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Resolved on first use; requireNotNull throws IllegalArgumentException if the activity was
     * started without the extra.
     */
    private val activationCode by lazyNone {
        requireNotNull(intent.getStringExtra(ACTIVATION_CODE_EXTRA))
    }

    /**
     * Also hides the keyboard, so it cannot sit over the progress bar.
     */
    private fun showLoading() = with(binding) {
        progressBar.show()
        pinView.hide()
        KeyboardHelper.hideKeyboard(this@CardLastFourActivity)
    }

    private fun showError(message: String) {
        showErrorDialog(body = message) { onBackPressed() }
    }

    private fun showInput() = with(binding) {
        progressBar.gone()
        pinView.visible()
    }

    /**
     * The viewModels delegate scopes the view model to this activity, so it survives configuration
     * changes.
     */
    override val viewModel: CardLastFourViewModel by viewModels()

    override fun getIntents(): io.reactivex.Observable<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode> =
        actionRelay

    override fun createBinding(): PinBinding = PinBinding.inflate(layoutInflater)

    /**
     * Initialized at construction, so it exists before onCreate registers the listener and before
     * getIntents is called.
     */
    private val actionRelay: com.jakewharton.rxrelay2.BehaviorRelay<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()
}
