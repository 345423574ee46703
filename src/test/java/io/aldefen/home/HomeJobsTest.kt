package io.aldefen.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ContactsPermissionPopup
import app.navigation.HomeIntents
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import io.aldefen.challenges.dump
import io.aldefen.challenges.find
import io.aldefen.challenges.start
import io.aldefen.challenges.text
import io.aldefen.challenges.touch
import io.aldefen.challenges.until
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.E5
import standin.server.Home
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.AddressBook

/** Jobs 11 to 16: Home as a signed-in user reaches it, against the stand-in server's state. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own server from the field
     * initialiser and its own signed-in user from here.
     */
    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job11_aGoldenTicketTakesAFriendOffTheWaitList() {
        // Expiring three days from now, the ticket reads "Expires in 3 days" on the popup checked
        // below.
        me.goldenTicket = Bank.GoldenTicket(Instant.now().plus(Duration.ofDays(3)))
        val sara = server.bank.registerUser("1001234569", "Sara", "Nabil", "sara").user.apply { cardState = "WAITLISTED" }
        // Registers DeviceContacts under the contacts authority, so the app's address-book queries
        // find Sara, whose card the server holds as WAITLISTED.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val home = home()
        until { home.text("EGP 0") != null }
        val title = app.getString(R.string.banner_golden_ticket_title)
        home.scrollTo(home.banners(), title)
        home.bannerButton(title, app.getString(R.string.banner_cta_golden_ticket_title)).performClick()

        val popup = start(shadowOf(app).nextStartedActivity)
        assertEquals("Your golden ticket: Expires in 3 days.", popup.requireViewById<TextView>(R.id.labelText).text.toString())
        popup.requireViewById<View>(R.id.continueButton).performClick()
        val select = start(shadowOf(app).nextStartedActivity) as AppCompatActivity
        until { select.text("Sara Nabil") != null }
        var row = select.text("Sara Nabil")!!
        // Climbs from the name's text view to the row that is a direct child of the list, so the
        // click goes to the row itself rather than its label.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The looper idle above lets the fragment opened by the row click attach; it is taken as
        // the last fragment, and its declineButton is pressed.
        select.supportFragmentManager.fragments.last().requireView().requireViewById<View>(R.id.declineButton).performClick()
        // Redemption is checked on the server: Sara's card moves to PENDING_ORDER and the ticket
        // is marked REDEEMED.
        until { sara.cardState == "PENDING_ORDER" }
        assertEquals("REDEEMED", me.goldenTicket!!.state)
    }

    @Test
    fun job12_theFeedShowsTheBalanceAndPagesFurther() {
        val ali = server.bank.registerUser("1001234568", "Ali", "Samir", "ali").user
        server.bank.post(me, 500 * E5, "Salary")
        // it runs from 0 to 23, so the postings are -1 to -24 and total -300. With the +500 salary
        // and +75 from Ali, the balance is 275, the figure awaited below.
        repeat(24) { server.bank.post(me, -(it + 1) * E5, "Coffee shop $it") }
        server.home.transfer(ali, me, 75 * E5, "Dinner")
        val home = home()

        until { home.text("EGP 275") != null }
        val list = home.requireViewById<RecyclerView>(R.id.feed_list)
        home.scrollTo(list, "Ali Samir")
        // The first page holds 20 items; scrolling to its end asks for the rest.
        val firstPage = list.adapter!!.itemCount
        until {
            // Each pass re-reads itemCount and jumps to the current last row, so the test keeps
            // following the list as it grows until the "Coffee shop 0" row is shown.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            home.text("Coffee shop 0") != null
        }
        assertTrue(list.adapter!!.itemCount > firstPage)
    }

    @Test
    fun job13_aBannerOpensItsAnnouncementAndADismissedBannerStaysGone() {
        server.home.banners += Home.Banner(
            "Meet the new card", "It is greener", "Read more", "IN_APP_ANNOUNCEMENT",
            announcement = Home.Announcement("A greener card", "Made of recycled plastic", "https://example.invalid/card.png")
        )
        val home = home()
        until { home.text("EGP 0") != null }
        home.scrollTo(home.banners(), "Meet the new card")
        // The banner count before dismissal, compared with the count after it on this screen and
        // on a freshly started Home.
        val banners = home.banners().adapter!!.itemCount
        home.text("Read more")!!.performClick()
        assertEquals(
            "io.aldefen.ui_widgets.activity.popups.GenericInformationalPopupActivity",
            shadowOf(app).nextStartedActivity.component?.className
        )

        // The banner's second button dismisses it, on the server too.
        home.bannerButton("Meet the new card", app.getString(R.string.dismiss_title)).performClick()
        until { home.banners().adapter!!.itemCount == banners - 1 }
        // A second Home loads its banners again, so the lower count there shows the dismissal
        // outlived the first screen.
        val again = home()
        until { again.text("EGP 0") != null }
        assertEquals(banners - 1, again.banners().adapter!!.itemCount)
        assertFalse(again.holds(again.banners(), "Meet the new card"))
    }

    @Test
    fun job14_theContactsBannerLeadsToThePopupThatAsksForThePermission() {
        val home = home()
        until { home.text("EGP 0") != null }
        home.scrollTo(home.banners(), app.getString(R.string.banner_contacts_permission_title))
        home.bannerButton(app.getString(R.string.banner_contacts_permission_title), app.getString(R.string.enable_title)).performClick()
        // The Enable button starts a VIEW of the contacts-permission link rather than the popup
        // itself, so the popup is started directly next.
        assertEquals("https://links.example/contacts_permission", shadowOf(app).nextStartedActivity.dataString)

        val popup = start(ContactsPermissionPopup.createIntent(app))
        popup.requireViewById<View>(R.id.positiveButton).performClick()
        val asked = shadowOf(popup).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Robolectric does not deliver the permission result on its own, so the granted result is
        // handed to the popup by hand; the popup must then finish.
        popup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(popup.isFinishing)
    }

    @Test
    fun job15_aMinimumVersionAbove68ShowsTheForcedUpdate() {
        // Minimum and latest version are both 69, and the fake Play manager offers version 69 as
        // an immediate update.
        server.bank.settings.minVersion = "69"
        server.bank.settings.latestVersion = "69"
        val play = AppUpdateManagerFactory.create(app) as FakeAppUpdateManager
        play.setUpdateAvailable(69, AppUpdateType.IMMEDIATE)
        home()
        // started() drains the queue on every poll, so the forced-update screen is found on
        // whichever poll sees it start.
        until { "io.aldefen.home.ForceUpdateActivity" in started() }
        // A fresh ForceUpdateActivity is started from its own intent rather than from the recorded
        // one.
        val update = start(ForceUpdateActivity.createIntent(app))
        update.requireViewById<View>(R.id.submitButton).touch()
        until { play.isImmediateFlowVisible }
        // The user leaves Play's update without updating: Play answers the screen, which closes.
        play.userRejectsUpdate()
        assertTrue(update.isFinishing)
    }

    @Test
    fun job16_aHardBlockedAccountShowsItsPopup() {
        me.accountState = "HARD_BLOCKED"
        home()
        until { "io.aldefen.home.accountBlockedState.AccountBlockedStatesPopupActivity" in started() }
    }

    /** The device's address book: one contact with a mobile number. */
    class DeviceContacts : AddressBook("Sara Nabil" to "+201001234569")

    /**
     * Kept across calls to started(), since each call empties Robolectric's queue into it.
     */
    private val started = mutableListOf<String?>()

    /** The activities the app has started so far. */
    private fun started(): List<String?> {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component?.className }
        return started
    }

    /**
     * Each call starts a new Home; job 13 relies on this to see what a reload brings back.
     */
    private fun home(): Activity = start(HomeIntents.createIntent(app))

    /** The banners' pager, once the feed has drawn it. */
    private fun Activity.banners(): RecyclerView {
        until { window.decorView.find { it.id == R.id.pagesRecyclerView } != null }
        return window.decorView.find { it.id == R.id.pagesRecyclerView } as RecyclerView
    }

    /** Scrolls [list] row by row, as a user would, until a row shows [text]. */
    private fun Activity.scrollTo(list: RecyclerView, text: String) {
        // itemCount is read once, so rows added while scrolling are not visited, and an empty list
        // goes straight to the failure.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            // Three 20 ms idles give the binding and layout after each scroll time to run before
            // the text is looked for.
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            if (text(text) != null) return
        }
        throw AssertionError("no row shows $text: " + dump(window.decorView))
    }

    /** Whether any row of [list] shows [text]. */
    private fun Activity.holds(list: RecyclerView, text: String) = runCatching { scrollTo(list, text) }.isSuccess

    /** The button labelled [button] of the banner titled [title]. */
    private fun Activity.bannerButton(title: String, button: String): View {
        var banner: View = text(title)!!
        // Climbs to the banner's root so the button is searched for inside that banner only, not
        // in a neighbouring banner with the same label.
        while (banner.id != R.id.bannerRoot) banner = banner.parent as View
        return banner.find { it is TextView && it.text.toString() == button }!!
    }
}
