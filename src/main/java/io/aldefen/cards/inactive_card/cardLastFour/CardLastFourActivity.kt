package io.aldefen.cards.inactive_card.cardLastFour

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import activation.ValidateActivationCodeAction
import activation.ValidateUnnamedCardActivationCodeViewState
import common.R
import app.databinding.PinBinding
import dialog.showErrorDialog
import extensions.lazyNone
import flow.ActivationFlow
import io.aldefen.cards.inactive_card.cardLastFour.presentation.CardLastFourViewModel
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import mvi.ViewError
import views.KeyboardHelper
import views.gone
import views.hide
import views.show
import views.visible

class CardLastFourActivity :
    CardLastFourActivityBase<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode, ValidateUnnamedCardActivationCodeViewState, PinBinding>() {

    companion object {

        private const val ACTIVATION_CODE_EXTRA = "ACTIVATION_CODE_EXTRA"

        fun createIntent(context: Context, activationCode: String): Intent {
            val intent = Intent(context, CardLastFourActivity::class.java)
            intent.putExtra(ACTIVATION_CODE_EXTRA, activationCode)
            return intent
        }
    }

    override fun render(viewState: ValidateUnnamedCardActivationCodeViewState) = with(binding) {
        viewState consume {
            observeLoading { isLoading ->
                if (isLoading) showLoading()
                else showInput()
            }

            // The pin is read before clearPin, which would otherwise wipe it before it is passed
            // on.
            observeState { encryptionKey ->
                val pin = lastFourInput.pin
                lastFourInput.clearPin()

                startActivity(
                    SetCardHolderNameActivity.createIntent(
                        this@CardLastFourActivity,
                        ActivationFlow.Source.UNNAMED_CARD,
                        activationCode,
                        pin,
                        encryptionKey
                    )
                )

                // Finishing removes this screen from the back stack, so Back from the next screen
                // skips it.
                finish()
            }

            // On any error the pin is cleared and the input hidden; dismissing the dialog
            // navigates back.
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                }
                showError(message)
                lastFourInput.clearPin()
                lastFourInput.hide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pinView = binding.lastFourInput
        // The input is focused and the keyboard opened right away, so the user can type without
        // tapping.
        pinView.requestPinFocus()
        KeyboardHelper.showKeyboard(this)

        // Each completed pin sends one validation action, paired with the code passed in at
        // launch.
        pinView.setOnPinEnteredListener { pin ->
            actionRelay.accept(
                ValidateActivationCodeAction.ValidateUnnamedCardActivationCode(
                    activationCode = activationCode,
                    pin = pin
                )
            )
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Throws when started without the extra that createIntent puts in.
     */
    private val activationCode by lazyNone {
        requireNotNull(intent.getStringExtra(ACTIVATION_CODE_EXTRA))
    }

    private fun showLoading() = with(binding) {
        loadingProgress.show()
        lastFourInput.hide()
        // The keyboard is hidden while the input is hidden during loading.
        KeyboardHelper.hideKeyboard(this@CardLastFourActivity)
    }

    private fun showError(message: String) {
        showErrorDialog(message = message) { onBackPressed() }
    }

    private fun showInput() = with(binding) {
        loadingProgress.gone()
        lastFourInput.visible()
    }

    override val viewModel: CardLastFourViewModel by viewModels()

    /**
     * Returns the relay the pin listener emits into.
     */
    override val intents: io.reactivex.Observable<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode>
        get() = actionRelay

    override fun createBinding(): PinBinding = PinBinding.inflate(layoutInflater)

    private val actionRelay: com.jakewharton.rxrelay2.BehaviorRelay<ValidateActivationCodeAction.ValidateUnnamedCardActivationCode> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()
}
