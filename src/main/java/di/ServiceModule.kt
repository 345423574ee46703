/*
 * Supplies API and location clients from an injected Retrofit, OkHttpClient or Context. Only the
 * encrypted download API gets a derived client with five-minute read and write timeouts; the face
 * API uses the given Retrofit as is.
 */
package di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import app.download.EncryptedDownloadApi
import io.aldefen.cards.common.remote.FaceApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ServiceModule {
    fun provideVerificationApi(
        retrofit: Retrofit,
        okHttp: OkHttpClient
    ): EncryptedDownloadApi {
        // Client with a five-minute timeout
        val client = okHttp
            .newBuilder()
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)
            .build()

        // newBuilder leaves the shared Retrofit and its client unchanged, so other APIs keep their
        // own timeouts; the connect timeout is not raised.
        val copy = retrofit.newBuilder()
            .client(client)
            .build()
        return copy.create(EncryptedDownloadApi::class.java)
    }


    fun provideFaceApi(retrofit: Retrofit): FaceApi {
        return retrofit.create(FaceApi::class.java)
    }

    fun provideLocationClient(context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    fun provideSettingsClient(context: Context): SettingsClient {
        return LocationServices.getSettingsClient(context)
    }
}
