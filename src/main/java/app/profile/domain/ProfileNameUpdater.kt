package app.profile.domain

import signup3.UserInfoRepository

/**
 * Saves the user's first and last name through the repository.
 */
class ProfileNameUpdater(
    private val repo: UserInfoRepository,
) {
    /**
     * Passes both names on unchanged; no checks are made here.
     */
    fun updateName(firstName: String, lastName: String) {
        repo.saveUserName(firstName, lastName)
    }
}
