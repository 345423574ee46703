/*
 * Policy contract that decides whether a destination is allowed, and whether deep-link content is
 * allowed in a given context.
 */
package app.deeplinks.policy

import android.content.Context
import app.content.DeepLinkContent
import app.deeplinks.model.Destination

public interface DeepLinkPolicy {
    public fun isAllowed(destination: Destination): Boolean

    public fun isAllowedIn(context: Context, deepLinkContent: DeepLinkContent): Boolean
}
