/*
 * Sends each user-profile update to both MixpanelTracker and MoEngageTracker so the two profiles
 * stay in step. Events go to only one destination, chosen by the method called. trackEvent and
 * trackEventWithMetadata reach only Mixpanel, while the InFirebase variants reach only
 * MoEngageTracker. setUserMetadata also tags Crashlytics reports with the user's id, name and
 * phone. AnalyticsInitializer.initialize must run first, because MixpanelTracker's client is a
 * lateinit field.
 */
package analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import engagement.MoEngageTracker
import org.joda.time.DateTime

object AnalyticsFacade {

    /**
     * Clears the Mixpanel identity and logs the user out of MoEngageTracker, so later events are
     * not tied to the previous user.
     */
    fun reset() {
        MixpanelTracker.reset()
        MoEngageTracker.logoutUser()
    }

    fun setCardActivationDate(date: DateTime) {
        MixpanelTracker.setCardActivationDate(date)
        MoEngageTracker.setCardActivationDate(date)
    }

    fun setUserLocation(cityName: String, areaName: String) {
        MixpanelTracker.setUserLocation(cityName, areaName)
        MoEngageTracker.setUserLocation(cityName, areaName)
    }

    fun setNumberOfFriends(numberOfFriendsOnAldefen: Int) {
        MixpanelTracker.setNumberOfFriends(numberOfFriendsOnAldefen)
        MoEngageTracker.setFriendCount(numberOfFriendsOnAldefen)
    }

    fun setOnboardingState(onboardingState: OnboardingState) {
        MixpanelTracker.setOnboardingState(onboardingState)
        MoEngageTracker.setOnboardingState(onboardingState)
    }

    fun setPermissionsState(permissionsState: PermissionsState) {
        MixpanelTracker.setPermissionsState(permissionsState)
        MoEngageTracker.setPermissionsState(permissionsState)
    }

    fun setReferrals(numberOfReferrals: Int) {
        MixpanelTracker.setReferrals(numberOfReferrals)
        MoEngageTracker.setReferralCount(numberOfReferrals)
    }

    fun setSignUpDate(date: DateTime) {
        MixpanelTracker.setSignUpDate(date)
        MoEngageTracker.setSignUpDate(date)
    }

    fun setUserMetadata(userMetadata: UserMetadata) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(userMetadata.id)
        // Joins first and last name with one space, so "A" and "B" become "A B".
        crashlytics.setCustomKey("Name", "${userMetadata.firstName} ${userMetadata.lastName}")
        crashlytics.setCustomKey("Phone", userMetadata.phone)

        MixpanelTracker.identifyUser(userMetadata)
        MoEngageTracker.setUserMetadata(userMetadata)
    }

    /**
     * Goes to Mixpanel only. A null map sends the event with no properties.
     */
    fun trackEvent(name: String, properties: Map<String, Any>? = null) {
        MixpanelTracker.track(name, properties)
    }

    /**
     * Wraps the single pair in a one-entry map, so "screen" to "home" becomes {screen=home}.
     */
    fun trackEventWithMetadata(name: String, metadata: Pair<String, String>) {
        MixpanelTracker.track(name, mapOf(metadata))
    }

    /**
     * Despite the name, this calls only MoEngageTracker and makes no Firebase call.
     */
    fun trackEventInFirebase(eventName: String, eventAttributes: Map<String, Any>? = null) {
        MoEngageTracker.trackEvent(eventName, eventAttributes)
    }

    fun trackEventWithMetadataInFirebase(name: String, metadata: Pair<String, String>) {
        MoEngageTracker.trackEvent(name, mapOf(metadata))
    }

    /**
     * Takes no arguments and always sends the same event token to Adjust, with no properties.
     */
    fun trackAdjustEvent() {
        val event = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        Adjust.trackEvent(event)

    }
}
