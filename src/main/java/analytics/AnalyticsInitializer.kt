/*
 * Starts both trackers and must run before any AnalyticsFacade call.
 */
package analytics

import android.app.Application
import engagement.MoEngageTracker

object AnalyticsInitializer {

    fun initialize(application: Application) {
        MixpanelTracker.init(application)
        MoEngageTracker.initialize(application)
    }

}
