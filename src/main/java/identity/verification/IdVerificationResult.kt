/*
 * Closed set of ID verification outcomes, each one a stateless singleton object.
 */
package identity.verification

sealed class IdVerificationResult {
    object Valid : IdVerificationResult()
    object Invalid : IdVerificationResult()
    object Mismatch : IdVerificationResult()
    object Unsupported : IdVerificationResult()
    object Incomplete : IdVerificationResult()
}
