/*
 * Distinguishes a KYC failure, an invalid address, or both together.
 */
package profile.flags

enum class KycAddressIssue {
  KYC_FAILURE,
  INVALID_ADDRESS,
  BOTH
}
