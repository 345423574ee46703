// Stand-in for the MoEngage SDK's dispatcher, which no registry serves. MoEngage registers the
// device and its push token with its servers (device add) and sends device attributes there; here
// the device as MoEngage would know it is kept in memory: its registered token and its attributes.
package core

import android.content.Context
import attributes.Attribute
import firebase.push.RepositoryProvider

class MoEDispatcher private constructor(private val context: Context) {
    private val deviceAttributes = LinkedHashMap<String, Any>()
    private val deviceAddManager = DeviceAddManager()

    fun getDeviceAddManager(): DeviceAddManager = deviceAddManager

    @Synchronized fun setDeviceAttribute(attribute: Attribute) { deviceAttributes[attribute.name] = attribute.value }

    @Synchronized fun deviceAttributes(): Map<String, Any> = LinkedHashMap(deviceAttributes)

    /** Registers the device with the push token it holds now. */
    class DeviceAddManager {
        @Volatile var registeredToken: String? = null
            private set

        fun registerToken(context: Context) {
            registeredToken = RepositoryProvider.getRepository(context).getPushToken()
        }
    }

    companion object {
        @Volatile private var instance: MoEDispatcher? = null

        @JvmStatic @Synchronized
        fun getInstance(context: Context): MoEDispatcher {
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: MoEDispatcher(app).also { instance = it }
        }
    }
}
