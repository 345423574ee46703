/*
 * A serializable set of four account access states, encoded by constant name.
 */
package io.aldefen.account_limits_common

import kotlinx.serialization.Serializable

@Serializable
enum class AccountLimitsRaw {
    ZERO_ACCESS,
    FULL_ACCESS,
    LIMITED_ACCESS,
    UNSPECIFIED
}
