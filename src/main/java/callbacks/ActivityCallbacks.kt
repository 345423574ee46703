package callbacks

import android.app.Application
import app.callbacks.ActivityLifecycleListener
import app.callbacks.ConfigurationListener
import com.yariksoffice.lingver.Lingver

/**
 * Keeps the locale that Lingver holds applied: to each activity as it is created, and to the
 * application again after every configuration change, which would otherwise bring back the
 * device's locale.
 */
class ActivityCallbacks private constructor(private val lingver: Lingver) {

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener { lingver.applyLocale(it) })
        application.registerComponentCallbacks(ConfigurationListener { lingver.applyLocale(application) })
    }

    companion object {
        fun create(application: Application) = ActivityCallbacks(Lingver.init(application))
    }
}
