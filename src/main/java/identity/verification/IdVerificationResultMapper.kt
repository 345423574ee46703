package identity.verification

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import sf.a_2
import sf.c_2

class IdVerificationResultMapper {

    fun toVerificationResult(microblinkResult: BlinkIdCombinedRecognizer.Result): IdVerificationResult {
        // Checks run in this order and the first match wins.
        return if (microblinkResult.B()) {
            IdVerificationResult.Invalid
        } else if (microblinkResult.s().c() != c_2.ID || microblinkResult.s().a() != a_2.EGYPT) {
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
