package io.aldefen.app

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Plays the part of Android that Robolectric leaves out: the content providers of the manifest
 * (androidx.startup's, which starts ProcessLifecycleOwner, and Firebase's) are created when the
 * application starts, before its own start-up code runs, and so is the device's keystore
 * (HostKeyStore). Named in robolectric.properties.
 */
@Implements(Application::class)
class ShadowHostApplication : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        HostKeyStore.install()
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
