/*
 * Changes only the MinoMex state inside the cached onboarding record, then writes the whole record
 * back.
 */
package onboarding.usecase

import data.banner.LocalBannerStore
import onboarding.cache.MinoMexCache.MinoMexState

class SyncMinoMexState(private val onboardingStateDao: LocalBannerStore) {
    suspend operator fun invoke(state: MinoMexState) {
        // With no cached record nothing is saved, and with a null minoMex the record is rewritten
        // unchanged.
        val localData = onboardingStateDao.fetchCachedBanners() ?: return
        val minoMex = localData.minoMex
        val updatedData = localData.copy(
            minoMex = minoMex?.copy(state = state)
        )
        onboardingStateDao.saveCachedBanners(updatedData)
    }
}
