/*
 * Lists three auth flows: forgotten passcode, lost access to the phone number, and login.
 */
package auth.challenge

enum class AuthFlowType {
    FORGOT_PASS_CODE,
    LOST_ACCESS_TO_PHONE_NUMBER,
    LOGIN,
}
