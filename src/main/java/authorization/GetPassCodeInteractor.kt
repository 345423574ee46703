package authorization

import auth.passcode.PasscodeRepository

class GetPassCodeInteractor(
    private val passCodeRepo: PasscodeRepository
) {
    /**
     * The value comes straight from the repository's sessionId.
     */
    fun getPassCode(): String {
        return passCodeRepo.sessionId
    }
}
