/*
 * Makes the device look secured with a usable biometric, then creates the owner identity key. A
 * session with biometrics switched on is written straight into the app's preferences, and the
 * splash screen is started. The test passes once the lock screen that follows has attached the
 * androidx biometric fragment, found by its tag.
 */
package io.aldefen.lock_screen

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import app.keystore.IdentityKeyGenerator
import app.keystore.IdentityKeyType
import io.aldefen.app.ui.SplashActivity
import io.aldefen.challenges.next
import io.aldefen.challenges.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import standin.server.StandInServer
import io.aldefen.challenges.reachedWithMona

// Job 9, the fingerprint: on a secured device with a fingerprint enrolled, once the user has
// enabled it, the lock screen opens the system's biometric prompt by itself.
@RunWith(RobolectricTestRunner::class)
class BiometricUnlockTest {
    private val server = StandInServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun anEnabledFingerprintIsAskedFor() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // Only the session's access token and user id are used, in the preferences written below.
        val session = server.reachedWithMona()
        IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.OWNER_IDENTITY)
        // BIOMETRIC_STATE 1 marks the fingerprint as enabled. commit() writes synchronously, so
        // the splash screen started next reads these values.
        app.getSharedPreferences("aldefen-customer", Context.MODE_PRIVATE).edit()
            .putString("ACCESS_TOKEN_KEY", session.accessToken).putString("DEVICE_ID_KEY", "device-1")
            .putString("USER_ID", session.user.id).putInt("BIOMETRIC_STATE", 1).commit()

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val lock = next("the lock screen") as LockActivity
        waitFor("the biometric prompt") { lock.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
    }
}
