// Stand-in for the MoEngage SDK's app-state observer, which no registry serves: it follows the
// app's screens (MoEngage.initialise attaches it to the application) and tells its listeners when
// the last started one stops, i.e. the app goes to the background.
package sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import appstate.AppBackgroundListener
import java.util.concurrent.CopyOnWriteArraySet

class AppStateObserver private constructor() : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArraySet<AppBackgroundListener>()
    private var application: Application? = null
    @Volatile private var started = 0

    fun register(listener: AppBackgroundListener) { listeners += listener }

    /** Whether a screen of the app is started. */
    fun isAppForeground(): Boolean = started > 0

    @Synchronized
    fun attach(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(this)
        application = app
        started = 0
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) { started++ }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) listeners.forEach { it.goingToBackground(activity.applicationContext) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = AppStateObserver()

        @JvmStatic fun getInstance(): AppStateObserver = instance
    }
}
