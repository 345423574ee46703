/*
 * Starts the screen for a deep-link destination, optionally rerouting it through interceptors
 * first: navigate builds the destination's task stack, starts its top intent and finishes the
 * calling activity.
 */
package io.aldefen.actions.deeplinks

import android.app.Activity
import android.content.Context
import androidx.core.app.TaskStackBuilder
import app.deeplinks.interceptors.InterceptorChain

class DeepLinkNavigator(
    private val interceptors: List<InterceptorChain>
) {
    fun navigate(
        context: Activity,
        deepLinkDestination: DeepLinkNotifiable,
        useNotification: Boolean
    ) {
        // The destination's own enabledFlag overrides the caller's useNotification whenever it is
        // non-null.
        val builder = createTaskStackBuilder(
            context,
            deepLinkDestination,
            deepLinkDestination.enabledFlag ?: useNotification
        )
        // Only the top intent of the built stack is started.
        val intent = builder.editIntentAt(builder.intentCount - 1)
        context.finish()
        context.startActivity(intent)
    }

    private fun createTaskStackBuilder(
        context: Context,
        destination: DeepLinkNotifiable,
        useNotification: Boolean
    ): TaskStackBuilder {
        // When true, interceptors are skipped and the destination builds the stack itself.
        return if (useNotification) {
            destination.buildNotification(context)
        } else {
            val interceptedDestination = buildInterceptorChain(context, destination)
            interceptedDestination.destination.buildNotification(context)
        }
    }

    /**
     * Interceptors run in list order, each receiving the chain the previous one returned; with an
     * empty list the original destination comes back unchanged.
     */
    private fun buildInterceptorChain(context: Context, deepLinkNotifiable: DeepLinkNotifiable): NavigationInterceptorChain =
        interceptors.fold(NavigationInterceptorChain(context = context, destination = deepLinkNotifiable)) { chain, interceptor ->
            interceptor.intercept(chain)
        }
}
