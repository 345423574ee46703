/*
 * Turns a BlinkID combined scan result into an IdVerificationResult by running checks in a fixed
 * order: expiry, then document type and country, then the personal ID numbers, then the issue and
 * expiry dates. The first check that fails decides the outcome, so an expired foreign card gives
 * Invalid, not Unsupported.
 */
package identity.verification

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Country
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Type

class IdVerificationResultMapper {

    fun toVerificationResult(microblinkResult: BlinkIdCombinedRecognizer.Result): IdVerificationResult {
        return if (microblinkResult.isExpired) {
            IdVerificationResult.Invalid
        } else if (microblinkResult.classInfo.type != Type.ID || microblinkResult.classInfo.country != Country.EGYPT) {
            // Only Egyptian ID cards are supported
            IdVerificationResult.Unsupported
        } else if (microblinkResult.frontVizResult.personalIdNumber != microblinkResult.backVizResult.personalIdNumber || microblinkResult.frontVizResult.personalIdNumber.length != 14 || microblinkResult.backVizResult.personalIdNumber.length != 14) {
            // Reached only for unexpired Egyptian IDs: front and back numbers must be equal and 14
            // characters long, so two equal 13-character numbers still give Mismatch.
            IdVerificationResult.Mismatch
        } else if (microblinkResult.dateOfExpiry.date == null || microblinkResult.dateOfIssue.date == null) {
            IdVerificationResult.Incomplete
        } else {
            IdVerificationResult.Valid
        }
    }

    companion object
}
