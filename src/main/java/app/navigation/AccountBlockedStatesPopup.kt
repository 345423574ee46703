package app.navigation

import android.content.Context
import android.content.Intent
import onboarding.state.BlockStatus

object AccountBlockedStatesPopup : ScreenTarget {

    override val className = "io.aldefen.home.accountBlockedState.AccountBlockedStatesPopupActivity"

    fun createIntent(context: Context, accountState: BlockStatus): Intent {
        // Stored as a Serializable enum; the popup picks its texts and back behaviour from it.
        return createIntent(context, this)
            .putExtra("ACCOUNT_BLOCKED_STATE_KEY", accountState)
    }
}
