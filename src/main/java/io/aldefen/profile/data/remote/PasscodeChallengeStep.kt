/*
 * Decoded passcode step holding a length class and a migration flag that is null when absent.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PasscodeChallengeStep(
    @SerialName("class")
    val passcodeClass: PassCodeClass,
    @SerialName("migration_disabled")
    val isMigrationDisabled: Boolean? = null
) {
    /**
     * JSON values decode by exact constant name.
     */
    enum class PassCodeClass { LENGTH_SIX, LENGTH_FOUR }
}
