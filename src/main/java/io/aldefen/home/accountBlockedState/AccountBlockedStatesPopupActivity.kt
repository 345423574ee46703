/*
 * Shows a notice for a blocked account, choosing title, body, visible controls and back behaviour
 * from the block state carried by the launching intent. onCreate reads that state, lets
 * applyBlockedMode set visibility and the backAction lambda, then wires the buttons. The
 * overridden onBackPressed sends hardware back, the toolbar icon and the secondary button through
 * that lambda, so all three behave alike.
 */
package io.aldefen.home.accountBlockedState

import android.os.Bundle
import app.ui.base.IdleViewModel
import app.home.bindings.ToolbarAndButtonsBinding
import norbevo.NorbeVoManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import extensions.goToHomeScreen
import extensions.lazyNone
import io.aldefen.home.StringAccountStates
import onboarding.state.BlockStatus as AccountStateRaw
import javax.inject.Inject
import mvi.ContactsViewState
import mvi.DefaultIntent
import app.ui.extensions.hide
import app.ui.extensions.show

@AndroidEntryPoint
class AccountBlockedStatesPopupActivity : AccountBlockedStatesBaseActivity<DefaultIntent, ContactsViewState, ToolbarAndButtonsBinding>() {

    @Inject
    lateinit var norbeVoManager: NorbeVoManager
    /**
     * Read lazily on first access, which happens in onCreate. The intent must carry this extra as
     * a BlockStatus, or the cast throws.
     */
    private val accountState: AccountStateRaw by lazyNone { requireNotNull(intent).getSerializableExtra("ACCOUNT_BLOCKED_STATE_KEY") as AccountStateRaw }
    override val viewModel: IdleViewModel = IdleViewModel.instance
    // Replaced once the block type is known; a hard block sends the user home instead of closing.
    private var backAction: () -> Unit = {}

    /**
     * The only place backAction is replaced. true shows the secondary button and toolbar and lets
     * back close the screen. false hides both, leaving the primary button as the only on-screen
     * control.
     */
    private fun applyBlockedMode(blocked: Boolean) {
        binding.apply {
            if (blocked) {
                secondaryButton.show()
                toolbar.show()
                // Calls super so back reaches the base class. Calling onBackPressed here would
                // invoke backAction again and recurse without end.
                backAction = { super.onBackPressed() }
            } else {
                secondaryButton.hide()
                toolbar.hide()
                backAction = { goToHomeScreen() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // Any state other than these three leaves the inflated texts and visibility unchanged
            // and backAction empty, so back presses then do nothing.
            when (accountState) {
                AccountStateRaw.BLOCKED_KYC -> {
                    applyBlockedMode(true)
                    titleText.text = getString(StringAccountStates.SHOW_BLOCKED_STATE_TITLE)
                    subtitleText.text = getString(StringAccountStates.SHOW_BLOCKED_KYC_STATE_BODY)
                }
                AccountStateRaw.BLOCKED_ACTIVITY -> {
                    applyBlockedMode(true)
                    titleText.text = getString(StringAccountStates.SHOW_BLOCKED_STATE_TITLE)
                    subtitleText.text = getString(StringAccountStates.SHOW_BLOCKED_ACTIVITY_STATE_BODY)
                }
                AccountStateRaw.HARD_BLOCKED -> {
                    applyBlockedMode(false)
                    titleText.text = getString(StringAccountStates.SHOW_HARD_BLOCKED_TITLE)
                    subtitleText.text = getString(StringAccountStates.SHOW_HARD_BLOCKED_BODY)
                }
                else -> {}
            }
            // Set for every state, including the unhandled ones, so the primary button always
            // calls showConversations.
            primaryButton.setOnClickListener { norbeVoManager.showConversations() }
            secondaryButton.setOnClickListener { onBackPressed() }
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun createBinding() = ToolbarAndButtonsBinding.inflate(layoutInflater)
    /**
     * No intents and an empty render: the screen holds no view state, and everything is set once
     * in onCreate.
     */
    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
    override fun render(viewState: ContactsViewState) {}
    override fun onBackPressed() = backAction()
}
