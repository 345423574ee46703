package app.navigation

import android.content.Context
import android.content.Intent

object CardOnboarding : ScreenTarget {

    override val className = "io.aldefen.cards.order_card.CardOnboardingActivity"

    /**
     * Where ordering a card was started from. SIGN_UP makes the screen continue the sign-up
     * flow.
     */
    enum class CardOnboardingSource {
        SIGN_UP,
        CARD_TAB,
        DEEPLINK,
        BANNER
    }

    fun createIntent(context: Context, source: CardOnboardingSource): Intent {
        // The screen casts this extra without a null check, so it is always written.
        return createIntent(context, this)
            .putExtra("CARD_ORDER_START_SOURCE", source)
    }
}
