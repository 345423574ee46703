// Stand-in for the MoEngage in-app SDK's setup, which no registry serves: before the first in-app,
// it has the in-app controller follow the app's screens (an in-app shows over the resumed one).
package app.inapp

import android.app.Application
import android.content.Context
import com.moengage.inapp.internal.InAppController

object InAppSetup {
    private var application: Application? = null

    @Synchronized
    fun initialize(context: Context) {
        val app = context.applicationContext as Application
        if (application === app) return
        application = app
        app.registerActivityLifecycleCallbacks(InAppController.getInstance().activityTracker)
    }
}
