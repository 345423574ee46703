package io.aldefen.app

import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Looper
import io.aldefen.app.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Job 1, the start with a session: when the app comes to the foreground, ApplicationLifecycleListener
// on ProcessLifecycleOwner sends a logged-in user to the lock screen; Splash itself goes nowhere.
// On a device the lock screen lands on top of Splash in its task; Splash is declared noHistory, so it is
// finished once covered and the unlocked lock screen, then the task's root, opens Home (Robolectric reports
// every activity as a task root, so only the manifest's flag can be read here).
// ProcessLifecycleOwner lives once per process, so this class keeps to one test (a JVM of its own).
@RunWith(RobolectricTestRunner::class)
class LockOnStartTest {

    @Test
    fun aLoggedInUserIsSentToTheLockScreen() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("aldefen-customer", Context.MODE_PRIVATE).edit()
            .putString("ACCESS_TOKEN_KEY", "access").putString("DEVICE_ID_KEY", "device-1").putString("USER_ID", "user-1")
            .commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("io.aldefen.lock_screen.LockActivity", shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        val splash = app.packageManager.getActivityInfo(ComponentName(app, SplashActivity::class.java), 0)
        assertTrue((splash.flags and ActivityInfo.FLAG_NO_HISTORY) != 0)
    }
}
