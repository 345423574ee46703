/*
 * Reads the card lock state from the cached profile, yielding null when there is no cached profile
 * or no card state.
 */
package app.profile.usecase

import app.cache.CardStateCache.LockState
import app.profile.repo.ProfileCommonActions

class GetCardLockState(private val profileCommonActions: ProfileCommonActions) {
    suspend operator fun invoke(): LockState? {
        return profileCommonActions.getProfile()?.run {
            this.cardState?.lockState
        }
    }
}
