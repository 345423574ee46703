package identity.verification

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Country
import com.microblink.entities.recognizers.blinkid.generic.classinfo.Type

class IdVerificationResultMapper {

    fun toVerificationResult(microblinkResult: BlinkIdCombinedRecognizer.Result): IdVerificationResult {
        // Checks run in this order and the first match wins.
        return if (microblinkResult.B()) {
            IdVerificationResult.Invalid
        } else if (microblinkResult.s().c() != Type.ID || microblinkResult.s().a() != Country.EGYPT) {
            // Only Egyptian ID cards are supported
            IdVerificationResult.Unsupported
        } else if (microblinkResult.w().a() != microblinkResult.r().a() || microblinkResult.w().a().length != 14 || microblinkResult.r().a().length != 14) {
            // Reached when the two values differ or either is not exactly 14 characters long.
            IdVerificationResult.Mismatch
        } else if (microblinkResult.t().a() == null || microblinkResult.u().a() == null) {
            IdVerificationResult.Incomplete
        } else {
            IdVerificationResult.Valid
        }
    }

    companion object
}
