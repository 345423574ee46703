/*
 * Supplies a fixed identifier through UserIdSource: getUserId always returns the FEATURE_NAME
 * constant.
 */
package contacts.select

import identity.UserIdSource

object GifFeatureFlag : UserIdSource {
    private const val FEATURE_NAME: String = "GIF_FEATURE"

    override fun getUserId(): String? = FEATURE_NAME
}
