/*
 * Supplies a fixed identifier as the user id, the same for every caller.
 */
package gz

import identity.UserIdSource

internal object SelreRoFeature : UserIdSource {
    override fun getUserId() = "SPLIT_TRANSACTION_FEATURE"
}
