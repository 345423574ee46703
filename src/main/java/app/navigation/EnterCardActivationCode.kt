package app.navigation

import android.content.Context
import android.content.Intent

object EnterCardActivationCode : ScreenTarget {

    override val className = "io.aldefen.cards.inactive_card.card_activation_code.ui.EnterCardActivationCodeActivity"

    /**
     * What the entered code is used for.
     */
    enum class ActivationFlow {
        CARD_ACTIVATION,
        RESET_PIN,
        CARD_LINKING
    }

    /**
     * Where activation was started from; reported with the "Activate Card Started" event.
     */
    enum class ActivationStartSource {
        CARD_TAB,
        DEEPLINK,
        BANNER
    }

    /**
     * activationStartSource is required by the screen for CARD_ACTIVATION and CARD_LINKING and
     * ignored for RESET_PIN. A null source or scanToken still writes its key, holding null.
     */
    fun createIntent(
        context: Context,
        activationFlow: ActivationFlow,
        activationStartSource: ActivationStartSource? = null,
        scanToken: String? = null
    ): Intent {
        return createIntent(context, this)
            .putExtra("FLOW_EXTRA", activationFlow)
            .putExtra("START_SOURCE_EXTRA", activationStartSource)
            .putExtra("SCAN_TOKEN_EXTRA", scanToken)
    }
}
