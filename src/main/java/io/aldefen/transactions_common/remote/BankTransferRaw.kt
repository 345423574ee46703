/*
 * Holds bank transfer details decoded from serialized data, with snake_case keys mapped to
 * camelCase properties.
 */
package io.aldefen.transactions_common.remote

import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only is_inbound has no default, so decoding fails when that key is missing; sender_bank_name
 * fills bankName.
 */
@Serializable
data class BankTransferRaw(
    @SerialName("sender_name")
    val senderName: String? = null,
    @SerialName("sender_account_number")
    val senderAccountNumber: String? = null,
    @SerialName("sender_bank_name")
    val bankName: String? = null,
    @SerialName("is_inbound")
    val isInbound: Boolean,
    @SerialName("merchant_group")
    val merchantGroup: MerchantGroupRaw? = null,
    @SerialName("fx_amount")
    val fxAmount: MonetaryValue? = null
)
