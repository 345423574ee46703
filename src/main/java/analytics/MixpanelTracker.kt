/*
 * Holds one MixpanelAPI client, which init stores in a lateinit field. Every other method reads
 * that field, so calling any of them before init throws UninitializedPropertyAccessException.
 * track sends events. The other setters write People profile properties under fixed display-style
 * keys and turn DateTime values into strings. identifyUser ties both the event stream and the
 * People profile to the user id before it writes profile fields.
 */
package analytics

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import app.bootstrap.AppVersion
import app.callbacks.AppCallbacks
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.joda.time.DateTime
import org.json.JSONObject

object MixpanelTracker {
    /**
     * Silences the lint warning about keeping a Context-holding object in a static field; init
     * passes the Application.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var mixPanel: MixpanelAPI
    private const val API_KEY = "YOUR_MIXPANEL_TOKEN"


    fun reset() {
        mixPanel.reset()
    }


    fun init(application: Application): MixpanelTracker {
        // The false argument is optOutTrackingDefault, so tracking starts enabled.
        mixPanel = MixpanelAPI.getInstance(application, API_KEY, false)
        return this
    }

    fun track(name: String, properties: Map<String, Any>?) {
        // A null map stays null rather than becoming an empty JSONObject.
        mixPanel.track(name, properties?.let { JSONObject(it) })
    }

    fun setCardActivationDate(date: DateTime){
        // Stored as the ISO-8601 text from Joda's toString, including the zone offset.
        mixPanel.people.set("Card Activation Date", date.toString())
    }

    fun setNumberOfFriends(numberOfFriendsOnAldefen: Int){
        mixPanel.people.set("Number of Friends on Aldefen", numberOfFriendsOnAldefen)
    }

    fun setReferrals(numberOfReferrals: Int) {
        mixPanel.people.set("Referrals", numberOfReferrals)
    }

    fun setSignUpDate(date: DateTime) {
        mixPanel.people.set("Sign Up Date", date.toString())
    }

    fun setUserLocation(cityName: String, areaName: String) {
        val people = mixPanel.people
        people.set("User City", cityName)
        people.set("User Area", areaName)
    }

    fun setOnboardingState(onboardingState: OnboardingState) {
        val people = mixPanel.people
        people.set("Kyc State", onboardingState.kycState)
        people.set("Card State", onboardingState.cardState)
        people.set("Blocked State", onboardingState.blockedState)
    }

    fun setPermissionsState(permissionsState: PermissionsState) {
        val people = mixPanel.people
        people.set("Biometric Enabled", permissionsState.isBiometricEnabled)
        people.set("Push Notification Enabled", permissionsState.isPushNotificationEnabled)
        people.set("Contacts Permission Enabled", permissionsState.isContactsPermissionEnabled)
        people.set("Camera Permission Enabled", permissionsState.isCameraPermissionEnabled)
    }

    fun identifyUser(user: UserMetadata){

        // identify sets the distinct id for events, and people.identify ties profile updates to
        // the same id, so events and profile match.
        mixPanel.identify(user.id)

        val people = mixPanel.people
        people.identify(user.id)
        // Keys that start with $ are Mixpanel's reserved profile fields. The backslash stops
        // Kotlin from reading $name as a template.
        people.set("\$name", "${user.firstName} ${user.lastName}")
        people.set("\$phone", user.phone)

        people.set("User ID", user.id)
        people.set("First Name", user.firstName)
        people.set("Last Name", user.lastName)
        people.set("Username", user.username)

        // The language code comes from the current locale, for example "en".
        people.set("Language", AppCallbacks.current().locale.language)
        people.set("Version Code", AppVersion.versionCode)
        people.set("Version Name", "2.8.2")
        people.set("OS", "Android")
        // Manufacturer and model are joined by " - ", giving for example "Acme - X1".
        people.set("Mobile Device", "${Build.MANUFACTURER} - ${Build.MODEL}")
    }

}
