/*
 * Main account record decoded from JSON; if the account_limits key is absent, decoding uses
 * AccountLimitsRaw.UNSPECIFIED instead of failing.
 */
package io.aldefen.profile.data.remote

import io.aldefen.account_limits_common.AccountLimitsRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MainAccountRaw(
    val id: String,
    val currency: String,
    val country: CountryRaw,
    @SerialName("account_limits")
    val accountLimits: AccountLimitsRaw = AccountLimitsRaw.UNSPECIFIED,
)
