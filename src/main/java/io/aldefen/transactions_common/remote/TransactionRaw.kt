/*
 * Holds one transaction as decoded with kotlinx.serialization, mapping each property to a
 * snake_case JSON key and giving defaults to the optional ones. It carries several nullable detail
 * objects, one per kind of transaction, and its init block checks that the detail matching `type`
 * is present. Construction and decoding both run that check, so an inconsistent payload fails with
 * IllegalArgumentException instead of yielding a half-filled object.
 */
package io.aldefen.transactions_common.remote

import app.category.SpendingCategory as CategoryTypeRaw
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime

@Serializable
data class TransactionRaw(
    @SerialName("id") val id: String,
    @SerialName("category") val category: CategoryTypeRaw,
    @SerialName("amount")
    val amount: MonetaryValue,
    @SerialName("display_time")
    @Contextual val displayTime: DateTime,
    @SerialName("note") val note: String? = null,
    @SerialName("type") val type: TransactionTypeRaw = TransactionTypeRaw.UNSPECIFIED,
    @SerialName("purchase") val purchase: PurchaseRaw? = null,
    @SerialName("p2p_transfer") val p2pTransfer: P2pTransferRaw? = null,
    @SerialName("fees") val fees: List<TransactionFeesRaw>,
    @SerialName("rewards") val rewards: List<TransactionRewardRaw>,
    @SerialName("state") val state: TransactionStateRaw,
    @SerialName("decline_reason") val declineReason: DeclineReasonRaw? = DeclineReasonRaw.OTHER,
    @SerialName("bank_transfer") val bankTransfer: BankTransferRaw? = null,
    @SerialName("cash_withdrawal") val cashWithdrawal: CashWithdrawalRaw? = null,
    @SerialName("refund") val refund: RefundRaw? = null,
    @SerialName("zaltevex_transfer") val zaltevexTransfer: ZaltevexTransferRaw? = null,
    @SerialName("aldefen_reward") val aldefenReward: AldefenRewardRaw? = null,
    @SerialName("ipn_transfer") val ipnTransfer: IpnTransfer? = null,
    @SerialName("statement_descriptor") val statementDescriptor: String? = null,
    @SerialName("can_be_split") val canBeSplit: Boolean = false,
    @SerialName("p2p_refund") val p2PRefund: P2PRefundRaw? = null
) {
    /**
     * The plugin-generated decoding constructor also runs this block, so the check covers JSON
     * input as well as direct construction.
     */
    init {
        // Only presence is checked: type PURCHASE with both purchase and refund set passes.
        // UNSPECIFIED, the default, and any type not listed reach the else branch and need no
        // detail object.
        when (type) {
            TransactionTypeRaw.PURCHASE -> require(purchase != null) { "Transaction type was $type but purchase was null" }
            TransactionTypeRaw.P2P_TRANSFER -> require(p2pTransfer != null) { "Transaction type was $type but p2p_transfer was null" }
            TransactionTypeRaw.REFUND -> require(refund != null) { "Transaction type was $type but refund was null" }
            TransactionTypeRaw.BANK_TRANSFER -> require(bankTransfer != null) { "Transaction type was $type but bank_transfer was null" }
            TransactionTypeRaw.CASH_WITHDRAWAL ->
                require(cashWithdrawal != null) { "Transaction type was $type but cash_withdrawal was null" }
            TransactionTypeRaw.ZALTEVEX_TRANSFER -> require(zaltevexTransfer != null) { "Transaction type was $type but zaltevex_transfer was null" }
            TransactionTypeRaw.ALDEFEN_REWARD -> require(aldefenReward != null) { "Transaction type was $type but aldefen_reward was null" }
            TransactionTypeRaw.IPN_TRANSFER -> require(ipnTransfer != null) { "Transaction type was $type but ipn_transfer was null" }
            TransactionTypeRaw.P2P_REFUND -> require(p2PRefund != null) { "Transaction type was $type but p2p_refund was null" }
            else -> Unit
        }
    }
}
