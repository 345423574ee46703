/*
 * Reads and writes the stored UserCache record through database.passcodeApi() and fetches user
 * info from ProfileApi. The methods that replace one part of the record first load it with
 * getProfile, copy it with the new referral or profile, and save the copy, so a record must
 * already exist. syncUserInfoDetails saves a whole record instead. Most writes run inside
 * NonCancellable, so a cancelled caller does not stop the save once it has started.
 */
package app.profile.repo

import app.cache.UserCache
import app.cache.ProfileCache
import app.profile.mapping.CardLockStateMapper
import app.profile.mapping.ProfileMapper
import app.profile.mapping.ReferralMapper
import app.profile.mapping.UserInfoMapper
import gw.ProfileApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.database.AldefenDatabase
import io.aldefen.profile.data.remote.CardStateRaw
import io.aldefen.profile.data.remote.ProfileRaw
import io.aldefen.profile.data.remote.ReferralRaw
import io.aldefen.profile.data.remote.UserInfoDetailsRaw
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.NonCancellable

class ProfileCommonActions @Inject internal constructor(
    private val apiService: ProfileApi,
    private val database: AldefenDatabase
) {

    suspend fun syncReferral(referral: ReferralRaw) {
        // requireNotNull throws when nothing is stored yet. Unlike the profile syncs, this load
        // and save is not wrapped in NonCancellable.
        requireNotNull(getProfile()).copy(referral = ReferralMapper.toCache(referral)).also {
            database.passcodeApi().savePasscode(it)
        }
    }

    suspend fun getProfile(): UserCache? {
        return database.passcodeApi().getPasscode()
    }

    suspend fun fetchUserInfoDetails(): ApiResult<UserInfoDetailsRaw, GenericErrorResponse> {
        return apiService.fetchUserInfo()
    }

    suspend fun syncProfileDetails(profileCache: ProfileCache) {
        withContext(NonCancellable) {
            // The load and the save run inside the same non-cancellable block, so the copy changes
            // only the profile field of the record just loaded.
            requireNotNull(getProfile()).copy(profile = profileCache).let {
                database.passcodeApi().savePasscode(it)
            }
        }
    }

    suspend fun syncProfileDetails(profileRaw: ProfileRaw) {
        withContext(NonCancellable) {
            requireNotNull(getProfile()).copy(profile = ProfileMapper.toCache(profileRaw)).let {
                database.passcodeApi().savePasscode(it)
            }
        }
    }

    suspend fun syncUserInfoDetails(userCache: UserCache) {
        withContext(NonCancellable) {
            database.passcodeApi().savePasscode(userCache)
        }
    }

    suspend fun syncUserInfoDetails(userInfoDetailsRaw: UserInfoDetailsRaw) {
        withContext(NonCancellable) {
            // UserInfoMapper builds a complete UserCache from the raw details, so no stored record
            // is read first.
            UserInfoMapper.map(userInfoDetailsRaw).let {
                database.passcodeApi().savePasscode(it)
            }
        }
    }

    suspend fun syncCardState(lockState: CardStateRaw.LockState) {
        // This goes through updatePasscode, with the mapped lock state as its argument, rather
        // than the load-copy-save path used above.
        database.passcodeApi().updatePasscode(CardLockStateMapper.mapLockState(lockState))
    }
}
