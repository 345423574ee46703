/*
 * Passes three string values unchanged to the profile repository's setNewPhoneNumber call.
 */
package passcode.usecase

import app.profile.repo.ProfileRepo

class SubmitPassCodeUseCase(private val repo: ProfileRepo) {
    suspend operator fun invoke(firstValue: String, secondValue: String, thirdValue: String) =
        repo.setNewPhoneNumber(firstValue, secondValue, thirdValue)
}
