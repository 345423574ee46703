package authorization

import auth.session2.AuthRepository

class GetCodeVerifierInteractor(
    private val repo :AuthRepository
) {
    /**
     * The value comes straight from the repository's stored PKCE code verifier.
     */
    fun getCodeVerifier(): String {
        return  repo.getCodeVerifier()
    }
}
