/*
 * Sets up process-wide services once, when the application process starts. onCreate calls
 * super.onCreate() first and then starts each service in a fixed order. Logging is set up before
 * the Microblink licence step so that its failure is reported. The NorbeVoManager is initialized
 * before its notification receiver is registered. Adjust is started with a production config and
 * then kept informed of activity pause and resume by a private callback class. A process-level
 * lifecycle observer is registered so that app-wide foreground and shutdown events reach the
 * lifecycle handler.
 */
package io.aldefen.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.AnalyticsInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import app.bootstrap.CrashlyticsInitializer
import app.bootstrap.CrashlyticsTree
import callbacks.ActivityCallbacks
import app.di2.HiltInjectingApplication
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.giphy.sdk.ui.Giphy
import com.jakewharton.threetenabp.AndroidThreeTen
import com.microblink.MicroblinkSDK
import norbevo.NorbeVoManager
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleHandler
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleListener
import javax.inject.Inject
import timber.log.Timber

class AldefenApplication : HiltInjectingApplication() {

    /**
     * Forwards only pause and resume to Adjust, so it can tell when an activity is in the
     * foreground. Every other callback is left empty.
     */
    private class AdjustActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Starts Adjust with the config before registering the forwarder, so the first resume it
     * receives arrives after Adjust.onCreate.
     */
    private fun initAdjust() {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment: String = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config =
            AdjustConfig(this, appToken, environment)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AdjustActivityCallbacks())
    }

    override fun onCreate() {
        // The injected lateinit fields read below throw UninitializedPropertyAccessException if
        // they are read before they are set, so this call must stay first.
        super.onCreate()

        ActivityCallbacks.create(this).register(this)

        Giphy.configure(this, "YOUR_API_KEY")


        // Planting this tree first means later Timber calls, including the licence error below, go
        // through CrashlyticsTree.
        Timber.plant(CrashlyticsTree())


        try {
            MicroblinkSDK.setLicenseFile("microblink.license", this)
        } catch (e: Exception) {
            // a licence problem is only logged, the app keeps running
            Timber.e(e, "Microblink license issue")
        }


        CrashlyticsInitializer.initialize(this)
        norbeVoManager.initialize()

        // The receiver is registered only after initialize() above has run on the same manager.
        norbeVoManager.registerNotificationReceiver()
        initAdjust()

        // Once lifecycleListener is added, ON_START and ON_DESTROY for the whole process, not for
        // a single activity, reach ApplicationLifecycleHandler.
        registerLifecycleListener()

        // Loads ThreeTenABP's time-zone data so that date-time code used later can resolve zones.
        AndroidThreeTen.init(this)

        AnalyticsInitializer.initialize(this)
    }

    /**
     * Filled by injection; norbeVoManager and lifecycleListener are read in onCreate after
     * super.onCreate().
     */
    @Inject lateinit var applicationLifecycleHandler: ApplicationLifecycleHandler
    @Inject lateinit var norbeVoManager: NorbeVoManager
    @Inject lateinit var lifecycleListener: ApplicationLifecycleListener

    private fun registerLifecycleListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    private companion object
}
