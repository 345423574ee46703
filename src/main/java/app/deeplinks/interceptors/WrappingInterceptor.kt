/*
 * Stateless interceptor that wraps a destination in a LockAndRedirectDestination unless the
 * destination's runtime class carries PublicAccess or RuntimeTypeMarker.
 */
package app.deeplinks.interceptors

import app.annotations.PublicAccess
import app.annotations.RuntimeTypeMarker
import app.deeplinks.LockAndRedirectDestination
import io.aldefen.actions.deeplinks.NavigationInterceptorChain

internal object WrappingInterceptor : InterceptorChain {
    override fun intercept(chain: NavigationInterceptorChain): NavigationInterceptorChain {
        if (!shouldWrap(chain)) return chain
        // The original destination is passed into the wrapper instead of being discarded.
        return chain.copy(destination = LockAndRedirectDestination(chain.destination))
    }

    private fun lacksAuthAnnotation(it: NavigationInterceptorChain) =
        !it.destination.javaClass.isAnnotationPresent(PublicAccess::class.java)

    private fun lacksSecondAnnotation(it: NavigationInterceptorChain) =
        !it.destination.javaClass.isAnnotationPresent(RuntimeTypeMarker::class.java)

    /**
     * Wraps only when both annotations are absent; either one alone exempts the destination. For
     * example, a class marked only with PublicAccess gets its chain back unchanged.
     */
    private fun shouldWrap(it: NavigationInterceptorChain): Boolean =
        lacksSecondAnnotation(it) && lacksAuthAnnotation(it)
}
