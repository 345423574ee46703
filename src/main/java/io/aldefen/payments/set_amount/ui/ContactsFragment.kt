/*
 * Reads an amount from the pad and checks it against the limits in the view model's init state. It
 * then opens the contact picker with that amount and whether it is a send or a request. Events
 * reach the view model only through intents: Retry and Refresh on subscription, then whatever the
 * relay carries, such as the Refresh sent on each resume. render() sets the pad's currency and
 * caches the on-hold transfers in transfersOnHold, so a later click on the icon can pass the
 * latest list to the transfers screen.
 */
package io.aldefen.payments.set_amount.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.money.formatWithCurrency
import app.money.fromAmount
import app.navigation.SelectContactIntents
import app.ui.binding2.EnterAmountBinding
import app.ui.extensions.hide
import app.ui.extensions.show
import bralerio.viewstate.ContactsViewState
import bralerio.viewstate.ScreenEvent
import com.jakewharton.rxrelay2.PublishRelay
import core.MviFragment
import io.reactivex.Observable
import io.aldefen.R
import io.aldefen.payments.braleRio.ui.BraleRioTransfersActivity
import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import io.aldefen.payments.set_amount.presntaion.ContactsViewModel
import sendrequest.SendRequestType

/**
 * Home's Payments tab: the amount pad, then send or request that amount from contacts. The transfers
 * held for numbers that are not users open from the icon, shown while there are any.
 */
class ContactsFragment : MviFragment<ScreenEvent, ContactsViewState>() {

    override val mviViewModel: ContactsViewModel by viewModels()

    override val layoutId = R.layout.enter_amount

    private lateinit var binding: EnterAmountBinding

    private val events = PublishRelay.create<ScreenEvent>()

    /**
     * The last list from braleRioViewState; it stays empty until the first success arrives.
     */
    private var transfersOnHold: List<BraleRioUiItem> = emptyList()

    /**
     * Retry and Refresh are emitted once for each subscription, and relay events follow them.
     */
    override val intents: Observable<ScreenEvent>
        get() = Observable.merge(Observable.just(ScreenEvent.Retry, ScreenEvent.Refresh), events)

    // Nothing is injected: the view model comes from the view-model component.
    override fun inject() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated, so the lateinit binding is already set if the base
        // calls render() from there; reading it unset throws.
        binding = EnterAmountBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        binding.firstButton.setOnClickListener { proceed(SendRequestType.SEND) }
        binding.secondButton.setOnClickListener { proceed(SendRequestType.REQUEST) }
        binding.closeIcon.setOnClickListener {
            binding.amountView.clearAmount()
            binding.amountView.clearError()
        }
        binding.iconView.setOnClickListener {
            startActivity(BraleRioTransfersActivity.createIntent(requireContext(), transfersOnHold))
        }
    }

    // Coming back from a payment, the transfers on hold may have changed.
    override fun onResume() {
        super.onResume()
        events.accept(ScreenEvent.Refresh)
    }

    override fun render(viewState: ContactsViewState) {
        consume(viewState.initViewState) {
            observeState { binding.amountView.setCurrency(it.currency.currencyCode) }
        }
        consume(viewState.braleRioViewState) {
            observeState {
                transfersOnHold = it
                if (it.isEmpty()) binding.iconView.hide() else binding.iconView.show()
            }
        }
    }

    /** The amount must be positive and within the P2P limits before contacts are picked. */
    private fun proceed(type: SendRequestType) {
        val amountView = binding.amountView
        // A non-positive amount only shakes the pad; no limits are checked and nothing opens.
        if (!amountView.hasPositiveAmount()) {
            amountView.shake()
            return
        }
        // Until the init payload has loaded, the currency and limits are unknown, so the click is
        // silently ignored.
        val init = mviViewModel.currentState.initViewState.payload ?: return
        // The parsed string becomes a money value in the init currency, and each limit is compared
        // by its amount; a null min or max means no bound on that side. Example: min 1.00 and max
        // 500.00 give 0.50 the below-min error with the formatted min, give 750 the above-max
        // error, and let 20 open the picker.
        val amount = fromAmount(amountView.parsedAmountString.toBigDecimal(), init.currency)
        val min = init.min
        val max = init.max
        when {
            min != null && amount.amount < min.amount ->
                amountView.setError(getString(R.string.p2p_amount_below_min, min.formatWithCurrency(requireContext())))
            max != null && amount.amount > max.amount ->
                amountView.setError(getString(R.string.p2p_amount_above_max, max.formatWithCurrency(requireContext())))
            else -> {
                // The picker gets the raw parsed string, not the money value. The pad is cleared
                // only on this path, so after a limit error the entry stays for correction.
                startActivity(SelectContactIntents.createIntent(requireContext(), amountView.parsedAmountString, type))
                amountView.clearAmount()
            }
        }
    }
}
