/*
 * Resolves the device's current position as a LatLng by turning Play services Task callbacks into
 * suspending calls. invoke first asks the fused provider for one high-accuracy fix. Only when that
 * fix is null does it check the location settings, and that branch ends in an exception, raised
 * either by the settings check or by error(). Both private requests wrap their listeners in
 * resumeSafely, so a continuation that has already been cancelled or resumed is left alone.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetCurrentLocationUseCase(private val fusedLocationProviderClient: FusedLocationProviderClient, private val settingsClient: SettingsClient) {
    /**
     * No cancellation token is passed, so cancelling the coroutine does not stop the provider
     * request; resumeSafely drops any late result.
     */
    private suspend fun requestCurrentLocation() = suspendCancellableCoroutine<Location?> { cont ->
        try {
            val locationRequest = CurrentLocationRequest.Builder()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .build()

            fusedLocationProviderClient
                .getCurrentLocation(locationRequest, null)
                .addOnSuccessListener { location -> cont.resumeSafely { resume(location) } }
                .addOnFailureListener { exception -> cont.resumeSafely { resumeWithException(exception) } }
        } catch (e: SecurityException) {
            // A SecurityException thrown at once, such as when location permission is missing,
            // reaches the caller of invoke unchanged.
            cont.resumeSafely { resumeWithException(e) }
        }
    }

    private suspend fun ensureLocationEnabled() = suspendCancellableCoroutine<Boolean> { cont ->
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(
                LocationRequest.create()
                    .apply { setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY) }
            )
            .build()

        settingsClient
            .checkLocationSettings(builder)
            .addOnSuccessListener { cont.resumeSafely { resume(true) } }
            .addOnFailureListener { exception -> cont.resumeSafely { resumeWithException(exception) } }
    }

    suspend operator fun invoke(): LatLng {
        val loc = requestCurrentLocation()
        if (loc != null) return LatLng(loc.latitude, loc.longitude)

        // if location is null ensure location services are enabled
        // this can throw ResolvableApiException whose resolution prompts
        // the user to enable them, so it never resumes with false
        return if (ensureLocationEnabled()) {
            // Reached when the settings check passes but no fix came back; the caller receives an
            // IllegalStateException.
            error("Location can be null if location service is not enabled!")
        } else {
            error("If location services is not enabled a ResolvableApiException should have been thrown")
        }
    }

    private fun <T> CancellableContinuation<T>.resumeSafely(
        block: CancellableContinuation<T>.() -> Unit
    ) {
        // Skips the block once the continuation is no longer active, as after a cancellation or an
        // earlier resume.
        if (isActive) block()
    }
}
