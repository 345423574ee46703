package io.aldefen.challenges

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.aldefen.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, while the app's calls to the stand-in server finish on their threads. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The activity the app starts next, once it has started one, launched as Android would. */
fun next(what: String): Activity {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: android.content.Intent? = null
    waitFor(what) { intent = app.nextStartedActivity; intent != null }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent!!.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The class the app starts next, once it has started one; the main clock moves on meanwhile (timed sheets). */
fun nextTarget(what: String): String? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); app.peekNextStartedActivity() != null }
    return app.nextStartedActivity.component?.className
}

/** The fragment on screen in [activity]. */
val FragmentActivity.shown: Fragment? get() = supportFragmentManager.fragments.lastOrNull()

/** Types [text] into the first text field inside this view (a PinView keeps one behind its digits). */
fun View.type(text: String) {
    fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
    field(this)!!.setText(text)
}

private val keys = listOf(R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9)

/** Presses the digits of [code] on the passcode keypad inside this view. */
fun View.press(code: String) = code.forEach { findViewById<View>(keys[it - '0']).performClick() }
