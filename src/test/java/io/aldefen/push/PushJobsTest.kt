/*
 * Tests FCMMessagingService by calling onMessageReceived and onNewToken directly, as Firebase
 * would. Before each test a session is set up with a code and signed in on the device. For posted
 * notifications, the test reads the NotificationManager shadow, then replays each content intent
 * into the activity it resolves to. Messages with push_from "moengage" go through PushHandler's
 * channel and PushTracker. New tokens are checked on the server, in PushTokenStore, and in
 * MoEngage's device registration, and a device without a session must not submit one.
 */
package io.aldefen.push

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import core.MoEDispatcher
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.FrameLayout
import android.widget.ImageView
import io.aldefen.R
import push.PushHandler
import push.PushTracker
import notification.LogNotificationClickTask
import io.aldefen.challenges.nextTarget
import io.aldefen.challenges.waitFor
import io.aldefen.home.messaging.service.FCMMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pushtoken.PushTokenStore
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.reachedWithMona
import io.aldefen.challenges.signInOnDevice
import io.aldefen.challenges.unlock

/** The push job: a message handed to the messaging service as Firebase would, and a new token. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var session: Bank.Session

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // The code passed here is the same string unlock() later types on the lock screen.
        session = server.reachedWithMona("246810")
        signInOnDevice(app, session)
    }

    @After
    fun stop() = server.stop()

    /**
     * create() runs onCreate, so the service is ready before a message or token is passed in.
     */
    private fun service() = Robolectric.buildService(FCMMessagingService::class.java).create().get()

    /**
     * Only data is set. Title, body, deeplink or image come in as data keys, which the service
     * reads itself.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    /**
     * A getter, so every read asks the shadow again and waitFor sees notifications posted in the
     * meantime.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aDataMessagePostsTheNotificationWhoseTapOpensItsScreenThroughTheLockScreen() {
        service().onMessageReceived(message("title" to "Money in", "body" to "Ali sent you EGP 75", "deeplink" to "https://links.example/contacts_permission"))
        waitFor("the notification") { notifications.isNotEmpty() }
        val posted = notifications.single()
        assertEquals("Ali sent you EGP 75", posted.extras.getCharSequence("android.text").toString())

        // The tap: the notification's intent goes to the deep-link screen, which asks for the lock screen first.
        val tap = shadowOf(posted.contentIntent).savedIntent
        // The tap intent has to resolve to DeepLinkActivity. That activity is then built from the
        // same intent, and setup() runs it through resume.
        assertEquals("io.aldefen.actions.deeplinks.DeepLinkActivity", app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        Robolectric.buildActivity(Class.forName("io.aldefen.actions.deeplinks.DeepLinkActivity") as Class<android.app.Activity>, tap).setup()
        unlock("246810")
        // Home may start first, so targets are read until the first one that is not Home, which is
        // the link's own screen.
        val opened = generateSequence { nextTarget("the link's screen") }.first { it != "io.aldefen.home.HomeActivity" }
        assertEquals("io.aldefen.home.contactPermission.ContactsPermissionPopupActivity", opened)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPushWithAnImageShowsThatImage() {
        service().onMessageReceived(message("title" to "Money in", "body" to "Ali sent you EGP 75", "image_url" to server.url + "avatars/avatar-1.png"))
        waitFor("the notification") { notifications.isNotEmpty() }
        // The custom content view is inflated into a throwaway FrameLayout so its ImageView and
        // bitmap can be read.
        val shown = notifications.single().contentView.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.notificationImage)
        val image = (shown.drawable as BitmapDrawable).bitmap
        // The served avatar is a green square (Pictures); the circle crop keeps its centre.
        assertEquals(0xFF2E7D32.toInt(), image.getPixel(image.width / 2, image.height / 2))
    }

    @Test
    fun aNewTokenReachesTheServer() {
        service().onNewToken("fcm-token-1")
        // The server stores one token per user id, so a matching entry proves this user's session
        // sent it.
        waitFor("the token on the server") { server.push.tokens[session.user.id] == "fcm-token-1" }
        assertEquals("fcm-token-1", PushTokenStore.get().lastToken())
        // MoEngage registers the device with the new token.
        assertEquals("fcm-token-1", MoEDispatcher.getInstance(app).getDeviceAddManager().registeredToken)
    }

    @Test
    fun aMoEngagePushIsShownByMoEngageAndItsTapIsLoggedAndOpensItsLink() {
        service().onMessageReceived(message("push_from" to "moengage", "gcm_title" to "Cashback week", "gcm_alert" to "10% back on coffee",
            "gcm_campaign_id" to "cmp-9", "gcm_webUrl" to "https://links.example/contacts_permission"))
        // The message data is recorded in PushTokenStore before the notification appears.
        // notifications.single() is read without waiting and expects exactly one notification.
        assertEquals("Cashback week", PushTokenStore.get().pushes().last()["gcm_title"])
        val posted = notifications.single()
        assertEquals(PushHandler.CHANNEL_ID, posted.channelId)
        assertEquals("10% back on coffee", posted.extras.getCharSequence("android.text").toString())

        // The tap reaches MoEngage's click tracker, whose task logs the click and opens the push's link.
        val tap = shadowOf(posted.contentIntent).savedIntent
        Robolectric.buildActivity(PushTracker::class.java, tap).setup()
        // Peeking leaves the queue untouched until an ACTION_VIEW intent appears.
        // nextStartedActivity then takes it off for the checks.
        waitFor("the push's link") { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val link = shadowOf(app).nextStartedActivity
        assertEquals("https://links.example/contacts_permission", link.dataString)
        assertEquals("io.aldefen.actions.deeplinks.DeepLinkActivity", app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    }

    @Test
    fun aClickWithoutACampaignIdIsNeitherLoggedNorOpened() {
        val tap = Intent(app, PushTracker::class.java).putExtra("gcm_webUrl", "https://links.example/contacts_permission")
        // Both a missing and an empty gcm_campaign_id make the task fail and open nothing.
        assertFalse(LogNotificationClickTask(app, tap).execute().isSuccess)
        assertFalse(LogNotificationClickTask(app, tap.putExtra("gcm_campaign_id", "")).execute().isSuccess)
        assertNull(shadowOf(app).peekNextStartedActivity())
        // putExtra changes the same intent, so this call carries the URL along with campaign id
        // cmp-9, and only this call opens the link.
        assertTrue(LogNotificationClickTask(app, tap.putExtra("gcm_campaign_id", "cmp-9")).execute().isSuccess)
        assertEquals("https://links.example/contacts_permission", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun withoutASessionTheTokenIsNotSubmitted() {
        // Removing both tokens leaves the device without a session.
        app.getSharedPreferences("aldefen-customer", 0).edit().remove("ACCESS_TOKEN_KEY").remove("REFRESH_TOKEN_KEY").commit()
        service().onNewToken("fcm-token-2")
        // Draining the main looper lets any queued submission run before the server's empty token
        // map is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(server.push.tokens.isEmpty())
    }
}
