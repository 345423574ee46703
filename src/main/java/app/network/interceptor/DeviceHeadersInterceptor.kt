package app.network.interceptor

import android.os.Build
import app.auth.state.GetDeviceId
import app.bootstrap.AppVersion2
import i10.e0_2
import i10.x_2

/**
 * This interceptor adds device-related headers to each request.
 */
internal class DeviceHeadersInterceptor(
    private val getDeviceId: GetDeviceId
) : x_2 {
    private companion object {
        const val DEVICE_OS = "x-aldefen-device-os"
        const val DEVICE_OS_VALUE = "ANDROID"
        const val DEVICE_LANGUAGE = "x-aldefen-device-language"
        const val APP_VERSION = "x-aldefen-app-version"
        const val DEVICE_REGION = "x-aldefen-device-region"
        const val DEVICE_OS_VERSION = "x-aldefen-device-os-version"
        const val DEVICE_ID = "x-aldefen-device-id"
    }

    /**
     * Fetched until a non-null id is returned, then reused for every later request.
     */
    private var cachedDeviceId: String? = null

    override fun a(chain: x_2.a_2): e0_2 {
        if (cachedDeviceId == null) {
            cachedDeviceId = getDeviceId.getDeviceId()
        }
        val requestBuilder = chain.h().i()
            .a(DEVICE_OS, DEVICE_OS_VALUE)
            .a(DEVICE_LANGUAGE, kl.b_2.f.b().h().language)
            .a(APP_VERSION, AppVersion2.BUILD_VERSION_NAME.toString())
            .a(DEVICE_REGION, kl.b_2.f.b().h().country)
            .a(DEVICE_OS_VERSION, Build.VERSION.SDK_INT.toString())
            .apply { cachedDeviceId?.let { deviceId -> a(DEVICE_ID, deviceId) } }

        return chain.a(requestBuilder.b())
    }
}
