/*
 * Returns the cached profile's first name, or null when no profile is cached.
 */
package app.lockscreen2

import app.profile.usecase.GetProfileFromCache

class GetUserFirstName(
    private val getProfileFromCache: GetProfileFromCache,
) {
    suspend operator fun invoke(): String? {
        return getProfileFromCache()?.firstName
    }
}
