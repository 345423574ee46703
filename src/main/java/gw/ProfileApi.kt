/*
 * Declares the profile HTTP endpoints for Retrofit, which generates the implementation. Each
 * suspend function sends one request to a path relative to the client's base URL. It returns an
 * ApiResult holding either the decoded body or a GenericErrorResponse. Several writes (username,
 * address, name, picture commit and delete) answer with a ProfileResponse, so a caller can take
 * the updated profile from the reply instead of calling fetchProfile again.
 */
package gw

import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.profile.data.remote.AddReferralResponse
import io.aldefen.profile.data.remote.CitiesAndAreas
import io.aldefen.profile.data.remote.ConfirmNewPhoneNumberRequest
import io.aldefen.profile.data.remote.FessDetailsResponse
import io.aldefen.profile.data.remote.GetProfileAvatarsResponse
import io.aldefen.profile.data.remote.InitiateChangePassCodeRequest
import io.aldefen.profile.data.remote.InitiateUpdatePassCodeResponse
import io.aldefen.profile.data.remote.LogoutRequest
import io.aldefen.profile.data.remote.PasscodeChallengeStep
import io.aldefen.profile.data.remote.EvriBexResponse
import io.aldefen.profile.data.remote.ProfilePictureFile
import io.aldefen.profile.data.remote.ProfileResponse
import io.aldefen.profile.data.remote.ReferrerCodeRequest
import io.aldefen.profile.data.remote.ResendOtpRequest
import io.aldefen.profile.data.remote.SaveProfilePictureRequest
import io.aldefen.profile.data.remote.SetNewPassCodeRequest
import io.aldefen.profile.data.remote.SetNewPhoneNumberRequest
import io.aldefen.profile.data.remote.UpdateAddressRequest
import io.aldefen.profile.data.remote.UpdateNameRequest
import io.aldefen.profile.data.remote.UpdateUsernameRequest
import io.aldefen.profile.data.remote.UserInfoDetailsRaw
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ProfileApi {

    @GET("me")
    suspend fun fetchUserInfo(): ApiResult<UserInfoDetailsRaw, GenericErrorResponse>

    @GET("profile")
    suspend fun fetchProfile(): ApiResult<ProfileResponse, GenericErrorResponse>

    @GET("migrations/passcode")
    suspend fun fetchPasscodeChallenge(): ApiResult<PasscodeChallengeStep, GenericErrorResponse>

    /**
     * Shares its request and response types with initiatePassCodeUpdate, so the phone-number and
     * passcode flows start from the same payload shape and get back the same
     * InitiateUpdatePassCodeResponse.
     */
    @POST("sessions/update_mobile_number")
    suspend fun initiateMobileNumberUpdate(
        @Body payload: InitiateChangePassCodeRequest
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse>

    @POST("sessions/update_mobile_number/confirm")
    suspend fun confirmNewPhoneNumber(
        @Body payload: ConfirmNewPhoneNumberRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @POST("sessions/resend_otp")
    suspend fun resendOtp(
        @Body payload: ResendOtpRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @POST("profile/username")
    suspend fun updateUsername(
        @Body payload: UpdateUsernameRequest
    ): ApiResult<ProfileResponse, GenericErrorResponse>

    @POST("profile/address")
    suspend fun updateAddress(
        @Body payload: UpdateAddressRequest
    ): ApiResult<ProfileResponse, GenericErrorResponse>

    @POST("referrals")
    suspend fun addReferral(@Body payload: ReferrerCodeRequest): ApiResult<AddReferralResponse, GenericErrorResponse>

    /**
     * Retrofit puts countryCode into the {country_code} segment and URL-encodes it by default, so
     * a value containing a slash stays within one path segment.
     */
    @GET("country/{country_code}")
    suspend fun fetchCitiesAndAreas(@Path("country_code") countryCode: String): ApiResult<CitiesAndAreas, GenericErrorResponse>

    @GET("fees")
    suspend fun fetchFees(): ApiResult<FessDetailsResponse, GenericErrorResponse>

    @POST("profile/name")
    suspend fun updateName(
        @Body payload: UpdateNameRequest
    ): ApiResult<ProfileResponse, GenericErrorResponse>

    @GET("profiles/avatars")
    suspend fun fetchProfileAvatars(): ApiResult<GetProfileAvatarsResponse, GenericErrorResponse>

    @POST("sessions/update_passcode/confirm")
    suspend fun confirmNewPassCode(
        @Body payload: SetNewPassCodeRequest
    ): ApiResult<Unit, GenericErrorResponse>

    /**
     * Unlike the other calls here, it targets the oauth2 path, outside the profile and sessions
     * groups.
     */
    @POST("oauth2/logout")
    suspend fun logout(
        @Body request: LogoutRequest
    ): ApiResult<Unit, GenericErrorResponse>

    @POST("sessions/update_passcode")
    suspend fun initiatePassCodeUpdate(
        @Body payload: InitiateChangePassCodeRequest
    ): ApiResult<InitiateUpdatePassCodeResponse, GenericErrorResponse>

    @POST("profiles/pic-target")
    suspend fun requestProfilePictureTarget(): ApiResult<ProfilePictureFile, GenericErrorResponse>

    @POST("sessions/update_mobile_number/new_mobile_number")
    suspend fun setNewPhoneNumber(
        @Body payload: SetNewPhoneNumberRequest
    ): ApiResult<Unit, GenericErrorResponse>

    /**
     * Uses PATCH rather than POST, unlike the other profile writes here, and returns the updated
     * ProfileResponse.
     */
    @PATCH("profiles/pic/commit")
    suspend fun commitProfilePicture(@Body body: SaveProfilePictureRequest): ApiResult<ProfileResponse, GenericErrorResponse>

    /**
     * Removing the picture also answers with a ProfileResponse rather than Unit.
     */
    @DELETE("profiles/pic")
    suspend fun deleteProfilePicture(): ApiResult<ProfileResponse, GenericErrorResponse>

    /**
     * The function name differs from the path: this call reads the limits endpoint and decodes it
     * as EvriBexResponse.
     */
    @GET("limits")
    suspend fun fetchEvriBex(): ApiResult<EvriBexResponse, GenericErrorResponse>
}
