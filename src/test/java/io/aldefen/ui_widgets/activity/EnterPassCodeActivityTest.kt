/*
 * Opens the passcode screen from createIntent, with a callback that records each code it delivers.
 * It then presses keys by view id and checks the digit views and the recorded codes.
 */
package io.aldefen.ui_widgets.activity

import android.view.View
import io.aldefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The passcode screen: keys build the code, clear drops the last digit, and the full code reaches
// the caller's callback before the screen closes.
@RunWith(RobolectricTestRunner::class)
class EnterPassCodeActivityTest {

    @Test
    fun aFullCodeReachesTheCallbackAndClosesTheScreen() {
        val codes = mutableListOf<String>()
        val intent = EnterPassCodeActivity.createIntent(RuntimeEnvironment.getApplication()) { codes += it }
        val activity = Robolectric.buildActivity(EnterPassCodeActivity::class.java, intent).setup().get()
        fun press(id: Int) = activity.findViewById<View>(id)!!.performClick()

        // Trace: 1, 2, 9, then clear drops the 9, then 3, 4, 5. That leaves 12345, five digits, so
        // no code is delivered yet.
        listOf(R.id.key_1, R.id.key_2, R.id.key_9, R.id.button_clear, R.id.key_3, R.id.key_4, R.id.key_5).forEach(::press)
        assertEquals(emptyList<String>(), codes)
        assertEquals(false, activity.findViewById<View>(R.id.digit5)!!.isEnabled)
        assertEquals(true, activity.findViewById<View>(R.id.digit6)!!.isEnabled)

        // The sixth digit completes 123456, which arrives exactly once, before the activity
        // finishes.
        press(R.id.key_6)
        assertEquals(listOf("123456"), codes)
        assertTrue(activity.isFinishing)
    }
}
