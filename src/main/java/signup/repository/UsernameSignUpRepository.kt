/*
 * Sends username sign-up calls to the remote API for a sign-up session identified by signUpId.
 * validateUsername checks a candidate username. commitSignUp completes sign-up and yields an
 * authorization response, building its user info partly from names held in the synchronized prefs.
 * Both return the service's ApiResult unchanged, leaving success and error handling to callers.
 */
package signup.repository

import io.aldefen.core.remote.ApiService
import core.remote.result.ApiResult
import io.aldefen.common.remote.AuthorizationResponse
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.signup.username.remote.CommitSignUpRequest
import io.aldefen.signup.username.remote.UserInfo
import io.aldefen.signup.username.remote.ValidateUsernameRequest
import prefstore.SynchronizedPrefs

class UsernameSignUpRepository(
    private val apiService: ApiService,
    private val defaultSharedPrefWrapper: SynchronizedPrefs
) {
    suspend fun validateUsername(signUpId: String, username: String): ApiResult<Unit, ValidationResponse> =
        apiService.validateUsername(ValidateUsernameRequest(signUpId, username))

    /**
     * The first and last name come from prefs, not from the caller; a name not saved is empty.
     */
    suspend fun commitSignUp(
        signUpId: String,
        username: String,
        verificationCode: String?
    ): ApiResult<AuthorizationResponse, GenericErrorResponse> =
        apiService.commitSignUp(
            CommitSignUpRequest(
                signUpId,
                UserInfo(
                    firstName = firstName,
                    lastName = lastName,
                    username = username
                ),
                verificationCode
            )
        )

    /**
     * These getters read the prefs on every access, so commitSignUp sends whatever names are
     * stored at the moment it runs, including ones saved just before the call.
     */
    private val firstName: String get() = defaultSharedPrefWrapper.getString("FIRST_NAME_KEY")
    private val lastName: String get() = defaultSharedPrefWrapper.getString("LAST_NAME_KEY")
}
