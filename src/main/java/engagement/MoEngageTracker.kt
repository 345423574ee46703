/*
 * Wraps the MoEngage SDK in a process-wide singleton. initialize stores the Application, builds
 * and initialises the SDK configuration, and then reports a fresh install or an update through
 * VersionChecker callbacks. Every other method gets a MoEHelper for the stored Application and
 * throws IllegalArgumentException when initialize has not run, so initialize must come before any
 * tracking or attribute call. Attribute setters write fixed attribute keys. trackEvent turns a
 * nullable map into Properties and drops, with a log line, any value of a type the filter rejects.
 */
package engagement

import com.moengage.core.Properties
import analytics.OnboardingState
import analytics.PermissionsState
import analytics.UserMetadata
import android.app.Application
import android.os.Build
import app.bootstrap.AppVersion
import app.bootstrap.BootstrapConfig
import app.callbacks.AppCallbacks
import app.version.VersionChecker
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.MoEngage
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import com.moengage.core.model.AppStatus
import logging.AppLogger
import org.joda.time.DateTime

object MoEngageTracker {
    /**
     * Assigned only by initialize and null until then; every other public method relies on it to
     * get a MoEHelper.
     */
    private var appContext: Application? = null
    private const val moEngageAppId = "YOUR_MOENGAGE_APP_ID"

    /**
     * Delegates logout to the SDK helper for the stored context, and fails fast if initialize has
     * not stored one.
     */
    fun logoutUser() {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException(
            "setUser cannot be called before init function is called",
        )

        moEHelper.logoutUser()
    }

    fun initialize(application: Application) {
        appContext = application
        // Passes the same BootstrapConfig.value as both of the first two NotificationConfig
        // arguments, and enables FCM through FcmConfig(true).
        val moEngageConfig = MoEngage.Builder(application, moEngageAppId)
            .configureLogs(
                LogConfig(5, false),
            )
            .configureNotificationMetaData(
                NotificationConfig(
                    BootstrapConfig.value,
                    BootstrapConfig.value,
                    android.R.color.white,
                    null,
                    true,
                    false,
                    false,
                ),
            )
            .configureFcm(com.moengage.core.config.FcmConfig(true))
            .build()
        // Must run before the VersionChecker callbacks below, because they set app status through
        // MoEHelper.
        MoEngage.initialise(moEngageConfig)

        // checkVersion picks at most one callback. Each callback builds its MoEHelper from the
        // application argument rather than from appContext, and reports INSTALL or UPDATE as the
        // AppStatus.
        VersionChecker.apply {
            checkVersion(
                application = application,
                onFreshInstall = {
                    val moEHelper = MoEHelper.getInstance(application)
                    moEHelper.setAppStatus(
                        AppStatus.INSTALL,
                    )
                },
                onAppUpdate = {
                    val moEHelper = MoEHelper.getInstance(application)
                    moEHelper.setAppStatus(
                        AppStatus.UPDATE,
                    )
                },
            )
        }
    }

    /**
     * With a null map the event is still tracked, with empty Properties. For example, a map of
     * "amount" to 10 and "tags" to a Kotlin List keeps amount, while tags is logged and omitted.
     */
    fun trackEvent(
        eventName: String,
        eventProperties: Map<String, Any>?,
    ) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        val properties = eventProperties.toProperties()

        moEHelper.trackEvent(eventName, properties)
    }

    /**
     * The date is sent as the text from Joda's DateTime.toString() (ISO 8601 form), not as a
     * date-typed attribute.
     */
    fun setCardActivationDate(date: DateTime) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Card Activation Date", date.toString())
    }

    fun setUserLocation(
        cityName: String,
        areaName: String,
    ) {
        // Both parts of the location are written as separate attributes, city first, from the same
        // helper.
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("User City", cityName)
        moEHelper.setUserAttribute("User Area", areaName)
    }

    fun setFriendCount(count: Int) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Number of Friends on Aldefen", count)
    }

    /**
     * Each onboarding field becomes its own attribute and is passed exactly as the model holds it.
     */
    fun setOnboardingState(onboardingState: OnboardingState) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Kyc State", onboardingState.kycState)
        moEHelper.setUserAttribute("Card State", onboardingState.cardState)
        moEHelper.setUserAttribute("Blocked State", onboardingState.blockedState)
    }

    /**
     * The four permission flags are written one by one, so each is a separate boolean attribute in
     * the SDK.
     */
    fun setPermissionsState(permissionsState: PermissionsState) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Push Notification Enabled", permissionsState.isPushNotificationEnabled)
        moEHelper.setUserAttribute("Biometric Enabled", permissionsState.isBiometricEnabled)
        moEHelper.setUserAttribute("Contacts Permission Enabled", permissionsState.isContactsPermissionEnabled)
        moEHelper.setUserAttribute("Camera Permission Enabled", permissionsState.isCameraPermissionEnabled)
    }

    fun setReferralCount(count: Int) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Referrals", count)
    }

    /**
     * Stored as DateTime.toString() text, the same way as the card activation date.
     */
    fun setSignUpDate(date: DateTime) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException("Required value was null.")

        moEHelper.setUserAttribute("Sign Up Date", date.toString())
    }

    /**
     * Sets identity first (unique id, names, phone), then app and device attributes. Language is
     * the language code of the current locale from AppCallbacks.current(). The device value joins
     * manufacturer and model, so manufacturer "M" and model "X" give "M - X".
     */
    fun setUserMetadata(userMetadata: UserMetadata) {
        val moEHelper = appContext?.let {
            MoEHelper.getInstance(it)
        } ?: throw IllegalArgumentException(
            "setUser cannot be called before init function is called",
        )

        moEHelper.setUniqueId(userMetadata.id)
        moEHelper.setFirstName(userMetadata.firstName)
        moEHelper.setLastName(userMetadata.lastName)
        moEHelper.setPhoneNumber(userMetadata.phone)
        moEHelper.setUserAttribute("Username", userMetadata.username)
        moEHelper.setUserAttribute(
            "Language",
            AppCallbacks.current().locale
                .language,
        )
        moEHelper.setUserAttribute("Version Code", AppVersion.versionCode)
        moEHelper.setUserAttribute("Version Name", "2.8.2")
        moEHelper.setUserAttribute("OS", "Android")
        moEHelper.setUserAttribute("Mobile Device", Build.MANUFACTURER + " - " + Build.MODEL)
    }

    /**
     * A null receiver yields an empty Properties. Accepted entries are added in the map's
     * iteration order; each rejected one is logged with its runtime class and key and left out.
     */
    private fun Map<String, Any>?.toProperties() = Properties().apply {
        this@toProperties?.forEach { entry ->
            if (entry.value.isSupportedValue()) {
                this.addAttribute(entry.key, entry.value)
            } else {
                AppLogger.log(
                    "MoEngage does not accept data of type ${entry.value.javaClass} for key ${entry.key}",
                )
            }
        }
    }

    /**
     * Only these exact runtime types pass. Short, Byte, and plain Kotlin lists or maps are
     * rejected, while kotlinx JsonObject and JsonArray are accepted.
     */
    private fun Any?.isSupportedValue(): Boolean {
        return when (this) {
            is Boolean, is Int, is String, is Long, is Double, is Float, is JsonObject, is JsonArray -> true
            else -> false
        }
    }
}
