/*
 * Enumerates whether an account is verified, plus a state for unspecified.
 */
package app.account.status

enum class VerificationState {
  UNVERIFIED,
  VERIFIED,
  VERIFICATION_STATE_UNSPECIFIED,
}
