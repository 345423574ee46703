/*
 * Shows a fixed contact-support panel. onViewCreated fills the included button bar's card, title,
 * subtitle and icon from resources, and the action button opens the pending-order confirmation
 * popup activity. The MVI base class is satisfied with no intents, a shared idle view model and an
 * empty render, so all content is set once when the view is created and never changes afterward.
 */
package contactsupport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.IncludedButtonBinding
import mvi.ContactsViewState
import mvi.DefaultIntent
import app.navigation.PendingOrderConfirmationPopupIntents
import profile.flags.DrawableResources
import profile.flags.StringResources
import app.ui.base.BaseBindingFragment
import app.ui.base.IdleViewModel

class ContactSupportFragment :
    BaseBindingFragment<DefaultIntent, ContactsViewState, IncludedButtonBinding>() {
    companion object {
        fun newInstance() = ContactSupportFragment()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        

        // The card is always drawn in its expired state here, whatever the user's real card data
        // is.
        binding.buttonBar.contentCard.bindCardState(cardState = CardAvailability.Expired)
        binding.buttonBar.titleView.text =
            getString(StringResources.contactSupportTitle)
        binding.buttonBar.subtitleView.text =
            getString(StringResources.contactSupportMessage)
        binding.buttonBar.imageView.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(
                requireContext(),
                DrawableResources.contactSupportIcon,
            ),
        )
        
        // Each tap builds a fresh intent from the current context and starts the popup activity.
        binding.actionButton.setOnClickListener {
            startActivity(PendingOrderConfirmationPopupIntents.createIntent(requireContext()))
        }
        
    }
    
    // This screen emits no intents.
    override fun getIntents(): io.reactivex.Observable<DefaultIntent> =
        io.reactivex.Observable.empty()

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): IncludedButtonBinding =
        IncludedButtonBinding.inflate(inflater, container, false)

    /**
     * Shared idle instance, so this screen keeps no view-model state of its own.
     */
    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun render(viewState: ContactsViewState) {
        // Static screen; nothing to render.
    }
    
}
