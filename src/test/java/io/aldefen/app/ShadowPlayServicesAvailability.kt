/*
 * Makes every Play services availability check return ConnectionResult.SUCCESS, whatever the
 * context, so code that checks for Play services goes ahead.
 */
package io.aldefen.app

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host device has Google Play services. Named in robolectric.properties. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    /**
     * Answers the same; minApkVersion is not read.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}
