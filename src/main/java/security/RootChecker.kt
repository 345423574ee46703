package security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Root detection in the way of RootBeer's `RootBeer(context).isRooted`: a build signed with test
 * keys, an `su` binary on one of the usual paths, or a root-manager app installed.
 */
class RootChecker(private val context: Context) {

    val isRooted: Boolean
        get() = hasTestKeys() || hasSuBinary() || hasRootManagementApp()

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, "su").exists() }

    private fun hasRootManagementApp(): Boolean = ROOT_APPS.any { packageName ->
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private companion object {
        val SU_PATHS = listOf(
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/",
            "/system/bin/", "/system/bin/.ext/", "/system/sd/xbin/", "/system/xbin/", "/cache/", "/data/", "/dev/"
        )
        val ROOT_APPS = listOf(
            "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk"
        )
    }
}
