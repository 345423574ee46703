/*
 * Serializable status record with a required expiry time; because expiresAt is @Contextual, the
 * format's serializers module must provide a DateTime serializer or decoding fails.
 */
package io.aldefen.onboarding_state.remote

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

@Serializable
data class MinoMexRaw(
    val state: MinoMexState = MinoMexState.UNSPECIFIED,
    @SerialName("expires_at")
    @Contextual val expiresAt: DateTime,
) {
    @SerialName("io.aldefen.onboarding_state.remote.MinoMexRaw.MinoMexStateRaw")
    enum class MinoMexState {
        PENDING,
        REDEEMED,
        EXPIRED,
        /**
         * Used as the default whenever the state key is absent.
         */
        UNSPECIFIED,
    }
}
