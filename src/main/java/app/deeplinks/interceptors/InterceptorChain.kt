/*
 * Contract for a step that takes a navigation chain and returns it, or a modified copy of it.
 */
package app.deeplinks.interceptors

import io.aldefen.actions.deeplinks.NavigationInterceptorChain

interface InterceptorChain {
    fun intercept(chain: NavigationInterceptorChain): NavigationInterceptorChain
}
