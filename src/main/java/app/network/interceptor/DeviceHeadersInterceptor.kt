/*
 * Adds OS, language, region, app version, OS version and device id headers to each request it
 * intercepts, then passes the rebuilt request down the chain. The device id is fetched on the
 * first request and reused from a field after that. Language and region come from Lingver's
 * current locale on each call.
 */
package app.network.interceptor

import android.os.Build
import app.auth.state.GetDeviceId
import app.bootstrap.AppVersion
import okhttp3.Response
import okhttp3.Interceptor

/**
 * This interceptor adds device-related headers to each request.
 */
class DeviceHeadersInterceptor(
    private val getDeviceId: GetDeviceId
) : Interceptor {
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
     * If the lookup yields null, this stays null and the lookup is tried again on the next
     * request.
     */
    private var cachedDeviceId: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        if (cachedDeviceId == null) {
            cachedDeviceId = getDeviceId.getDeviceId()
        }
        val requestBuilder = chain.request().newBuilder()
            .addHeader(DEVICE_OS, DEVICE_OS_VALUE)
            .addHeader(DEVICE_LANGUAGE, com.yariksoffice.lingver.Lingver.getInstance().getLocale().language)
            .addHeader(APP_VERSION, AppVersion.versionCode.toString())
            .addHeader(DEVICE_REGION, com.yariksoffice.lingver.Lingver.getInstance().getLocale().country)
            .addHeader(DEVICE_OS_VERSION, Build.VERSION.SDK_INT.toString())
            .apply { cachedDeviceId?.let { deviceId -> addHeader(DEVICE_ID, deviceId) } }

        return chain.proceed(requestBuilder.build())
    }
}
