/*
 * Shows a fixed, disabled card tile and a button that opens the pick-up locations screen. The
 * screen sends no intents and its render step does nothing, so the view model never changes what
 * is displayed; all content is set once in onViewCreated.
 */
package app.addmoney.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.FragmentAddMoneyBinding
import app.navigation.PickUpLocations
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import io.reactivex.Observable
import app.ui.extensions.getDrawableCompat
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.flags.DrawableResources
import profile.flags.StringResources

class AddMoneyFragment : BaseBindingFragment<DefaultIntent, ContactsViewState, FragmentAddMoneyBinding>() {

    /**
     * The shared IdleViewModel instance is returned as this screen's view model.
     */
    private val stateConfig = IdleViewModel.instance

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): FragmentAddMoneyBinding {
        return FragmentAddMoneyBinding.inflate(inflater, group, false)
    }

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()

    override val viewModel get() = stateConfig

    override fun render(viewState: ContactsViewState) {
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.card.apply {
            // The card is always bound as disabled, whatever the account holds.
            contentCard.bindCardState(CardAvailability.Disabled)

            // Title, subtitle and image come from fixed resources, not from any view state.
            subtitleView.text = getString(StringResources.card_subtitle)
            titleView.text = getString(StringResources.card_title)
            imageView.setImageDrawable(requireContext().getDrawableCompat(DrawableResources.card_image))
        }

        // Each tap starts a new pick-up locations activity through openAddMoney.
        binding.addMoneyButton.setOnClickListener { openAddMoney(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without a bundle.
         */
        fun newInstance(): AddMoneyFragment {
            return AddMoneyFragment()
        }

        /**
         * Uses requireContext, which throws if the fragment is no longer attached when the click
         * arrives.
         */
        private fun openAddMoney(fragment: AddMoneyFragment, view: View) {
            fragment.startActivity(PickUpLocations.createIntent(fragment.requireContext()))
        }
    }
}
