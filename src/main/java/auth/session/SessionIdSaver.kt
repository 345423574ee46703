/*
 * Stores a session id by passing it straight to the session repository and returning whatever that
 * call returns.
 */
package auth.session

import app.session.SessionRepository

class SessionIdSaver(
        private val repository: SessionRepository
) {
    fun saveSessionId(sessionId: String) = repository.saveSessionId(sessionId)
}
