/*
 * Shows one fixed list row with a card state, a title, a subtitle and a globe icon. The fragment
 * plugs into the MVI base fragment but sends no intents and renders nothing. It uses the shared
 * IdleViewModel instance as its view model. The view cache is cleared when the view is destroyed.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.ListItemBinding
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.flags.R

class ContentFragment : BaseBindingFragment<DefaultIntent, ContactsViewState, ListItemBinding>() {

    var viewCache: MutableMap<Int, View?> = mutableMapOf()

    private val scope = IdleViewModel.instance

    companion object {
        fun create() = ContentFragment()
    }

    override val viewModel: IdleViewModel get() = scope

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ListItemBinding {
        return ListItemBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The row content is set once here and never changes, since render ignores the view state.
        with(binding.includedRow) {
            contentCard.bindCardState(CardAvailability.Unknown)
            subtitleView.text = getString(R.string.oid_link_intl)
            titleView.text = getString(R.string.p2p_send_by_oid)
            imageView.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_globe_16)
            )
        }
    }

    /**
     * Left empty because the row text and icon are fixed in onViewCreated.
     */
    override fun render(viewState: ContactsViewState) {
    }

    /**
     * An empty stream completes at once, so the view model receives no intents from this screen.
     */
    override fun getIntents(): io.reactivex.Observable<DefaultIntent> = io.reactivex.Observable.empty()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cached views so none of them outlive the destroyed view.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
