/*
 * Saves a user's first and last name to shared preferences and sends them, with an auth session
 * id, to the remote API for validation. The two calls are independent: saving does not validate,
 * and validating does not save.
 */
package signup3

import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.signup.info.remote.ValidateUserInfoRequest
import prefstore.SynchronizedPrefs

class UserInfoRepository(
    private val apiService: ApiService,
    private val defaultSharedPrefWrapper: SynchronizedPrefs
) {

    fun saveUserName(
        firstName: String,
        lastName: String
    ) {
        // Both names go under fixed keys, so each call overwrites the previously stored pair.
        defaultSharedPrefWrapper.setString("FIRST_NAME_KEY", firstName)
        defaultSharedPrefWrapper.setString("LAST_NAME_KEY", lastName)
    }

    suspend fun validateUserInfo(
        sessionId: String,
        firstName: String,
        lastName: String
    ): ApiResult<Unit, ValidationResponse> {

        val signupInfoRequest = ValidateUserInfoRequest(
            authSessionId = sessionId,
            firstName = firstName,
            lastName = lastName
        )

        // The API result is returned as-is; no error mapping happens here.
        return apiService.validateUserInfo(
            body = signupInfoRequest
        )
    }
}
