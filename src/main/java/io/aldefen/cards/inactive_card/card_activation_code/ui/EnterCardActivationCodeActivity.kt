/*
 * Runs the screen where a user types a card activation code into a PinView, and its behaviour
 * depends on the flow extra read from the launching intent. In the card activation and PIN reset
 * flows, each entered code is pushed into a relay that getIntents hands to the base class as the
 * view model's input. render then turns the resulting view state into three reactions: a loading
 * spinner, opening SetCardPinActivity once an encryption public key arrives, or an inline error on
 * the PinView. In the card linking flow the code skips the view model and goes straight to
 * CardLastFourActivity.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import activation.ValidateActivationCodeAction.ValidateCardActivationCode
import activation.ValidateActivationCodeAction.ValidateUnnamedCardActivationCode
import activation.ValidateActivationCodeViewState
import analytics.AnalyticsFacade
import extensions.lazyNone
import app.navigation.EnterCardActivationCode.ActivationStartSource
import app.navigation.EnterCardActivationCode.ActivationFlow as Flow
import io.aldefen.cards.R
import io.aldefen.cards.inactive_card.cardLastFour.CardLastFourActivity
import io.aldefen.cards.inactive_card.card_activation_code.presentaion.EnterCardActivationCodeViewModel
import io.aldefen.cards.inactive_card.setCardPin.SetCardPinActivity
import io.aldefen.ui_widgets.widget.PinView
import mvi.ViewError
import views.KeyboardHelper
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import app.ui.extensions.show as visible

class EnterCardActivationCodeActivity :
    EnterCardActivationCodeActivityBase<ValidateCardActivationCode, ValidateActivationCodeViewState>() {

    /**
     * Read on first access; if the extra is absent the non-null cast throws, so every launching
     * intent must carry a flow.
     */
    private val flow: Flow by lazyNone {
        intent.getSerializableExtra("FLOW_EXTRA") as Flow
    }

    /**
     * Nullable here, but the activation and linking branches in onCreate call requireNotNull on
     * it, so those flows must also supply a start source or onCreate throws
     * IllegalArgumentException.
     */
    private val startSource: ActivationStartSource? by lazyNone {
        intent.getSerializableExtra("START_SOURCE_EXTRA") as ActivationStartSource?
    }

    /**
     * A BehaviorRelay replays its latest code to any new subscriber, and it never emits an error
     * that would end the stream.
     */
    private val updateCodeRelay: com.jakewharton.rxrelay2.BehaviorRelay<ValidateCardActivationCode> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val renameCodeRelay: com.jakewharton.rxrelay2.BehaviorRelay<ValidateUnnamedCardActivationCode> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()

    private val codeViewModel: EnterCardActivationCodeViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_enter_card_activation_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the start of each flow is logged here. The activation and linking flows send the
        // same event with the start source to both analytics sinks, while reset PIN sends a plain
        // event.
        when (flow) {
            Flow.CARD_ACTIVATION -> {
                AnalyticsFacade.trackEventWithMetadata(
                    "Activate Card Started",
                    "from" to requireNotNull(startSource).name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    "Activate Card Started",
                    "from" to requireNotNull(startSource).name
                )
            }
            Flow.RESET_PIN -> {
                AnalyticsFacade.trackEvent("Reset PIN Started")
            }
            Flow.CARD_LINKING -> {
                AnalyticsFacade.trackEventWithMetadata(
                    "Activate Card Started",
                    "from" to requireNotNull(startSource).name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    "Activate Card Started",
                    "from" to requireNotNull(startSource).name
                )
            }
            else -> { /*no-op*/
            }
        }

        val pinView: PinView = findViewById(R.id.act_code_pin_view)
        pinView.requestPinFocus()
        pinView.setOnPinEnteredListener { code ->
            when (flow) {
                // Both flows send the same action, with the flow attached, so the view model can
                // tell them apart.
                Flow.RESET_PIN, Flow.CARD_ACTIVATION ->
                    updateCodeRelay.accept(ValidateCardActivationCode(code, flow))
                Flow.CARD_LINKING -> {
                    AnalyticsFacade.trackEventInFirebase("Activation Code Added")
                    AnalyticsFacade.trackEvent("Activation Code Added")
                    // The PIN is cleared before leaving, so coming back to this screen shows an
                    // empty field.
                    findViewById<PinView>(R.id.act_code_pin_view).clearPin()
                    startActivity(CardLastFourActivity.createIntent(context = this, activationCode = code))
                }

                else -> {}
            }
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // Posted with a 200 ms delay instead of run at once, so the scroll happens after onCreate
        // returns and the views have had time to lay out.
        findViewById<ScrollView>(R.id.scroll_view).postDelayed({
            scrollToBottom()
        }, 200)
    }

    private fun scrollToBottom() {
        findViewById<ScrollView>(R.id.scroll_view).fullScroll(View.FOCUS_DOWN)
    }

    private fun showLoading() {
        findViewById<ProgressBar>(R.id.loading_progress).visible()
        // The PinView is made invisible rather than hidden, and the keyboard is closed while a
        // request is in flight.
        findViewById<PinView>(R.id.act_code_pin_view).invisible()

        KeyboardHelper.hideKeyboard(this)
    }

    private fun hideLoading() {
        findViewById<ProgressBar>(R.id.loading_progress).hide()
        findViewById<PinView>(R.id.act_code_pin_view).show()
    }

    private fun displayError(message: String) {
        findViewById<PinView>(R.id.act_code_pin_view).showError(message)
    }

    override fun getViewModel(): EnterCardActivationCodeViewModel = codeViewModel

    override fun getIntents(): io.reactivex.Observable<ValidateCardActivationCode> = updateCodeRelay

    override fun render(viewState: ValidateActivationCodeViewState) = consume(viewState) {
        observeLoading { isLoading ->
            if (isLoading) {
                showLoading()
                findViewById<PinView>(R.id.act_code_pin_view).clearError()
            } else {
                hideLoading()
            }
        }
        // The PIN must be read before clearPin. Swapping these two calls would pass an empty code
        // to SetCardPinActivity.
        observeState { encryptionPublicKey ->
            val pin = findViewById<PinView>(R.id.act_code_pin_view).getPin()
            findViewById<PinView>(R.id.act_code_pin_view).clearPin()
            startActivity(
                SetCardPinActivity.createIntent(
                    this@EnterCardActivationCodeActivity,
                    pin,
                    flow,
                    null,
                    encryptionPublicKey
                )
            )
        }
        observeEvents { error ->
            val message = when (error) {
                is ViewError.ApiError -> error.message
                // Both error types without their own message map to string resources. EmptyError
                // maps to the internet error text.
                ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
            }
            displayError(message)
            // After an error the field is emptied and refocused, so the user can retype the code
            // straight away.
            findViewById<PinView>(R.id.act_code_pin_view).apply {
                clearPin()
                requestPinFocus()
            }
        }
    }
}
