package io.aldefen.challenges

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.CardsFragment2
import app.keystore.IdentityKeyGenerator
import app.keystore.IdentityKeyType
import app.navigation.HomeIntents
import auth.TokenStore
import dagger.hilt.internal.GeneratedComponentManager
import io.aldefen.R
import io.aldefen.phonenumber.PhoneActivity
import io.aldefen.signup.SignUpActivity
import io.aldefen.ui_widgets.widget.PinView
import io.aldefen.lock_screen.LockActivity
import java.lang.ref.WeakReference
import javax.inject.Provider
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefstore.SynchronizedPrefs
import standin.server.Bank
import standin.server.StandInServer
import standin.server.toE164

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

/**
 * Runs the main looper with its clock moving on (delayed posts run) until [done]; a timeout prints the views of
 * [on], or else of the screen launched last.
 */
fun until(on: Activity? = null, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) {
            "timed out" + (on?.let { " on " + it.javaClass.simpleName } ?: "") + ": " + (on ?: screen)?.window?.decorView?.let(::dump)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** This view and those inside it, one a line: class, text, visibility, size. */
fun dump(v: View, d: String = ""): String = d + v.javaClass.simpleName + "(" + (if (v is TextView) v.text else "") + ") " + v.visibility + " " + v.width + "x" + v.height + "\n" +
    (if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), "$d ") } else "")

/** What [find] finds, once it finds something. */
fun <T : Any> waitShown(find: () -> T?): T {
    var found: T? = null
    waitFor("screen") { found = find(); found != null }
    return found!!
}

/**
 * The screen whose views a timed-out [until] prints: the one these helpers launched last, unless a test
 * points it elsewhere. Held weakly, so a finished test's screens are not kept alive into the next.
 */
var screen: Activity?
    get() = lastScreen?.get()
    set(value) { lastScreen = value?.let(::WeakReference) }

private var lastScreen: WeakReference<Activity>? = null

/** The activity [intent] names, launched as Android would (created, started, resumed). */
fun start(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { screen = it }
}

/** The activity the app starts next, once it has started one, launched as Android would. */
fun next(what: String): Activity {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = null
    waitFor(what) { intent = app.nextStartedActivity; intent != null }
    return start(intent!!)
}

/** The screen of class [name] once the app has started it (the others it started are passed over), launched as Android would. */
fun started(name: String): Activity = start(startedIntent(name))

/** The intent of the screen of class [name] once the app has started it (the others it started are passed over). */
fun startedIntent(name: String): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = null
    waitFor(name) {
        intent = intent ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == name }
        intent != null
    }
    return intent!!
}

/** The lock screen the app starts next, unlocked with [passcode] once its passcode field shows. */
fun unlock(passcode: String) {
    val lock = next("the lock screen") as LockActivity
    waitFor("the passcode field") { lock.findViewById<View>(R.id.passcode_layout).visibility == View.VISIBLE }
    lock.findViewById<View>(R.id.passcode_layout).press(passcode)
}

/** The class the app starts next, once it has started one; the main clock moves on meanwhile (timed sheets). */
fun nextTarget(what: String): String? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); app.peekNextStartedActivity() != null }
    return app.nextStartedActivity.component?.className
}

/** Home opened and its first load done (it caches the profile other screens read); the screens it started are passed over. */
fun homeLoaded(): Activity = start(HomeIntents.createIntent(RuntimeEnvironment.getApplication())).also { home ->
    waitFor("the feed") { home.text("EGP 0") != null }
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
}

/** Home, then the profile its feed's avatar opens, once the profile of [name] is shown. */
fun profileFromHome(name: String = "Mona Adel"): Activity {
    homeLoaded().window.decorView.find { it.id == R.id.avatar_iv }!!.performClick()
    return started("io.aldefen.profile.main_profile.ui.ProfileActivity").also { profile ->
        waitFor("the profile") { profile.text(name) != null }
    }
}

/** The phone screen with [number] submitted; the SignUpActivity it opens, if it opens one. */
internal fun submitPhone(number: String): Pair<PhoneActivity, Activity?> {
    val phone = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
    phone.findViewById<EditText>(R.id.phone_edit_text).setText(number)
    phone.findViewById<View>(R.id.loading_button).performClick()
    var next: Intent? = null
    waitFor("the phone screen to answer") {
        next = shadowOf(phone).nextStartedActivity
        next != null || phone.findViewById<TextView>(R.id.error_text).text.isNotEmpty()
    }
    return phone to next?.let { Robolectric.buildActivity(SignUpActivity::class.java, it).setup().get() }
}

/** The SMS code field of the sign-up's code step (a PinView keeps it behind its digits). */
fun Activity.pin(): EditText = findViewById<PinView>(R.id.otp_input_view).let { it.getChildAt(it.childCount - 1) as EditText }

/** From the phone screen with Egyptian [number] through passcode 135790, the SMS code this server sent and the names, to the username step. */
fun StandInServer.toUsernameStep(number: String, first: String = "Laila", last: String = "Hassan"): Activity {
    val signUp = submitPhone(number).second!!
    signUp.window.decorView.press("135790")
    waitFor("the SMS code step") { signUp.findViewById<View>(R.id.otp_input_view) != null }
    signUp.pin().setText(bank.lastOtp(toE164("20", number)!!)!!)
    waitFor("the name step") { signUp.findViewById<View>(R.id.first_name_input) != null }
    signUp.findViewById<EditText>(R.id.first_name_input).setText(first)
    signUp.findViewById<EditText>(R.id.last_name_input).setText(last)
    signUp.findViewById<View>(R.id.continue_btn).performClick()
    waitFor("the username step") { signUp.findViewById<View>(R.id.username_et) != null }
    return signUp
}

/** A new user signed up through the app's screens against this server (no referrer code), the app holding their tokens. */
fun StandInServer.signedUp(number: String, first: String, last: String, username: String): Bank.User {
    System.setProperty("aldefen.server.url", url.trimEnd('/'))
    val signUp = toUsernameStep(number, first, last)
    signUp.findViewById<EditText>(R.id.username_et).setText(username)
    signUp.findViewById<View>(R.id.continue_btn).performClick()
    val user = waitShown { bank.users.find { it.username == username } }
    waitFor("the tokens") { bank.sessions.any { it.user == user && it.accessToken == tokenStore(RuntimeEnvironment.getApplication()).accessToken } }
    return user
}

/** The phone screen given [number], then its lost-number link and the lost-number screen's Continue: the challenges it starts. */
fun lostNumberChallenges(number: String): Activity {
    val phone = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
    phone.findViewById<EditText>(R.id.phone_edit_text).setText(number)
    phone.findViewById<View>(R.id.lost_number_button).performClick()
    next("the lost-number screen").findViewById<View>(R.id.continue_btn).performClick()
    return next("the challenges")
}

/**
 * Scrolls Home's feed row by row until a row shows [label] (the feed's rows come after its quick actions and
 * banners: scrolled to as a user would): that text view.
 */
fun Activity.feedText(label: String): View {
    until(this) { window.decorView.find { it.id == R.id.feed_list } != null }
    val feed = requireViewById<RecyclerView>(R.id.feed_list)
    until(this) {
        (0 until (feed.adapter?.itemCount ?: 0)).any {
            feed.scrollToPosition(it)
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            text(label) != null
        }
    }
    return text(label)!!
}

/** Home opened, then its Card tab tapped. */
fun cardTab(): FragmentActivity {
    val home = start(HomeIntents.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
    waitFor("home") { home.findViewById<View>(R.id.nav_card)?.isShown == true }
    home.findViewById<View>(R.id.nav_card).performClick()
    return home
}

/** The card state's screen in Home's Card tab, once it is a [type] with its view. */
fun <T : Fragment> FragmentActivity.cardTabShows(type: Class<T>): T = waitShown {
    supportFragmentManager.findFragmentByTag(CardsFragment2.getFragmentTag())?.takeIf { it.isAdded }
        ?.childFragmentManager?.findFragmentById(R.id.content_frame)?.takeIf { type.isInstance(it) && it.view != null }
}.let { type.cast(it)!! }

/** The card state's screen in Home's Card tab once the tab has stopped rendering it again (it renders each load and the profile's). */
fun <T : Fragment> FragmentActivity.settled(type: Class<T>): T {
    var card = cardTabShows(type)
    var since = System.currentTimeMillis()
    waitFor("the card tab to settle") {
        val now = cardTabShows(type)
        if (now !== card) { card = now; since = System.currentTimeMillis() }
        System.currentTimeMillis() - since > 1_000
    }
    return card
}

/** Home opened, its Card tab tapped, and the card state's screen shown there. */
fun <T : Fragment> tabShows(type: Class<T>): T = cardTab().settled(type)

/** The first shown view, this one or inside it, that [match]es. */
fun View.find(match: (View) -> Boolean): View? {
    if (isShown && match(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(match)?.let { return it }
    return null
}

/** The shown text view in this activity that reads [text]. */
fun Activity.text(text: String) = window.decorView.find { it is TextView && it.text.toString() == text }

/** The texts of the text views in this view and inside it, shown or not. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Whether a text view in this activity, shown or not, reads [text]. */
fun Activity.shows(text: String) = text in window.decorView.texts()

/** Clicks this view once it is shown. */
fun View.tap() {
    waitFor("button") { isShown }
    performClick()
}

/**
 * Touches the centre of this view as a finger would, once it is shown: a down and an up dispatched through its
 * window, so the view that is drawn there (this one, or one lying over it) takes the touch.
 */
fun View.touch() {
    waitFor("button") { isShown && width > 0 && height > 0 }
    val at = IntArray(2).also(::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, at[0] + width / 2f, at[1] + height / 2f, 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** This view once its screen, where it scrolls, has been scrolled to bring it into sight, as a user swipes to it. */
fun View.scrolledTo(): View = apply {
    waitFor("row") { isShown && width > 0 && height > 0 }
    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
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

/** What the app's composition root holds under [name] (a field or a method of its singleton component). */
@Suppress("UNCHECKED_CAST")
fun <T> Application.singleton(name: String): T {
    val component = (this as GeneratedComponentManager<*>).generatedComponent()
    val type = component.javaClass
    return (type.declaredFields.find { it.name == name }?.apply { isAccessible = true }?.get(component)
        ?: type.getDeclaredMethod(name).apply { isAccessible = true }.invoke(component)) as T
}

/** The token store the app's composition root holds. */
fun tokenStore(app: Application): TokenStore = app.singleton<Provider<TokenStore>>("tokenStore").get()

/** The app holds [session]'s tokens, as after a login. */
fun saveTokens(app: Application, session: Bank.Session) = tokenStore(app).run {
    saveAccessToken(session.accessToken)
    saveRefreshToken(session.refreshToken)
}

/** The app is signed in as [session]: its client identity key, client id and tokens are stored, as after a login. */
fun signIn(app: Application, session: Bank.Session) {
    IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.CLIENT_IDENTITY)
    SynchronizedPrefs(app.getSharedPreferences("aldefen-customer", 0)).setString("CLIENT_ID_KEY", session.clientId)
    saveTokens(app, session)
}

/** The app reaches this stand-in server (its base URLs point here), where Mona Adel is registered with [passcode]: her session. */
fun StandInServer.reachedWithMona(passcode: String = "123456"): Bank.Session {
    System.setProperty("aldefen.server.url", url.trimEnd('/'))
    return bank.registerUser("1001234567", "Mona", "Adel", "mona", passcode)
}

/** As [reachedWithMona], and the app is signed in as her ([signIn]). */
fun StandInServer.signedInAsMona(): Bank.Session = reachedWithMona().also { signIn(RuntimeEnvironment.getApplication(), it) }

/** The device is enrolled for [user]: its device identity key, device id and user id are stored. */
fun enrollDevice(app: Application, user: Bank.User) {
    IdentityKeyGenerator.ensureKeyPair(app, IdentityKeyType.DEVICE_IDENTITY)
    app.getSharedPreferences("aldefen-customer", 0).edit().putString("DEVICE_ID_KEY", "device-1").putString("USER_ID", user.id).commit()
}

/** The app is signed in as [session] on an enrolled device ([enrollDevice]), its tokens and client id in the plain prefs. */
fun signInOnDevice(app: Application, session: Bank.Session) {
    enrollDevice(app, session.user)
    app.getSharedPreferences("aldefen-customer", 0).edit()
        .putString("ACCESS_TOKEN_KEY", session.accessToken).putString("REFRESH_TOKEN_KEY", session.refreshToken)
        .putString("CLIENT_ID_KEY", session.clientId).commit()
}

/** The device's address book: [contacts] (name to phone number) with ids from 7 on, whatever the query asks. */
abstract class AddressBook(private vararg val contacts: Pair<String, String>) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { contacts.forEachIndexed { i, (name, phone) -> addRow(arrayOf<Any>(7 + i, name, phone)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
