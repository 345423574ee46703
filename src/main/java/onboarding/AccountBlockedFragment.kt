/*
 * Shows the blocked-account screen for a block status passed in through the fragment arguments.
 * newInstance stores the status as a Serializable. When the view is created, it is read lazily and
 * drives both the header card state and the help popup. A separate button opens support
 * conversations through the injected NorbeVoManager. No intents are emitted and render does
 * nothing.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.card.CardAvailability
import app.databinding.AccountBlockedBinding
import app.navigation.AccountBlockedStatesPopup
import app.onboarding.BaseAccountBlockedFragment
import app.ui.base.IdleViewModel
import norbevo.NorbeVoManager
import extensions.lazyNone
import onboarding.state.BlockStatus as AccountStateRaw
import javax.inject.Inject
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.flags.R

class AccountBlockedFragment :
    BaseAccountBlockedFragment<DefaultIntent, ContactsViewState, AccountBlockedBinding>() {

    override val viewModel = IdleViewModel.instance

    override fun render(viewState: ContactsViewState) {}

    /**
     * Must be injected before the support button is clicked; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var norbeVoManager: NorbeVoManager
    /**
     * Read on first use. If the key is missing, casting null to this non-null type throws instead
     * of returning null.
     */
    private val accountState: AccountStateRaw by lazyNone {
        requireArguments().getSerializable("ACCOUNT_BLOCKED_STATE_KEY") as AccountStateRaw
    }

    override fun getIntents(): io.reactivex.Observable<DefaultIntent> =
        io.reactivex.Observable.empty()

    var viewCache = mutableMapOf<Int, View>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(header) {
                contentCard.bindCardState(CardAvailability.CardBlocked(accountState))
                subtitleView.text = getString(R.string.account_blocked_subtitle)
                titleView.text = getString(R.string.account_blocked_title)
                imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_account_blocked))
                root.setOnClickListener { openAccountHelp(it) }
            }
            // The qualified this is needed because inside with(binding) the name contactSupport
            // refers to the button, not to this method.
            contactSupport.setOnClickListener { this@AccountBlockedFragment.contactSupport(it) }
        }
    }

    private fun openAccountHelp(view: View) {
        // Passes the same block status to the popup, so the help screen matches the state shown on
        // the header card.
        startActivity(AccountBlockedStatesPopup.createIntent(requireContext(), accountState))
    }

    private fun contactSupport(view: View) {
        norbeVoManager.showConversations()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): AccountBlockedBinding {
        return AccountBlockedBinding.inflate(inflater, parent, false)
    }


    companion object {
        /**
         * Arguments are attached before the fragment is returned. The key must match the one
         * accountState reads.
         */
        fun newInstance(accountState: AccountStateRaw): AccountBlockedFragment {
            val fragment = AccountBlockedFragment()
            Bundle().apply {
                putSerializable("ACCOUNT_BLOCKED_STATE_KEY", accountState)
            }.also {
                fragment.arguments = it
            }
            return fragment
        }

    }

}
