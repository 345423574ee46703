/*
 * Serializable bank transfer details mapped from snake_case JSON keys. Every field is a non-null
 * String with no default, so decoding needs each key to be present.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BankTransferInfo(
    @SerialName("bank_name") val bankName: String,
    @SerialName("user_name") val userName: String,
    @SerialName("account_number") val accountNumber: String,
    @SerialName("user_address") val userAddress: String,
    @SerialName("bank_branch") val bankBranch: String,
    @SerialName("bank_address") val bankAddress: String,
    @SerialName("swift_code") val swiftCode: String,
    @SerialName("info_url") val infoUrl: String
)
