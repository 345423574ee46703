/*
 * Hands a code verifier to the session repository for storage, with no checks or changes of its
 * own.
 */
package auth.session

import app.session.SessionRepository

class CodeVerifierSaver(
        private val repository: SessionRepository
) {
    fun saveCodeVerifier(codeVerifier: String) {
        repository.saveCodeVerifier(codeVerifier)
    }
}
