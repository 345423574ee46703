/*
 * Shows a fixed panel with an idle card state, a header title, a description and an info icon,
 * plus an action button, and starts other activities when either is tapped. It runs on
 * BaseBindingFragment with the IdleViewModel object and an empty intent stream, so the screen
 * sends nothing to its view model and render does no work. The views are set up once in
 * onViewCreated, after the base class call.
 */
package payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.ButtonPanelBinding
import app.navigation.Referral
import app.navigation.GarlaRo
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import cards.R
import mvi.ContactsViewState
import mvi.DefaultIntent

class CardTabFragment :
    BaseBindingFragment<DefaultIntent, ContactsViewState, ButtonPanelBinding>() {
    /**
     * Holds the IdleViewModel object itself; viewModel returns this same reference.
     */
    private val screenType = IdleViewModel

    override val viewModel: IdleViewModel
        get() = screenType

    override fun getIntents(): io.reactivex.Observable<DefaultIntent> = io.reactivex.Observable.empty()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ButtonPanelBinding = ButtonPanelBinding.inflate(inflater, container, false)

    override fun render(viewState: ContactsViewState) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card state is set to Idle here and is never changed later, since render is empty.
        binding.buttonBar.contentCard.bindCardState(CardAvailability.Idle)
        binding.buttonBar.titleView.text = getString(R.string.card_tab_header_title)
        binding.buttonBar.subtitleView.text = getString(R.string.card_tab_header_description)
        binding.buttonBar.imageView.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_green_info_24),
        )
        // A tap anywhere on the panel root starts the GarlaRo activity.
        binding.buttonBar.root.setOnClickListener {
            openPaymentMethods(it)
        }
        // The action button starts Referral with the CARD_TAB source.
        binding.actionButton.setOnClickListener {
            openCardTab(it)
        }
    }

    private fun openPaymentMethods(view: View) {
        startActivity(GarlaRo.createIntent(requireContext()))
    }

    private fun openCardTab(view: View) {
        startActivity(
            Referral.createIntent(
                requireContext(),
                source = Referral.ReferralSource.CARD_TAB
            )
        )
    }

    companion object {
        /**
         * Builds a new fragment with no arguments bundle.
         */
        fun create(): CardTabFragment = CardTabFragment()
    }
}
