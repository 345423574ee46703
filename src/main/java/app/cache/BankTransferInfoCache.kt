/*
 * Immutable holder of bank transfer details, where every field is a required non-null string.
 */
package app.cache

data class BankTransferInfoCache(
    val bankName: String,
    val userName: String,
    val accountNumber: String,
    val userAddress: String,
    val bankBranch: String,
    val bankAddress: String,
    val swiftCode: String,
    val infoUrl: String
)
