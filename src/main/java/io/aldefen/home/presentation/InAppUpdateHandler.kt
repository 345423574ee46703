/*
 * Drives Google Play in-app updates for one activity and reports the outcome through three
 * callbacks. Each start method fetches update info, rejects unavailable or unknown states, checks
 * that the update type is allowed, then launches the Play update flow under one shared request
 * code. The host activity must forward its results to onActivityResult, which maps them to
 * onSuccess, onCancel or onFailure. An ON_RESUME hook relaunches an interrupted update, and
 * openPlayStore offers a store-page fallback.
 */
package io.aldefen.home.presentation

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

import timber.log.Timber

/**
 * The activity both launches the update flow and receives the store intent, and its results must
 * be passed back through onActivityResult.
 */
class InAppUpdateHandler(
    private val activity: Activity,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val onCancel: () -> Unit
): LifecycleObserver{

    /**
     * One manager per handler, shared by every start, resume and completion call.
     */
    private val appUpdateManager = AppUpdateManagerFactory.create(activity)

    fun openPlayStore(){
        val playStoreIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
        )
        // Because the intent is restricted to the Play Store package, startActivity throws
        // ActivityNotFoundException when that app is missing instead of opening a browser.
        playStoreIntent.setPackage("com.android.vending")
        activity.startActivity(playStoreIntent)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        // Results with any other request code are ignored, so the host can forward all of its
        // results here.
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> onSuccess()
                RESULT_CANCELED -> onCancel()
                // For example, a flow that reports RESULT_IN_APP_UPDATE_FAILED ends in onFailure,
                // just like an unrecognised code.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> onFailure()
                else -> {
                    // Any unexpected code is logged and then treated as a failure.
                    Timber.e("InAppUpdateHandler can't handle resultCode code $resultCode")
                    onFailure()
                }
            }
        }
    }

    fun startFlexibleUpdate2() {
        // The require call throws when the state is UPDATE_NOT_AVAILABLE, and runCatching catches
        // that exception. The inline onFailure block then returns from the listener before any
        // flow starts.
        appUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener { appUpdateInfo ->
                kotlin.runCatching { require(appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_NOT_AVAILABLE) }
                    .onFailure {
                    Timber.e("No Update Available after calling startFlexibleUpdate() !")
                    onFailure()
                    return@addOnSuccessListener
                }

                // UNKNOWN also fails, so only an available update or an in-progress
                // developer-triggered update reaches the type check.
                if(appUpdateInfo.updateAvailability() == UpdateAvailability.UNKNOWN){
                    onFailure()
                    return@addOnSuccessListener
                }

                if (
                    appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )
                ) {
                    // The outcome arrives later in onActivityResult under APP_UPDATE_REQUEST_CODE.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        activity,
                        APP_UPDATE_REQUEST_CODE
                    )
                } else {
                    onFailure()
                }
            }

        // This failure listener is attached to a second, separate getAppUpdateInfo request, and
        // here it only logs, so onFailure is not called when the info cannot be fetched.
        appUpdateManager.getAppUpdateInfo().addOnFailureListener { e ->
            Timber.e(e, "Getting flexible update failed")
        }
    }

    /**
     * Same checks as the flexible path, but this one requests the full-screen IMMEDIATE update
     * type.
     */
    fun startImmediateUpdate2() {
        appUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener { appUpdateInfo ->
                kotlin.runCatching { require(appUpdateInfo.updateAvailability() != UpdateAvailability.UPDATE_NOT_AVAILABLE) }
                    .onFailure {
                        Timber.e("No Update Available after calling startImmediateUpdate() !")
                        onFailure()
                        return@addOnSuccessListener
                    }

                if(appUpdateInfo.updateAvailability() == UpdateAvailability.UNKNOWN){  onFailure()
                    return@addOnSuccessListener
                }

                if (
                    appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateType.IMMEDIATE
                    )
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        APP_UPDATE_REQUEST_CODE
                    )
                } else {
                    onFailure()
                }
            }
        // Unlike the flexible path, a failure to fetch the info here also calls onFailure.
        appUpdateManager.getAppUpdateInfo().addOnFailureListener { e ->
            Timber.e(e, "Getting immediate update failed")
            onFailure()
        }
    }

    // resume an update that was started but is not finished yet
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkStaleDownload() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
               // The flow is always relaunched as IMMEDIATE, whatever type started the update.
               appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    APP_UPDATE_REQUEST_CODE
                )
            }
        }
    }

    fun unregister(){
        // Play Core installs an update that was already downloaded through the flexible flow and
        // restarts the app. No observer is removed here.
        appUpdateManager.completeUpdate()
    }

    private companion object {
        /**
         * Shared by both start methods, the resume hook and onActivityResult, so results can be
         * matched to this handler.
         */
        const val APP_UPDATE_REQUEST_CODE = 123
    }
}
