/*
 * Builds an explicit intent for the screen class named below, passing a KycState extra that
 * defaults to APPLYING.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object KycIntroIntents : ScreenTarget {

    override val className = "io.aldefen.cards.order_card.kyc.intro.ui.KycIntroActivity"

    enum class KycState {
        REJECTED,
        APPLYING
    }

    fun createIntent(context: Context, kycState: KycState = KycState.APPLYING): Intent {
        val intent = createIntent(context, this)
        // The enum is passed as a Serializable extra.
        intent.putExtra("KYC_STATE_KEY", kycState)
        return intent
    }

}
