package app.auth.session

import auth.TokenStore
import prefstore.SynchronizedPrefs

/*
* this class provides the persisted code verifier and sessionId
* */
class PkceSessionStore(private val defaultSharedPrefWrapper: SynchronizedPrefs, private val userSessionInteractor: TokenStore) {

	/**
	 * Read-only. The keys must match the ones the verifier and session id were saved under.
	 */
	fun getCodeVerifier() = defaultSharedPrefWrapper.getString("CODE_VERIFIER_KEY")

	fun getSessionId() = defaultSharedPrefWrapper.getString("SESSION_ID_KEY")
}
