package io.aldefen.app

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's Google Play Store, which this host lacks: `AppUpdateManagerFactory.create` hands out Play's own
 * `FakeAppUpdateManager`, one per application. It offers no update until a test says what the store offers
 * (`setUpdateAvailable`, ...); when the user accepts or rejects an update flow (`userAcceptsUpdate`,
 * `userRejectsUpdate`), the screen that started it gets Play's answer, as from Play's own screen.
 * Named in robolectric.properties.
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        private var store: Pair<Context, PlayUpdates>? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = context.applicationContext.let { app ->
            store?.takeIf { it.first === app }?.second ?: PlayUpdates(app).also { store = app to it }
        }
    }

    class PlayUpdates(context: Context) : FakeAppUpdateManager(context) {
        private var flow: Pair<Activity, Int>? = null

        override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int) =
            super.startUpdateFlowForResult(info, type, activity, requestCode).also { if (it) flow = activity to requestCode }

        override fun userAcceptsUpdate() = super.userAcceptsUpdate().also { answer(Activity.RESULT_OK) }

        override fun userRejectsUpdate() = super.userRejectsUpdate().also { answer(Activity.RESULT_CANCELED) }

        private fun answer(result: Int) {
            flow?.let { (activity, requestCode) -> shadowOf(activity).callOnActivityResult(requestCode, result, null) }
            flow = null
        }
    }
}

/**
 * The Play Store's in-app review on this device: `ReviewManagerFactory.create` hands out Play's own
 * `FakeReviewManager`, one per application, which keeps the screens it showed its review card over.
 * Named in robolectric.properties.
 */
@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        private var store: Pair<Context, PlayReviews>? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = context.applicationContext.let { app ->
            store?.takeIf { it.first === app }?.second ?: PlayReviews(app).also { store = app to it }
        }
    }

    class PlayReviews(context: Context) : FakeReviewManager(context) {
        val shownOver = mutableListOf<Activity>()

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
            super.launchReviewFlow(activity, reviewInfo).also { if (it.isSuccessful) shownOver += activity }
    }
}
