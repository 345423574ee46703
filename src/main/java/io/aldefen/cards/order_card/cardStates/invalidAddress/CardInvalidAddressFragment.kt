/*
 * Shows a fixed information screen: the card availability view is put into the empty card state
 * and given set title and message strings and an illustration, and tapping the support label opens
 * the invalid-address popup activity. All content is set once in onViewCreated. No intents are
 * emitted and render does not touch the views, so the shared idle view model drives nothing here.
 */
package io.aldefen.cards.order_card.cardStates.invalidAddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.CardInvalidAddressFragmentBinding
import app.navigation.CardInvalidAddressPopup
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import mvi.DefaultIntent as DefaultViewIntent
import mvi.ContactsViewState as DefaultViewState
import profile.flags.DrawableResources
import profile.flags.StringResources

class CardInvalidAddressFragment :
    BaseBindingFragment<DefaultViewIntent, DefaultViewState, CardInvalidAddressFragmentBinding>() {
    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardAvailabilityView.apply {

            // Sets the card preview to the Empty availability state before the texts and image
            // around it are filled in.
            contentCard.bindCardState(CardAvailability.Empty)

            titleView.text = getString(StringResources.cards_issuance_special_case_title)
            subtitleView.text = getString(StringResources.cards_issuance_special_case_message)

            // Loads the indicator drawable through the fragment's context
            imageView.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    requireContext(),
                    DrawableResources.ill_id_expired
                )
            )
        }

        // The method reference fits the (View) -> Unit listener shape, so no lambda wrapper is
        // needed.
        binding.tvLblSupport.setOnClickListener(::onSupportClicked)
    }

    /**
     * An empty observable completes at once, so this screen never sends an intent to the view
     * model.
     */
    override fun getIntents(): io.reactivex.Observable<DefaultViewIntent> = io.reactivex.Observable.empty()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CardInvalidAddressFragmentBinding {
        // The parent is passed only for layout params; attaching stays false because the fragment
        // manager adds the returned root to the container itself.
        return CardInvalidAddressFragmentBinding.inflate(inflater, container, false)
    }

    override fun render(viewState: DefaultViewState) {

    }

    private fun onSupportClicked(view: View) {
        startActivity(CardInvalidAddressPopup.createIntent(requireContext()))
    }

    companion object {
        /**
         * An empty Bundle is set so that arguments is non-null for any code that reads it.
         */
        fun newInstance(): CardInvalidAddressFragment = CardInvalidAddressFragment().apply {
            arguments = Bundle()
        }
    }
}
