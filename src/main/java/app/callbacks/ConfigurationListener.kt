/*
 * Passes every new Configuration straight to the lambda; low-memory notices arrive but do nothing.
 */
package app.callbacks

import android.content.ComponentCallbacks
import android.content.res.Configuration

// Helper class handling Application events.
class ConfigurationListener(
    private val callback: (Configuration) -> Unit
) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        callback(newConfig)
    }

    override fun onLowMemory() {
    }
}
