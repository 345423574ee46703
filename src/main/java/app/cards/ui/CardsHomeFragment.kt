/*
 * Shows a static cards home screen: a closed card preview with a title, description and icon, plus
 * two buttons that start other activities. It is backed by the shared idle view model, renders
 * nothing from state and emits no intents. All of its setup therefore happens once in
 * onViewCreated, after super.onViewCreated has run.
 */
package app.cards.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.BaseFragment
import app.ui.base.IdleViewModel
import app.card.CardAvailability
import cards.R
import io.aldefen.cards.ui.widget.AldefenCardView
import kotlinx.android.synthetic.main.fragment_cards_home.*
import mvi.ContactsViewState
import mvi.DefaultIntent
import app.navigation.EnterCardActivationCode
import app.navigation.LostInactiveCardIntroIntents

class CardsHomeFragment : BaseFragment<DefaultIntent, ContactsViewState>() {
    /**
     * The screen shares one idle view model instance because it has no state of its own to load.
     */
    override fun getViewModel() = IdleViewModel.instance

    companion object {
        fun newInstance() = CardsHomeFragment()
    }

    override fun getLayoutId() = R.layout.fragment_cards_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card, title, description and icon views are looked up by id inside
        // cards_home_card_view, and the card is always bound as Closed.
        cards_home_card_view
            .findViewById<AldefenCardView>(R.id.card_view)
            .bindCardState(CardAvailability.Closed)
        cards_home_card_view
            .findViewById<TextView>(R.id.title_text_view)
            .text = getString(R.string.cards_home_title)
        cards_home_card_view
            .findViewById<TextView>(R.id.description_text_view)
            .text = getString(R.string.cards_home_description)
        cards_home_card_view
            .findViewById<ImageView>(R.id.icon_image_view)
            .setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_cards_home),
            )

        // Starts activation code entry in the card-linking flow, with the card tab recorded as the
        // start source.
        button_order_card.setOnClickListener {
            startActivity(
                EnterCardActivationCode.createIntent(
                    requireContext(),
                    activationFlow = EnterCardActivationCode.ActivationFlow.CARD_LINKING,
                    activationStartSource =
                        EnterCardActivationCode.ActivationStartSource.CARD_TAB,
                ),
            )
        }
        button_card_list.setOnClickListener {
            startActivity(LostInactiveCardIntroIntents.createIntent(requireContext()))
        }
    }

    /**
     * Left empty because nothing on this screen depends on view state.
     */
    override fun render(viewState: ContactsViewState) {}

    // This screen sends no intents.
    override fun getIntents(): io.reactivex.Observable<DefaultIntent> = io.reactivex.Observable.empty<DefaultIntent>()
}
