/*
 * Builds TutorialActivity through Robolectric's full setup and reads the shared title's text after
 * each click to tell which step is showing. It ends by checking the activity that the shadow
 * recorded as started.
 */
package io.aldefen.tutorial

import android.widget.TextView
import io.aldefen.R
import io.aldefen.challenges.touch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Job 1: the tutorial walks through its steps and "get started" leads on to the phone screen.
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun stepsAdvanceAndGetStartedOpensThePhoneScreen() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.loading_title)!!
        assertEquals(activity.getString(R.string.card_tutorial_title), title.text.toString())

        // The top divider moves forward to the notification step, and the bottom divider moves
        // back, so the title returns to the card text.
        activity.findViewById<android.view.View>(R.id.loading_divider_top)!!.performClick()
        assertEquals(activity.getString(R.string.notification_tutorial_title), title.text.toString())
        activity.findViewById<android.view.View>(R.id.loading_divider_bottom)!!.performClick()
        assertEquals(activity.getString(R.string.card_tutorial_title), title.text.toString())

        activity.findViewById<android.view.View>(R.id.loading_action_button)!!.touch()
        // The shadow holds the intent the activity last started. The class is compared by name as
        // a string, and isFinishing shows that the tutorial closed itself.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("io.aldefen.phonenumber.PhoneActivity", next.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
