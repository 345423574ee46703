package app.addmoney.usecases

import app.cache.ZaltevexInfoCache
import app.profile.repo.ProfileCommonActions

class GetZaltevexAccountInfoUseCase(
    private val repository: ProfileCommonActions,
) {
    suspend operator fun invoke(): ZaltevexInfoCache? {
        // Null when there is no profile or it has no Zaltevex info.
        return repository.getProfile()?.zaltevexInfo
    }
}
