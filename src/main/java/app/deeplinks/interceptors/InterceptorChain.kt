package app.deeplinks.interceptors

import io.aldefen.actions.deeplinks.NavigationInterceptorChain

/**
 * Each step takes a chain and returns the chain to continue with.
 */
internal interface InterceptorChain {
    fun intercept(chain: NavigationInterceptorChain): NavigationInterceptorChain
}
