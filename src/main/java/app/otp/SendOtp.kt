/*
 * Requests a one-time code for the given phone number through AuthRepository.resendOtp and returns
 * its result unchanged.
 */
package app.otp

import auth.session2.AuthRepository
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse

class SendOtp(private val otpRepo: AuthRepository) {
    suspend fun sendOtp(phoneNumber: String): ApiResult<Unit, GenericErrorResponse> = otpRepo.resendOtp(phoneNumber)
}
