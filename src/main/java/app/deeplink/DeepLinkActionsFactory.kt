/*
 * Builds a new DeepLinkNavigator on each call. AuthenticationInterceptor gets the supplied
 * IsLoggedIn check and is placed ahead of WrappingInterceptor in the interceptor list, so
 * reordering that list changes the order the navigator receives them in.
 */
package app.deeplink

import app.auth.state.IsLoggedIn
import app.deeplinks.interceptors.AuthenticationInterceptor
import app.deeplinks.interceptors.WrappingInterceptor
import io.aldefen.actions.deeplinks.DeepLinkNavigator

internal object DeepLinkActionsFactory {

    fun createActions(hasAuthenticatedSession: IsLoggedIn): DeepLinkNavigator {
        return DeepLinkNavigator(
            interceptors = listOf(
                AuthenticationInterceptor(hasAuthenticatedSession = hasAuthenticatedSession),
                WrappingInterceptor
            )
        )
    }
}
