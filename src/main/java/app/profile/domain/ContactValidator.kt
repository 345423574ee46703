/*
 * On every call, invoke reads the session id from the session store first. It then passes that id
 * with both names to the repository's validation and returns the resulting ApiResult as it is.
 */
package app.profile.domain

import app.auth.session.PkceSessionStore
import core.remote.result.ApiResult
import io.aldefen.common.remote.ValidationResponse
import signup3.UserInfoRepository

/**
 * Validates the user's first and last name for the current session.
 */
class ContactValidator(
    private val repo: UserInfoRepository,
    private val sessionRepo: PkceSessionStore,
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
    ): ApiResult<Unit, ValidationResponse> {
        val sessionId = sessionRepo.getSessionId()
        return repo.validateUserInfo(sessionId, firstName, lastName)
    }
}
