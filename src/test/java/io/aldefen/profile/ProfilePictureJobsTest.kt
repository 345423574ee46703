/*
 * Robolectric tests that drive the profile-picture chooser against a StandInServer running inside
 * the test. Before each test the user is signed in and a device id is stored, and the server is
 * stopped afterwards. chooser() gets each test to the chooser with its avatar list filled in. The
 * tests cover a gallery image that passes through the crop screen and is uploaded, an avatar saved
 * without any upload, and the chooser's extra first item, which removes the saved picture. The
 * private me() helper reads the server's image_url for the user, and assertions check which server
 * path it starts with.
 */
package io.aldefen.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ChooseProfilePicture
import app.navigation.Profile
import io.aldefen.R
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.waitFor
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Bank
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.profileFromHome

/** Job 51: the profile picture, chosen from the profile screen. */
@RunWith(RobolectricTestRunner::class)
class ProfilePictureJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        // commit() writes synchronously, so the device id is already in preferences before the
        // first screen reads it.
        app.getSharedPreferences("aldefen-customer", 0).edit().putString("DEVICE_ID_KEY", "device-1").commit()
    }

    @After
    fun stop() = server.stop()

    /** Home, the profile its avatar opens, then the picture chooser the profile's edit icon opens. */
    private fun chooser(): Activity {
        profileFromHome().requireViewById<View>(R.id.editProfileImageIcon).performClick()
        // Waiting for a non-empty adapter means the avatars have loaded before any test clicks
        // position 0 or compares item counts.
        return started("io.aldefen.profile.chooseProfilePicture.ui.ChooseProfilePictureActivity").also { chooser ->
            waitFor("the avatars") { chooser.requireViewById<RecyclerView>(R.id.avatarsRv).adapter!!.itemCount > 0 }
        }
    }

    @Test
    fun job51_aPickedPictureIsCroppedUploadedAndSaved() {
        val chooser = chooser()
        // A real 600×800 JPEG in cacheDir gives the gallery result a file Uri the app can actually
        // read and crop.
        val picked = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        chooser.requireViewById<View>(R.id.chooseFromGalleryBtn).performClick()
        // The intent is taken off the chooser's queue of started-for-result intents, so the later
        // call to nextStartedActivityForResult sees only the crop request.
        val gallery = shadowOf(chooser).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // Only after the gallery result arrives does the chooser ask for the crop screen.
        // Robolectric does not run that screen, so the test starts it with the same intent.
        val cropIntent = shadowOf(chooser).nextStartedActivityForResult.intent
        val crop = start(cropIntent)
        waitFor("the picture to crop") { crop.requireViewById<View>(R.id.picture).isShown }
        crop.requireViewById<View>(R.id.doneBtn).performClick()
        // Finishing means the crop screen has set its result. That code and intent are passed back
        // under the original cropIntent, so the chooser matches the result to its request.
        waitFor("the cropped picture") { crop.isFinishing }
        shadowOf(chooser).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        chooser.requireViewById<View>(R.id.submitProfilePictureBtn).performClick()
        // Uploaded pictures are stored under server.url + "uploads/". The last path segment is the
        // key in pictures.uploads, where getValue throws if the key is absent.
        waitFor("the picture saved") { server.me(me)?.startsWith(server.url + "uploads/") == true }
        val id = server.me(me)!!.substringAfterLast('/')
        assertTrue(server.pictures.uploads.getValue(id).isNotEmpty())
        // Each poll advances the main looper by one second, so delayed work runs before the
        // chooser finishes, and RESULT_OK is checked after that.
        waitFor("the chooser to close") { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); chooser.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        // The profile, opened again, loads the saved picture from the server.
        val profile = start(Profile.createIntent(app))
        waitFor("the picture") { profile.requireViewById<ImageView>(R.id.profileImage).drawable != null }
    }

    @Test
    fun anAvatarIsSavedWithoutAnUpload() {
        val chooser = chooser()
        val avatars = chooser.requireViewById<RecyclerView>(R.id.avatarsRv)
        // With no saved picture, position 0 is an avatar. Its URL falls under "avatars/", and the
        // upload map stays empty.
        avatars.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        chooser.requireViewById<View>(R.id.submitProfilePictureBtn).performClick()
        waitFor("the avatar saved") { server.me(me)?.startsWith(server.url + "avatars/") == true }
        assertTrue(server.pictures.uploads.isEmpty())
    }

    @Test
    fun theSavedPictureIsDeletedFromTheChoosersFirstItem() {
        val first = chooser()
        // First an avatar is saved, so the reopened chooser has a saved picture to delete.
        first.requireViewById<RecyclerView>(R.id.avatarsRv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        first.requireViewById<View>(R.id.submitProfilePictureBtn).performClick()
        waitFor("the avatar saved") { server.me(me) != null }
        // The chooser closes once the app has taken the saved profile in.
        waitFor("the chooser to close") { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); first.isFinishing }
        val again = start(ChooseProfilePicture.createIntent(app))
        // The reopened chooser must show exactly one item more than the first one did. That extra
        // item at position 0 is the one that deletes the picture.
        waitFor("the delete item first") { again.requireViewById<RecyclerView>(R.id.avatarsRv).adapter!!.itemCount == first.requireViewById<RecyclerView>(R.id.avatarsRv).adapter!!.itemCount + 1 }
        again.requireViewById<RecyclerView>(R.id.avatarsRv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        again.requireViewById<View>(R.id.submitProfilePictureBtn).performClick()
        // Once the picture is deleted, the profile JSON no longer yields an image_url, so me()
        // returns null.
        waitFor("the picture deleted") { server.me(me) == null }
    }

    /**
     * Returns null when image_url is missing. A value that is not a JsonPrimitive throws
     * ClassCastException.
     */
    private fun StandInServer.me(u: Bank.User) = profile.profileJson(u)["image_url"]?.let { (it as kotlinx.serialization.json.JsonPrimitive).content }
}
