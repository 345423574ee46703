/*
 * Raw user details decoded from JSON, holding profile, main account and referral sections plus
 * optional payment and card sections.
 */
package io.aldefen.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first four sections are required. The last four become null when their keys are absent.
 * referralData reads the key referral_campaign.
 */
@Serializable
data class UserInfoDetailsRaw(
    val profile: ProfileRaw,
    @SerialName("main_account")
    val mainAccount: MainAccountRaw,
    @SerialName("referral_campaign")
    val referralData: ReferralDataRaw,
    val referral: ReferralRaw,
    @SerialName("bank_transfer_info")
    val bankTransferInfo: BankTransferInfo? = null,
    @SerialName("zaltevex_info")
    val zaltevexInfo: ZaltevexInfoRaw? = null,
    @SerialName("instapay_info")
    val instapayInfo: InstapayInfoRaw? = null,
    @SerialName("card_state")
    val cardState: CardStateRaw? = null,
)
