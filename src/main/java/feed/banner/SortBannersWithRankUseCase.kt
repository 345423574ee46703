package feed.banner

import app.banner.BannerMapper
import app.banner.BannerMapper2
import app.banner2.BannerUiModel
import app.model.enums.Priority
import io.aldefen.home.feed.remote.BannerRaw
import settings.IsCardOrderDisabledUseCase

class SortBannersWithRankUseCase(
    private val localBannersMapper: BannerMapper,
    private val remoteBannersMapper: BannerMapper2,
    private val isCardOrderDisabledUseCase: IsCardOrderDisabledUseCase,
) {

    suspend operator fun invoke(
        bannerStates: List<BannerState>,
        remoteBanners: List<BannerRaw>,
    ): List<BannerUiModel> {
        // The card-order flag is read first because the local mapper needs it as an input.
        val isBlocked = isCardOrderDisabledUseCase.isCardOrderDisabled()
        val localBanners = localBannersMapper.toBanners(bannerStates, isBlocked)
        val remoteUiBanners = remoteBannersMapper.mapBanners(remoteBanners)

        // High-ranked remote banners go to the top, the rest are appended
        return localBanners.toMutableList().apply {
            // Each HIGH banner goes in at the next top slot, so HIGH banners end up above every local
            // banner, in iteration order. Other banners keep their order at the end.
            var highIndex = 0
            remoteUiBanners.forEach { banner ->
                if (banner.bannerRank == Priority.HIGH) add(highIndex++, banner)
                else add(banner)
            }
        }
    }
}
