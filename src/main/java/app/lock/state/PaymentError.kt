/*
 * Payment failure cases; ObnoFenVerificationFailure carries the attempts left, ApiError carries a
 * message, and the rest carry no data.
 */
package app.lock.state

sealed class PaymentError {

    object Timeout : PaymentError()

    object NetworkError : PaymentError()

    data class ObnoFenVerificationFailure(
        val remainingNumberOfAttempts: Int
    ) : PaymentError()

    object Unauthorized : PaymentError()

    data class ApiError(val message: String) : PaymentError()
}
