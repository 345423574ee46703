/*
 * Pairs the resolved deep-link destination with whether interceptors are skipped.
 */
package app.deeplink2

import io.aldefen.actions.deeplinks.DeepLinkNotifiable

data class Payload(
    val destination: DeepLinkNotifiable,
    val bypassInterceptors: Boolean,
)
