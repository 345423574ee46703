/*
 * Converts a raw user-details response into one UserCache, handing each section to its own mapper
 * and using the profile id as the cache id. Profile, main account and both referral sections are
 * always mapped. BankTransferInfo, zaltevexInfo, cardState and instapayInfo are mapped only when
 * present and otherwise stay null.
 */
package app.profile.mapping

import app.cache.UserCache
import io.aldefen.profile.data.remote.UserInfoDetailsRaw

object UserInfoMapper {
    fun map(userInfoDetailsRaw: UserInfoDetailsRaw): UserCache {
        return UserCache(
            id = userInfoDetailsRaw.profile.id,
            profile = ProfileMapper.toCache(userInfoDetailsRaw.profile),
            mainAccount = MainAccountMapper.toCache(userInfoDetailsRaw.mainAccount),
            referralData = ReferralDataMapper.toCache(userInfoDetailsRaw.referralData),
            referral = ReferralMapper.toCache(userInfoDetailsRaw.referral),
            bankTransferInfo = userInfoDetailsRaw.bankTransferInfo?.run { BankTransferInfoMapper.map(this) },
            zaltevexInfo = userInfoDetailsRaw.zaltevexInfo?.run { ZaltevexInfoMapper.map(this) },
            cardState = userInfoDetailsRaw.cardState?.run { CardStateMapper.map(this) },
            instapayInfo = userInfoDetailsRaw.instapayInfo?.run { InstapayInfoMapper.map(this) }
        )
    }
}
