/*
 * Decides whether a user session exists from stored tokens and identifiers.
 */
package app.auth.state

import auth.TokenStore

class IsLoggedIn(
	private val userSessionInteractor: TokenStore,
	private val getDeviceId: GetDeviceId,
	private val getUserId: GetUserId
) {

	operator fun invoke(): Boolean {
		// One token, either access or refresh, is enough. A device id and a user id are both still
		// required, and the device id lookup may move that id between stores as a side effect.
		val hasToken = listOf(
			userSessionInteractor.accessToken,
			userSessionInteractor.refreshToken
		).any { it != null }
		val hasDeviceId = getDeviceId.getDeviceId() != null
		val hasUserId = getUserId.getUserId() != null
		return hasToken && hasDeviceId && hasUserId
	}
}
