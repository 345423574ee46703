/*
 * Shows a fixed card section for one zero-profile card that travels through the fragment
 * arguments. newInstance stores the card under "CARD_EXTRA", and cardLazy reads it back the first
 * time onViewCreated touches card. Title, subtitle and icon come from fixed resources. The view
 * model is idle, no intents are emitted and render ignores state, so the content is set once per
 * view creation. The view cache is emptied after each view is destroyed.
 */
package app.activecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import app.card.Card
import app.card.CardAvailability
import androidx.core.content.ContextCompat
import app.databinding.SectionBinding
import io.reactivex.Observable
import extensions.lazyNone
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.flags.DrawableResources
import profile.flags.StringResources

class ZeroProfileCardFragment: BaseBindingFragment<DefaultIntent, ContactsViewState, SectionBinding>() {

    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Read only on first access and then kept for the fragment's lifetime. Without a "CARD_EXTRA"
     * argument, for example when the fragment is built without newInstance, the first access
     * throws IllegalArgumentException.
     */
    private val cardLazy = lazyNone {
        requireArguments().getParcelable<Card.ZeroProfileCard>("CARD_EXTRA")
            ?: throw IllegalArgumentException(
                "Required value was null."
            )
    }

    private val card
        get() = cardLazy.value

    override val viewModel: IdleViewModel = IdleViewModel

    /**
     * No user actions reach the view model, because the stream completes without items.
     */
    override fun getIntents(): Observable<DefaultIntent> =
        Observable.empty()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SectionBinding =
        SectionBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so cached views from the destroyed view are dropped and
        // not reused by the next view.
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card is always shown as available, because only zero-profile cards can reach this
        // fragment.
        binding.includedRow.contentCard.bindCardState(CardAvailability.AvailableCard(card))

        binding.includedRow.titleView.text = getString(StringResources.activeCardTitle)
        binding.includedRow.subtitleView.text = getString(StringResources.activeCardSubtitle)
        binding.includedRow.imageView.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), DrawableResources.activeCardIcon)
        )
    }

    /**
     * Empty on purpose for this screen: all content is bound in onViewCreated and does not change
     * with state.
     */
    override fun render(viewState: ContactsViewState) {
    }

    companion object {
        /**
         * Any Card other than ZeroProfileCard throws IllegalStateException here, when the fragment
         * is created rather than when it is shown.
         */
        fun newInstance(card: Card): ZeroProfileCardFragment {
            val fragment = ZeroProfileCardFragment()
            fragment.arguments = Bundle().apply {
                when (card) {
                    is Card.ZeroProfileCard -> {
                        putParcelable("CARD_EXTRA", card)
                    }
                    else -> {
                        throw IllegalStateException("Unsupported card state $card for ActiveCardFragment")
                    }
                }
            }
            return fragment
        }
    }
}
