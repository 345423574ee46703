// Stand-in for the MoEngage SDK's MoEHelper, which no registry serves. It records in memory what the
// app reports: the user's unique id and attributes, the app status and tracked events with their
// properties; logoutUser forgets the user. As MoEngage does, a tracked event then goes to the
// in-app module's trigger (app.inapp.InAppTriggerBuilder), which shows the campaign it triggers.
// The app contexts are the screens' tags that limit where campaigns show. Nothing is sent anywhere.
package com.moe.pushlibrary

import android.content.Context
import app.inapp.InAppTriggerBuilder
import si.TriggerEvent
import com.moengage.core.Properties
import com.moengage.core.model.AppStatus

class MoEHelper private constructor(private val context: Context) {
    private var uniqueId: String? = null
    private var appStatus: AppStatus? = null
    private val userAttributes = LinkedHashMap<String, Any>()
    private val events = ArrayList<Pair<String, Map<String, Any>>>()

    @Synchronized fun setUniqueId(id: String) { uniqueId = id }

    fun setFirstName(firstName: String) = setUserAttribute("first_name", firstName)

    fun setLastName(lastName: String) = setUserAttribute("last_name", lastName)

    fun setPhoneNumber(phone: String) = setUserAttribute("mobile", phone)

    @Synchronized fun setUserAttribute(name: String, value: String) { userAttributes[name] = value }

    @Synchronized fun setUserAttribute(name: String, value: Int) { userAttributes[name] = value }

    @Synchronized fun setUserAttribute(name: String, value: Boolean) { userAttributes[name] = value }

    @Synchronized fun setAppStatus(status: AppStatus) { appStatus = status }

    private val appContext = LinkedHashSet<String>()

    fun trackEvent(eventName: String, properties: Properties) {
        synchronized(this) { events += eventName to properties.snapshot() }
        InAppTriggerBuilder().showTriggerInApp(context, TriggerEvent(eventName, properties.toJson()))
    }

    @Synchronized fun setAppContext(contexts: List<String>) {
        appContext.clear()
        appContext.addAll(contexts)
    }

    @Synchronized fun getAppContext(): Set<String> = LinkedHashSet(appContext)

    /** Forgets the unique id, the user attributes and the events tracked for that user. */
    @Synchronized fun logoutUser() {
        uniqueId = null
        userAttributes.clear()
        events.clear()
    }

    companion object {
        @Volatile private var instance: MoEHelper? = null

        /** One instance per application. */
        @Synchronized
        fun getInstance(context: Context): MoEHelper {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: MoEHelper(app).also { instance = it }
        }
    }
}
