/*
 * Pairs the context with the destination that each interceptor receives and returns.
 */
package io.aldefen.actions.deeplinks

import android.content.Context

data class NavigationInterceptorChain(
    val context: Context,
    val destination: DeepLinkNotifiable
)
