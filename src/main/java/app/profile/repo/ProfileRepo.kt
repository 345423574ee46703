/*
 * Wraps ProfileApi calls for passcode, phone number, picture, username, address, referral and fee
 * endpoints, building request bodies from plain arguments; most methods return the server's
 * ApiResult unchanged. The only state it holds is SynchronizedPrefs: getClientId reads a stored
 * client id, and getPasscodeClass reads and writes two passcode migration flags that decide
 * whether a network call is made at all. logout discards its response. The repo enforces no order
 * between related steps, such as starting a change and later confirming it with a session id; that
 * ordering is up to the callers.
 */
package app.profile.repo

import core.remote.result.ApiResult
import gw.ProfileApi
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.AddReferralResponse
import io.aldefen.profile.data.remote.AddressRequestBody
import io.aldefen.profile.data.remote.CitiesAndAreas
import io.aldefen.profile.data.remote.ConfirmNewPhoneNumberRequest
import io.aldefen.profile.data.remote.Device
import io.aldefen.profile.data.remote.FessDetailsResponse
import io.aldefen.profile.data.remote.InitiateChangePassCodeRequest
import io.aldefen.profile.data.remote.InitiateUpdatePassCodeResponse
import io.aldefen.profile.data.remote.LocationRequestBody
import io.aldefen.profile.data.remote.LogoutRequest
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import io.aldefen.profile.data.remote.Phone
import io.aldefen.profile.data.remote.EvriBexResponse
import io.aldefen.profile.data.remote.ProfilePictureFile
import io.aldefen.profile.data.remote.ProfileResponse
import io.aldefen.profile.data.remote.ReferrerCodeRequest
import io.aldefen.profile.data.remote.ResendOtpRequest
import io.aldefen.profile.data.remote.SaveProfilePictureRequest
import io.aldefen.profile.data.remote.SetNewPassCodeRequest
import io.aldefen.profile.data.remote.SetNewPhoneNumberRequest
import io.aldefen.profile.data.remote.UpdateAddressRequest
import io.aldefen.profile.data.remote.UpdateUsernameRequest
import prefstore.SynchronizedPrefs

class ProfileRepo internal constructor(
    private val apiService: ProfileApi,
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
) {
    /**
     * Reads whatever SynchronizedPrefs holds under CLIENT_ID_KEY, which may be null; no network
     * call is made.
     */
    fun getClientId(): String? {
        return defaultSharedPrefWrapper.getString("CLIENT_ID_KEY")
    }

    /**
     * A missing migrated flag defaults to false, so the first call always asks the server. Once
     * the flag is true, the method builds a LENGTH_SIX step locally and never contacts the server
     * again. Nothing in this class clears the flag.
     */
    suspend fun getPasscodeClass(): ApiResult<PasscodeChallengeStep, GenericErrorResponse> {
        val isMigrated =
            defaultSharedPrefWrapper.getBoolean("IS_4_DIGITS_PASSCODE_MIGRATED", false)
        return if (isMigrated) {
            ApiResult.Success(PasscodeChallengeStep(PasscodeChallengeStep.PassCodeClass.LENGTH_SIX))
        } else {
            val result = apiService.fetchPasscodeChallenge()
            // Persist the migration flags reported by the server
            if (result is ApiResult.Success) {
                val step = result.body
                // A null isMigrationDisabled leaves the stored disable flag as it was, while true
                // or false overwrites it.
                step.isMigrationDisabled?.let { isDisabled ->
                    defaultSharedPrefWrapper.setBoolean(
                        "IS_4_DIGITS_PASSCODE_MIGRATION_DISABLE",
                        isDisabled,
                    )
                }
                // Only a LENGTH_SIX answer sets the migrated flag. Any other class leaves it
                // unset, so the next call goes to the server again.
                if (step.passcodeClass == PasscodeChallengeStep.PassCodeClass.LENGTH_SIX) {
                    defaultSharedPrefWrapper.setBoolean(
                        "IS_4_DIGITS_PASSCODE_MIGRATED",
                        true,
                    )
                }
            }
            // Failure results come back here without any prefs being written.
            result
        }
    }

    suspend fun setNewPassCode(
        sessionId: String,
        newPassCode: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        return apiService.confirmNewPassCode(
            SetNewPassCodeRequest(
                sessionId = sessionId,
                newPassCode = newPassCode,
            ),
        )
    }

    suspend fun logout(
        clientId: String,
        deviceId: String,
    ) {
        // The ApiResult is dropped, so callers can't tell whether logout succeeded. deviceId goes
        // into the clientAssertion field.
        apiService.logout(
            LogoutRequest(
                clientId = clientId,
                clientAssertion = deviceId,
            ),
        )
    }

    suspend fun getProfile(): ApiResult<ProfileResponse, GenericErrorResponse> {
        return apiService.fetchProfile()
    }

    internal suspend fun initiateChangePassCode(
        passCode: String,
        deviceId: String,
        assertion: String,
        attestationToken: String,
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse> {
        // Device is built from positional arguments, so this depends on its parameter order being
        // id, assertion, attestationToken, as named in initiateChangeMobileNumber.
        val device = Device(deviceId, assertion, attestationToken)
        return apiService.initiatePassCodeUpdate(
            InitiateChangePassCodeRequest(device = device, passCode = passCode),
        )
    }

    internal suspend fun initiateChangeMobileNumber(
        passCode: String,
        deviceId: String,
        assertion: String,
        attestationToken: String,
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse> {
        val device = Device(
            id = deviceId,
            assertion = assertion,
            attestationToken = attestationToken,
        )
        // Sends the same request body as initiateChangePassCode, to the mobile number's endpoint.
        return apiService.initiateMobileNumberUpdate(
            InitiateChangePassCodeRequest(
                device = device,
                passCode = passCode,
            ),
        )
    }

    suspend fun resendOtp(
        sessionId: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        return apiService.resendOtp(ResendOtpRequest(sessionId))
    }

    suspend fun getProfilePicture(): ApiResult<ProfilePictureFile, GenericErrorResponse> {
        return apiService.requestProfilePictureTarget()
    }

    suspend fun saveProfilePicture(
        upi: String,
        failIfExists: Boolean,
    ): ApiResult<ProfileResponse, GenericErrorResponse> {
        // upi becomes fileId, and failIfExists is forwarded unchanged as isAvatar.
        return apiService.commitProfilePicture(
            SaveProfilePictureRequest(
                fileId = upi,
                isAvatar = failIfExists,
            ),
        )
    }

    suspend fun deleteProfilePicture(): ApiResult<ProfileResponse, GenericErrorResponse> {
        return apiService.deleteProfilePicture()
    }

    suspend fun updateUsername(
        username: String?,
    ): ApiResult<ProfileResponse, GenericErrorResponse> {
        // A null username is passed through inside the request rather than rejected.
        return apiService.updateUsername(UpdateUsernameRequest(username = username))
    }

    suspend fun setNewPhoneNumber(
        sessionId: String,
        countryCode: String,
        nationalNumber: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        // nationalNumber is sent as Phone.phoneNumber next to countryCode, with no formatting or
        // validation here.
        return apiService.setNewPhoneNumber(
            SetNewPhoneNumberRequest(
                sessionId = sessionId,
                phone = Phone(
                    countryCode = countryCode,
                    phoneNumber = nationalNumber,
                ),
            ),
        )
    }

    suspend fun confirmNewPhoneNumber(
        sessionId: String,
        otpCode: String,
    ): ApiResult<Unit, GenericErrorResponse> {
        return apiService.confirmNewPhoneNumber(
            ConfirmNewPhoneNumberRequest(
                sessionId = sessionId,
                otpCode = otpCode,
            ),
        )
    }

    suspend fun updateAddress(
        countryCode: String,
        cityId: Int,
        areaId: Int,
        streetName: String,
        buildingNumber: String,
    ): ApiResult<ProfileResponse, GenericErrorResponse> {
        // streetName fills fullAddress, and each id is wrapped on its own. For example, cityId 3
        // and areaId 12 become city = LocationRequestBody(id = 3) and area =
        // LocationRequestBody(id = 12).
        return apiService.updateAddress(
            UpdateAddressRequest(
                AddressRequestBody(
                    country = countryCode,
                    buildingNumber = buildingNumber,
                    fullAddress = streetName,
                    city = LocationRequestBody(id = cityId),
                    area = LocationRequestBody(id = areaId),
                ),
            ),
        )
    }

    /**
     * Internal, like the two initiate methods, so it is visible only inside this module;
     * countryCode is forwarded as is.
     */
    internal suspend fun getCitiesAndAreas(countryCode: String): ApiResult<CitiesAndAreas, GenericErrorResponse> {
        return apiService.fetchCitiesAndAreas(countryCode)
    }

    suspend fun addReferralCode(referrerCode: String): ApiResult<AddReferralResponse, GenericErrorResponse> {
        return apiService.addReferral(
            ReferrerCodeRequest(
                code = referrerCode,
            ),
        )
    }

    suspend fun getEvriBex(): ApiResult<EvriBexResponse, GenericErrorResponse> {
        return apiService.fetchEvriBex()
    }

    suspend fun getFessDetails(): ApiResult<FessDetailsResponse, GenericErrorResponse> {
        // Forwards fetchFees and returns its result unchanged.
        return apiService.fetchFees()
    }
}
