/*
 * Carries the SMS resend timer length, in milliseconds, for the view state.
 */
package passcode.mvi

data class SmsResendPayload(val smsResendTimerMillis: Long)
