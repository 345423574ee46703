/*
 * Popup that shows the user's billing address and offers a way on to address entry. onCreate
 * pushes one get-address intent into a relay that getIntents exposes. The view model answers by
 * loading the address, and render writes each observed value into the address label. Continue
 * opens the set-address screen with a refresh action and closes this popup, and the toolbar's
 * navigation icon behaves like back.
 */
package io.aldefen.cards.order_card.cardStates.invalidAddress

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.CardInvalidAddressPopupBinding
import app.label.HomeAction
import app.navigation.SetAddress
import io.aldefen.cards.order_card.cardStates.invalidAddress.presentation.CardInvalidAddressPopUpViewModel
import invalidaddress.InvalidAddressPopUpInstance as CardInvalidAddressPopUpGetAddressIntent
import invalidaddress.InvalidAddressPopUpGetAddressViewState

class CardInvalidAddressPopupActivity :
    CardInvalidAddressPopupActivityBase<CardInvalidAddressPopUpGetAddressIntent, InvalidAddressPopUpGetAddressViewState, CardInvalidAddressPopupBinding>() {

    override val viewModel: CardInvalidAddressPopUpViewModel by viewModels()

    // Relay that feeds the screen's intents to the view model
    private val intents = com.jakewharton.rxrelay2.BehaviorRelay.create<CardInvalidAddressPopUpGetAddressIntent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A BehaviorRelay replays its latest value, so this intent still reaches the view model if
        // it subscribes to getIntents later.
        intents.accept(CardInvalidAddressPopUpGetAddressIntent)
        binding.tvContinue.setOnClickListener(::onContinueClicked)
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)
    }

    override fun getIntents(): io.reactivex.Observable<CardInvalidAddressPopUpGetAddressIntent> = intents

    override fun createBinding(): CardInvalidAddressPopupBinding {
        return CardInvalidAddressPopupBinding.inflate(layoutInflater)
    }

    override fun render(viewState: InvalidAddressPopUpGetAddressViewState) {
        consume(viewState) {
            observeState {
                // Shows the observed value through its toString output.
                binding.tvAddress.text = it.toString()
            }
        }
    }

    private fun onContinueClicked(view: View) {
        startActivity(SetAddress.createIntent(this, HomeAction.Refresh))
        // Finishing removes the popup from the back stack, so going back from the set-address
        // screen skips it.
        finish()
    }

    private fun onNavigateUpClicked(view: View) {
        onBackPressed()
    }
}
