/*
 * Turns off the profile-picture banner by storing false under the preference key that
 * LocalBannerRetriever reads.
 */
package feed.banner

import prefstore.SynchronizedPrefs

class ProfileBannerFlag(
    private val defaultSharedPrefWrapper: SynchronizedPrefs,
) {
    fun hideProfilePictureBanner() {
        defaultSharedPrefWrapper.setBoolean(
            "CAN_SHOW_PROFILE_PICTURE_BANNER",
            false,
        )
    }
}
