/*
 * Remembers the last activity that was started or resumed and uses it when the app returns to the
 * foreground or shuts down. init casts the context to Application to register callbacks, so any
 * other Context fails with ClassCastException. navigateToStart opens the lock screen for a
 * logged-in user. onTerminate clears the activity and logs out of NorbeVoManager.
 */
package io.aldefen.applicationLifecycleHandler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.auth.state.IsLoggedIn
import app.navigation.LockIntents
import norbevo.NorbeVoManager
import io.aldefen.actions.deeplinks.DeepLinkActivity

class ApplicationLifecycleHandler(
    private val context: Context,
    private val norbeVoManager: NorbeVoManager,
    private val isUserAuthenticated: IsLoggedIn
) {
    private var currentActivity: Activity? = null

    init {
        (context as Application)
            .registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    }

                    override fun onActivityPaused(activity: Activity) {
                    }

                    override fun onActivityStarted(activity: Activity) = setCurrentActivity(activity)

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    }

                    override fun onActivityStopped(activity: Activity) {
                    }

                    override fun onActivityResumed(activity: Activity) = setCurrentActivity(activity)
                }
            )
    }

    fun navigateToStart() {
        // Before any activity starts, currentActivity is null, which is not a DeepLinkActivity. So
        // a logged-in user still gets the lock screen, and it is skipped only while a deep link is
        // showing.
        if (isUserAuthenticated() && currentActivity !is DeepLinkActivity)
            context.startActivity(LockIntents.createIntent(context))
    }

    fun onTerminate() {
        currentActivity = null
        norbeVoManager.logout()
    }

    fun setCurrentActivity(
        activity: Activity
    ) {
        currentActivity = activity
    }
}
