/*
 * Redirects navigation to the support destination when the target's class lacks PublicAccess and
 * no authenticated session exists; otherwise the chain is returned untouched.
 */
package app.deeplinks.interceptors

import app.annotations.PublicAccess
import app.auth.state.IsLoggedIn
import app.deeplinks.SupportDestination
import io.aldefen.actions.deeplinks.NavigationInterceptorChain

internal class AuthenticationInterceptor(
    private val hasAuthenticatedSession: IsLoggedIn,
) : InterceptorChain {
    override fun intercept(chain: NavigationInterceptorChain): NavigationInterceptorChain {
        if (!shouldIntercept(chain)) return chain
        return chain.copy(destination = SupportDestination)
    }

    /**
     * Checks PublicAccess by reflection on the destination's runtime class, so the annotation must
     * be retained at runtime to be seen.
     */
    private fun lacksFirstAnnotation(chain: NavigationInterceptorChain): Boolean =
        !chain.destination.javaClass.isAnnotationPresent(PublicAccess::class.java)

    private fun isNotAuthenticated(): Boolean = !hasAuthenticatedSession()

    /**
     * Because of short-circuiting, the session check runs only for destinations without
     * PublicAccess.
     */
    private fun shouldIntercept(chain: NavigationInterceptorChain): Boolean {
        return lacksFirstAnnotation(chain) && isNotAuthenticated()
    }
}
