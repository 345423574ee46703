/*
 * Fetches the FCM push token and hands it to TokenHandler.processToken, retrying while the app
 * stays in the foreground. getPushToken takes one of two paths: with a configured sender id it
 * fetches the token on a background task, otherwise it waits on the asynchronous instance-id task.
 * Every failure, whether an unsuccessful task, an empty token or an exception, schedules a single
 * delayed retry that calls getPushToken again. The singleton registers for app-state callbacks
 * when created, and going to the background shuts the retry scheduler down, dropping any pending
 * retry.
 */
package firebase.push

import android.content.Context
import appstate.AppBackgroundListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.moengage.core.MoEngage
import com.moengage.core.SdkConfig
import core.MoEConstants
import executor.BackgroundTask
import executor.FirebaseDelegate
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import logging.Logger
import sdk.AppStateObserver
import utils.StringUtils

class FcmController private constructor() : AppBackgroundListener {
    /**
     * ThreadExecutor for retry
     */
    private var scheduler: ScheduledExecutorService? = null

    /**
     * Prefixes every log message from this class.
     */
    private val tag = "FCM_5.1.00_FcmController"

    /**
     * Starts one registration attempt and returns at once; the token arrives later on a background
     * task or in the Task listener, and an exception thrown here is only logged, not retried.
     */
    fun getPushToken(context: Context) {
        try {
            Logger.log("$tag getPushToken() : Will try to register for push.")

            // Nothing is fetched or scheduled when FCM registration is disabled or the
            // user opted out of push.
            if (!isPushRegistrationAllowed(context)) {
                return
            }

            // A non-empty configured sender id selects the sender-specific path and skips the
            // default instance-id lookup.
            if (!StringUtils.isEmptyString(SdkConfig.getConfig().push.fcm.senderId)) {
                /*
                 * Sender Id Present.
                 * Will try registering using this sender id.
                 */
                Logger.log("$tag getPushToken() : Sender-id is set by the client, will use it for push token registration.")
                // The sender-id fetch is submitted to FirebaseDelegate instead of running on the
                // calling thread.
                FirebaseDelegate.getInstance().submit(object : BackgroundTask {
                    override fun execute() {
                        processPushTokenForSenderId(context)
                    }
                })
                return
            }
            /*
             * App is regular registered app.
             */Logger.log("$tag getPushToken() : Regular app registration.")

            // instanceId is a Task; its listener runs once it completes, after getPushToken has
            // returned.
            val token = FirebaseInstanceId.getInstance().instanceId
            token.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    try {
                        if (!task.isSuccessful) {
                            Logger.error("$tag onComplete() : Task<InstanceIdResult> failed. ",
                                task.exception)
                            scheduleTokenRegistrationRetry(context)
                            return
                        }
                        // A successful task can still yield a null result or blank token, which is
                        // treated as a failure and retried.
                        val result = task.result
                        val token = result?.token
                        if (StringUtils.isEmptyString(token)) {
                            scheduleTokenRegistrationRetry(context)
                            return
                        }

                        // Both paths pass the same registration source, so the tracked source does
                        // not tell them apart.
                        TokenHandler.processToken(context, token, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE)
                    } catch (e: Exception) {
                        Logger.error("$tag onComplete() : ", e)
                        scheduleTokenRegistrationRetry(context)
                    }

                }
            })
        } catch (e: Exception) {
            Logger.error("$tag getPushToken() : ", e)
        }

    }

    private fun processPushTokenForSenderId(context: Context) {
        try {
            val senderId = SdkConfig.getConfig().push.fcm.senderId
            // A null sender id leaves the token null, which then follows the empty-token retry
            // path.
            val token = senderId?.let { FirebaseInstanceId.getInstance()
                    .getToken(it, "FCM") }
            if (StringUtils.isEmptyString(token)) {
                Logger.log("$tag processPushTokenForSenderId() : Empty token returned. Scheduling a retry.")
                scheduleTokenRegistrationRetry(context)
                return
            }
            Logger.log("$tag processPushTokenForSenderId() : Token: $token")
            TokenHandler.processToken(context, token, MoEConstants.ATTRIBUTE_TOKEN_REGISTERED_MOE)

        } catch (e: Exception) {
            Logger.error("$tag processPushTokenForSenderId() : ", e)
            scheduleTokenRegistrationRetry(context)
        }

    }

    /**
     * Registering with AppStateObserver is what delivers goingToBackground, which stops pending
     * retries.
     */
    init {
        /*
         * Register to AppStateObserver
         */
        AppStateObserver.getInstance().register(this)
    }


    /**
     * This method will schedule the retry for the token registration.
     * This method will get called if push registration fails.
     *
     * @param context Context
     */
    private fun scheduleTokenRegistrationRetry(context: Context?) {
        // Retries are scheduled only while the app is in the foreground.
        if (!MoEngage.isAppForeground())
        {
            return
        }

        Logger.log("$tag scheduleTokenRegistrationRetry() : Will schedule token registration retry.")

        // A scheduler shut down by goingToBackground rejects new tasks, so a fresh single-thread
        // one is created.
        if (scheduler == null || scheduler != null && scheduler!!.isShutdown) {
            scheduler = Executors.newScheduledThreadPool(1)
        }

        val retryTask = Runnable {
            Logger.log("$tag run() : Will try attempt to register for token.")
            // The retry re-enters getPushToken, which rechecks the opt-out and may schedule again,
            // so retries chain until a token arrives, the app backgrounds or push is no longer
            // allowed.
            getPushToken(context!!)
        }

        // The delay in seconds comes from tokenRetryInterval. Each failure schedules one task, and nothing
        // repeats by itself.
        scheduler?.schedule(retryTask, SdkConfig.getConfig().push.tokenRetryInterval, TimeUnit.SECONDS)
    }

    /*
     * ---------------------- AppStateObserver Callbacks ----------------------
     */

    private fun isPushRegistrationAllowed(context: Context): Boolean {
        // Registration needs both FCM registration enabled in config and the user not opted out in
        // the stored repository.
        return SdkConfig.getConfig().push.fcm.isRegistrationEnabled && !RepositoryProvider.getRepository(context).isPushNotificationOptedOut()
    }

    override fun goingToBackground(context: Context) {
        try {
            Logger.log("$tag goingToBackground() : Will shutdown scheduler.")
            // shutdownNow cancels the pending retry; the next failure in the foreground builds a
            // new scheduler.
            if (scheduler != null && !scheduler!!.isShutdown) {
                scheduler!!.shutdownNow()
            }
        } catch (e: Exception) {
            Logger.error("$tag goingToBackground() : ", e)
        }
    }

    companion object {

        private var instance: FcmController? = null

        /**
         * Lazily creates the single instance under a class lock; the first call also triggers the
         * AppStateObserver registration in init.
         */
        fun getInstance(): FcmController {
            // Double lock for sync
            if (instance == null) {
                // To make thread safe
                synchronized(FcmController::class.java) {
                    // check again as multiple threads
                    // can reach above step
                    if (instance == null)
                        instance = FcmController()
                }
            }
            return instance as FcmController
        }
    }
}
