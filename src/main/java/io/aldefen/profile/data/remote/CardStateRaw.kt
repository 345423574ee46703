/*
 * Serializable card state that decodes lock_state into LockState, and falls back to
 * LOCK_STATE_UNSPECIFIED when the key is missing.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardStateRaw(
    @SerialName("lock_state") val lockState: LockState = LockState.LOCK_STATE_UNSPECIFIED
) {
    enum class LockState {
        LOCKED, UNLOCKED, LOCK_STATE_UNSPECIFIED
    }
}
