// Stand-in for the MoEngage in-app SDK's controller, which no registry serves. syncMeta is the
// meta sync: MoEngage's servers would hand the device its trigger campaigns, here they are given.
// A self-handled campaign goes to the app's SelfHandledAvailableListener on the main thread. The
// other templates are rendered by MoEngage's own views, which are not here: a shown in-app is
// recorded (shownInApps) over the resumed screen and counts as on screen until that screen pauses.
// Test in-apps come from MoEngage's dashboard through its servers, so there are none.
package com.moengage.inapp.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.inapp.InAppModuleProvider
import com.moengage.core.SdkConfig
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import inapp.campaign.InAppCampaign
import inapp.campaign.SelfHandledCampaign
import java.lang.ref.WeakReference
import wj.Campaign
import xj.CampaignPayload

class InAppController private constructor() {
    @Volatile private var synced = false
    @Volatile private var appContext: Context? = null
    @Volatile private var resumed: WeakReference<Activity>? = null
    @Volatile private var onScreen: CampaignPayload? = null
    @Volatile private var selfHandledListener: SelfHandledAvailableListener? = null
    private val shown = mutableListOf<CampaignPayload>()

    internal val activityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) { resumed = WeakReference(activity) }
        override fun onActivityPaused(activity: Activity) {
            if (resumed?.get() === activity) resumed = null
            onScreen = null
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** The meta sync: the device's trigger campaigns and the delay (seconds) between any two in-apps. */
    fun syncMeta(context: Context, campaigns: List<Campaign>, globalDelay: Long) {
        appContext = context.applicationContext
        InAppModuleProvider.instance.getModule(context, SdkConfig.getConfig()).getRepository()
            .storeCampaigns(campaigns, globalDelay, System.currentTimeMillis())
        synced = true
    }

    fun isInAppSynced(): Boolean = synced

    fun isTestInApp(): Boolean = false

    fun setSelfHandledListener(listener: SelfHandledAvailableListener?) { selfHandledListener = listener }

    /** An in-app needs a resumed screen to show over, and none of the campaigns' in-apps on it yet. */
    fun canShowInApp(context: Context, campaigns: List<Campaign>): Boolean = resumed?.get() != null && onScreen == null

    fun showInApp(context: Context, campaign: Campaign, payload: CampaignPayload) {
        appContext = context.applicationContext
        markShown(payload)
        onScreen = payload
    }

    fun onSelfHandledAvailable(payload: CampaignPayload) {
        markShown(payload)
        val campaign = InAppCampaign(
            payload.campaignId,
            payload.campaignName,
            SelfHandledCampaign(payload.content, payload.dismissInterval, payload.isCancellable),
        )
        Handler(Looper.getMainLooper()).post { selfHandledListener?.onSelfHandledAvailable(campaign) }
    }

    @Synchronized fun shownInApps(): List<CampaignPayload> = shown.toList()

    private fun markShown(payload: CampaignPayload) {
        synchronized(this) { shown += payload }
        val context = appContext ?: return
        InAppModuleProvider.instance.getModule(context, SdkConfig.getConfig()).markShown(payload.campaignId, System.currentTimeMillis())
    }

    companion object {
        private val instance = InAppController()

        @JvmStatic fun getInstance(): InAppController = instance
    }
}
