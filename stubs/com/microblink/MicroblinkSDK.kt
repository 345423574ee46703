// Stand-in for Microblink's BlinkID SDK (MicroblinkSDK), which no registry serves. Only what the
// app calls: setLicenseFile(path, context) reads the licence from the app's assets and throws if it
// is missing or empty; nothing is sent to Microblink.
package com.microblink

import android.content.Context
import java.io.IOException

object MicroblinkSDK {
    @Volatile private var license: ByteArray? = null

    fun setLicenseFile(path: String, context: Context) {
        val bytes = try {
            context.assets.open(path).use { it.readBytes() }
        } catch (e: IOException) {
            throw IllegalStateException("Microblink licence file '$path' not found in assets", e)
        }
        check(bytes.isNotEmpty()) { "Microblink licence file '$path' is empty" }
        license = bytes
    }
}
