/*
 * Groups one user's cached data under an id; the bank transfer, zaltevex, card and instapay parts
 * may be null.
 */
package app.cache

data class UserCache(
    val id: String,
    val profile: ProfileCache,
    val mainAccount: AccountInfo,
    val referralData: ReferralDataCache,
    val referral: ReferralCache,
    val bankTransferInfo: BankTransferInfoCache?,
    val zaltevexInfo: ZaltevexInfoCache?,
    val cardState: CardStateCache?,
    val instapayInfo: InstapayInfoCache?
)
