/*
 * Wraps a lambda in the callbacks interface an Application registers, so callers only react to
 * each new activity.
 */
package app.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle

// Forwards activity creation to a lambda; the other lifecycle callbacks are ignored
class ActivityLifecycleListener(
    private val callback: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The saved-state bundle is not passed on, so the lambda cannot tell a first creation from
        // a recreation.
        callback(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
