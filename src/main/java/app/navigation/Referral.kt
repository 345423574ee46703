package app.navigation

import android.content.Context
import android.content.Intent

object Referral : ScreenTarget {

    override val className = "io.aldefen.referral.ui.ReferralActivity"

    /**
     * Where the referral screen was opened from; reported with "Referral Screen Opened".
     */
    enum class ReferralSource {
        PROFILE,
        CARD_TAB,
        DEEPLINK,
        BANNER
    }

    /**
     * isFromSignUpQueue is true only when opened from the sign-up queue screen.
     */
    fun createIntent(
        context: Context,
        isFromSignUpQueue: Boolean = false,
        source: ReferralSource
    ): Intent {
        return createIntent(context, this)
            .putExtra("EXTRA_IS_FROM_SIGN_UP_QUEUE", isFromSignUpQueue)
            .putExtra("REFERRAL_SCREEN_START_SOURCE_EXTRA", source)
    }
}
