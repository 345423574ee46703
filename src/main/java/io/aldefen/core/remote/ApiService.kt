/*
 * Declares the Retrofit suspend calls for onboarding and authentication: phone sessions with OTP,
 * passcode and challenge answers, sign-up validation and commit, OAuth client registration, code
 * exchange and logout, app unlock, referrer codes, and a card's transaction list. Each returns
 * ApiResult, but the error type differs by call. Session creation and the two sign-up validations
 * fail with ValidationResponse, and challenge answers with AuthChallengeError. All other calls use
 * GenericErrorResponse.
 */
package io.aldefen.core.remote

import core.remote.result.ApiResult
import io.aldefen.challenges.model.remote.AuthChallengeAnswerRequest
import io.aldefen.challenges.model.remote.AuthChallengeError
import io.aldefen.challenges.model.remote.ChallengeAnswerResponse
import io.aldefen.common.remote.AuthenticationResponse
import io.aldefen.common.remote.AuthorizationResponse
import io.aldefen.common.remote.CreatePasscodeResponse
import io.aldefen.common.remote.ExchangeAuthCodeRequest
import io.aldefen.common.remote.ForgotPassCodeRequest
import io.aldefen.common.remote.LogoutRequest
import io.aldefen.common.remote.OTPRequest
import io.aldefen.common.remote.RegisterClientRequest
import io.aldefen.common.remote.RegistrationResponse
import io.aldefen.common.remote.ResendOtpRequest
import io.aldefen.common.remote.UnLockAppRequest
import io.aldefen.common.remote.ValidationResponse
import io.aldefen.phonenumber.remote.SessionRequest
import io.aldefen.phonenumber.remote.SessionResponse
import io.aldefen.signup.info.remote.ValidateUserInfoRequest
import io.aldefen.signup.passcode.remote.PassCodeRequest
import io.aldefen.signup.referrer.remote.ReferrerCodeRequest
import io.aldefen.signup.username.remote.CommitSignUpRequest
import io.aldefen.signup.username.remote.ValidateUsernameRequest
import io.aldefen.spending.transactions.remote.TransactionsRaw
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Sign-up, login, OAuth client and session calls. oauth2/token is the endpoint the refresh
 * authenticator posts to as well; grant_type tells the two apart.
 */
interface ApiService {

    /**
     * Unlike most calls here, a failure comes back typed as ValidationResponse rather than
     * GenericErrorResponse.
     */
    @POST("sessions")
    suspend fun createSession(@Body body: SessionRequest): ApiResult<SessionResponse, ValidationResponse>

    /**
     * Verifying and resending an OTP both succeed with Unit, carrying no body.
     */
    @POST("sessions/verify_otp")
    suspend fun verifyOtp(@Body body: OTPRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("sessions/resend_otp")
    suspend fun resendOtp(@Body body: ResendOtpRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("sessions/passcode")
    suspend fun postPassCode(@Body body: PassCodeRequest): ApiResult<CreatePasscodeResponse, GenericErrorResponse>

    /**
     * The only call whose failure is typed AuthChallengeError.
     */
    @POST("sessions/challenges/answer")
    suspend fun submitAuthChallengeAnswer(
        @Body body: AuthChallengeAnswerRequest
    ): ApiResult<ChallengeAnswerResponse, AuthChallengeError>

    /**
     * Succeeds with the same ChallengeAnswerResponse type that answering a challenge returns.
     */
    @POST("sessions/forgot_passcode")
    suspend fun requestForgotPassCode(
        @Body body: ForgotPassCodeRequest
    ): ApiResult<ChallengeAnswerResponse, GenericErrorResponse>

    @POST("signup/validate_user_info")
    suspend fun validateUserInfo(@Body body: ValidateUserInfoRequest): ApiResult<Unit, ValidationResponse>

    @POST("signup/validate_username")
    suspend fun validateUsername(@Body body: ValidateUsernameRequest): ApiResult<Unit, ValidationResponse>

    /**
     * Committing sign-up returns an AuthorizationResponse, while exchangeAuthCode below returns an
     * AuthenticationResponse.
     */
    @POST("signup/commit")
    suspend fun commitSignUp(@Body body: CommitSignUpRequest): ApiResult<AuthorizationResponse, GenericErrorResponse>

    @POST("oauth2/register")
    suspend fun registerClient(@Body body: RegisterClientRequest): ApiResult<RegistrationResponse, GenericErrorResponse>

    @POST("oauth2/token")
    suspend fun exchangeAuthCode(
        @Body body: ExchangeAuthCodeRequest
    ): ApiResult<AuthenticationResponse, GenericErrorResponse>

    @POST("oauth2/logout")
    suspend fun logout(@Body body: LogoutRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("unlock")
    suspend fun unlockApp(@Body body: UnLockAppRequest): ApiResult<Unit, GenericErrorResponse>

    @POST("referrer_code")
    suspend fun submitReferrerCode(@Body body: ReferrerCodeRequest): ApiResult<Unit, GenericErrorResponse>

    /**
     * The card id is URL-encoded into the path, and each map entry becomes one query parameter; an
     * empty map adds none.
     */
    @GET("cards/{card_id}/transactions")
    suspend fun fetchTransactions(
        @Path("card_id") cardId: String,
        @QueryMap params: Map<String, String>
    ): ApiResult<TransactionsRaw, GenericErrorResponse>
}
