/*
 * Checks an entered passcode and turns the outcome into an UnlockResult. When
 * obnoFenVerificationManager reports a pending verification, it checks the passcode itself and the
 * API is not called. Otherwise the code wraps a CredentialsValidationRequest in an
 * ArbitraryRequest, serializes it with signRequest.json, signs it as an ES256 JWT and sends it
 * with the raw passcode through repo.unlockApp. On that path a failed-attempt counter is kept in
 * SynchronizedPrefs: a success resets it and a wrong-passcode error raises it.
 */
package app.lockscreen2

import app.auth.state.GetDeviceId
import app.auth.state.GetUserId
import app.keystore.IdentityKeyType
import app.lockscreen.LockRepo
import obnofen.ObnoFenVerificationManager
import config.ApiConfig
import core.remote.result.ApiResult
import identity.access.IdentityType
import identity.access.P2pAction
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.aldefen.common.remote.CredentialsValidationRequest
import io.aldefen.core.common.security.signing.model.ArbitraryRequest
import kotlinx.serialization.encodeToString
import prefstore.SynchronizedPrefs
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import org.joda.time.DateTime

class UnlockApp @Inject constructor(
    private val repo: LockRepo,
    private val getUserId: GetUserId,
    private val getDeviceId: GetDeviceId,
    private val signRequest: ApiConfig,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
    private val obnoFenVerificationManager: ObnoFenVerificationManager
) {

    companion object {
        private const val LOCKING_FAILED_ATTEMPTS_COUNTER_TAG = "API_UNLOCKING_FAILED_ATTEMPTS"
        /**
         * This is the counter value at which the API path gives TooManyAttempts: after 1, 2 and 3
         * wrong passcodes, 3, 2 and 1 attempts remain, and the 4th leaves 0.
         */
        private const val MAX_NUMBER_OF_FAILED_ATTEMPTS = 4
        /**
         * The error body's userMessage is compared with this case-insensitively, to tell a wrong
         * passcode apart from other API errors.
         */
        private const val BACKEND_WRONG_PASSCODE = "wrong passcode"
    }

    suspend operator fun invoke(passcodeRaw: String): UnlockResult {
        if (obnoFenVerificationManager.isVerificationPending()) {
            // The first element of the pair decides success; the second is passed on as the
            // remaining-attempts count when the user is not locked out.
            val localResult = obnoFenVerificationManager.verifyPasscode(passcodeRaw)

            return localResult.let {
                when {
                    it.first -> UnlockResult.Unlocked
                    // Lockout is checked only after verifyPasscode has run, so it sees the state
                    // that call left behind.
                    obnoFenVerificationManager.isLockedOut() -> UnlockResult.TooManyAttempts
                    else -> UnlockResult.LocalAuthenticationError(it.second)
                }
            }
        } else {
            val lockingBody = CredentialsValidationRequest(passcodeRaw)

            val arbitraryRequest = ArbitraryRequest(
                UUID.randomUUID().toString(),
                requireNotNull(getDeviceId.getDeviceId()),
                requireNotNull(getUserId.getUserId()),
                IdentityType.IDENTITY,
                P2pAction.UNLOCK,
                DateTime.now(),
                lockingBody
            )

            // Signed JWT whose key is picked by the request's identity type
            val signedRequest = Jwts.builder()
                .setPayload(signRequest.json.encodeToString(arbitraryRequest))
                .signWith(
                    when (arbitraryRequest.getKeyId()) {
                        IdentityType.IDENTITY -> signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.DEVICE_IDENTITY)
                        IdentityType.OWNER_IDENTITY -> signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.OWNER_IDENTITY)
                    },
                    SignatureAlgorithm.ES256
                )
                .compact()

            // Only a wrong-passcode ApiError changes the counter; other API errors, network errors
            // and unknown errors leave it as it was.
            return when (val unlockingResponse = repo.unlockApp(passcodeRaw, signedRequest)) {
                is ApiResult.Success -> {
                    defaultSharedPrefWrapper.setInt(LOCKING_FAILED_ATTEMPTS_COUNTER_TAG, 0)
                    UnlockResult.Unlocked
                }
                is ApiResult.ApiError -> {
                    if ((unlockingResponse.body.userMessage.lowercase(Locale.ROOT)) == (BACKEND_WRONG_PASSCODE.lowercase(Locale.ROOT))) {

                        // This is a read-increment-write of the stored count; a missing value
                        // counts as 0, so the first failure stores 1.
                        val numberOfFailedAttemptsIncludingTheCurrentOne = defaultSharedPrefWrapper.getInt(LOCKING_FAILED_ATTEMPTS_COUNTER_TAG, 0) + 1

                        val remainingNumberOfAttempts = MAX_NUMBER_OF_FAILED_ATTEMPTS - numberOfFailedAttemptsIncludingTheCurrentOne

                        defaultSharedPrefWrapper.setInt(LOCKING_FAILED_ATTEMPTS_COUNTER_TAG, numberOfFailedAttemptsIncludingTheCurrentOne)

                        // Another try is allowed only while the remaining count is above zero. The
                        // counter keeps growing past 4 (a 5th failure gives -1), so every later
                        // wrong passcode also returns TooManyAttempts until a success resets the
                        // counter.
                        if (remainingNumberOfAttempts > 0) {
                            UnlockResult.LocalAuthenticationError(remainingNumberOfAttempts)
                        } else {
                            UnlockResult.TooManyAttempts
                        }
                    } else {
                        UnlockResult.ApiError(unlockingResponse.body)
                    }
                }
                is ApiResult.NetworkError -> UnlockResult.Cancelled
                is ApiResult.UnknownError -> UnlockResult.Unsupported
            }
        }
    }
}
