/*
 * Intents the signup view can send: a request for app configs that carries the referral flag, and
 * submissions of an advertising id or messaging token, either of which may be null.
 */
package signup2

import mvi.ViewIntent

internal sealed class SignupIntent : ViewIntent {

    internal data class GetAppConfigsIntent(
        val isReferrerCodeApplied: Boolean
    ) : SignupIntent()

    internal data class SubmitAdvertisingId(
        val googleAdId: String? = null,
    ) : SignupIntent()

    internal data class SubmitMessagingServiceToken(
        val fcmToken: String? = null,
    ) : SignupIntent()
}
