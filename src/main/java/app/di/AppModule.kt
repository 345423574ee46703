/*
 * Builds the app's shared dependencies: preference stores, the IO dispatcher, the Json
 * configuration, token handling and the HTTP stack. The Json from provideJson and the client from
 * provideHttpClient both feed provideRetrofit, whose Retrofit instance other modules turn into
 * service interfaces. TokenStore reaches the client indirectly, through the access-token
 * interceptor and the refresh-token authenticator built here. Both encrypted preference providers
 * log the error and return the plain SharedPreferences they were given if encryption setup throws.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.bootstrap.TutorialNavigator
import logging.AppLogger
import app.network.interceptor.DeviceHeadersInterceptor
import app.network.interceptor.UserSessionAuthInterceptor
import app.serializers.BigDecimalSerializer
import app.serializers.CurrencySerializer
import app.serializers.DateTimeSerializer
import auth.TokenStore
import auth.token.JwtTokenGenerator
import core.remote.result.ApiResultCallAdapterFactory
import io.aldefen.core.remote.interceptors.RefreshTokenInterceptor
import io.aldefen.database.AldefenDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import prefstore.PreferenceStore
import prefstore.StringPrefs
import prefstore.SynchronizedPrefs
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.math.BigDecimal
import java.security.KeyStore
import java.util.Currency

object AppModule {

    /**
     * Default server root, used only when the aldefen.server.url system property is unset.
     */
    private const val BASE_URL = "https://customer.fintech.example"

    /**
     * An AndroidKeyStore instance must be loaded before use. load(null) initializes it without an
     * input stream or password; without it, later key lookups throw KeyStoreException.
     */
    fun provideKeyStore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    @Suppress("DEPRECATION")
    fun provideEncryptedPrefs(
        context: Context,
        sharedPreferences: SharedPreferences,
    ): SharedPreferences = try {
        // Uses the master key from AES256_GCM_SPEC. Preference names are encrypted
        // deterministically with AES256-SIV so lookups by name still work, and values are
        // encrypted with AES256-GCM.
        EncryptedSharedPreferences.create(
            "aldefen-encrypted",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC) + "_sharedprefs",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        AppLogger.error(e, "Failed to create Encrypted SharedPreferences.. fallback to default one")
        // On any setup exception, callers get the plain preferences passed in, so reads and writes
        // keep working against that unencrypted store.
        sharedPreferences
    }

    @Suppress("DEPRECATION")
    fun provideLocalPasscodePrefs(
        context: Context,
        sharedPreferences: SharedPreferences,
    ): SharedPreferences = try {
        // Builds a separate 256-bit AES-GCM key with alias local_passcode and no padding, the same
        // shape as AES256_GCM_SPEC, so passcode data sits under its own key.
        val keyScheme: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
            "local_passcode",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            setKeySize(256)
        }.build()

        // Kept in its own file, apart from the general encrypted preferences, with the same key
        // and value schemes.
        EncryptedSharedPreferences.create(
            "aldefen-local-passcode-encrypted",
            MasterKeys.getOrCreate(keyScheme) + "_sharedprefs",
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        AppLogger.error(e, "Failed to create Encrypted SharedPreferences.. fallback to default one")
        sharedPreferences
    }


    /**
     * Plain private preference files. The file names identify stored data, so renaming either one
     * leaves earlier values unreachable through these providers.
     */
    fun provideDefaultPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("aldefen-customer", Context.MODE_PRIVATE)

    fun provideAppPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("aldefen-app", Context.MODE_PRIVATE)

    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun provideJson(): Json = Json {
        serializersModule = SerializersModule {
            contextual(DateTime::class, DateTimeSerializer)
            contextual(Currency::class, CurrencySerializer)
            contextual(BigDecimal::class, BigDecimalSerializer)
        }
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    fun provideUserSessionInteractor(
        defaultSharedPrefWrapper: SynchronizedPrefs,
        encryptedSharedPrefWrapper: StringPrefs,
    ): TokenStore = TokenStore(defaultSharedPrefWrapper, encryptedSharedPrefWrapper)

    fun provideAccessTokenInterceptor(userSessionInteractor: TokenStore): UserSessionAuthInterceptor =
        UserSessionAuthInterceptor(userSessionInteractor)

    /**
     * The constructor receives userSessionInteractor before defaultSharedPreferences, which
     * differs from this function's parameter order. Keep the arguments matched to the constructor
     * when editing.
     */
    fun provideRefreshTokenInterceptor(
        context: Context,
        defaultSharedPreferences: SynchronizedPrefs,
        obnoFenEncryptedSharedPreferences: PreferenceStore,
        userSessionInteractor: TokenStore,
        generateJWTToken: JwtTokenGenerator,
        loggedoutInteractor: TutorialNavigator,
        aldefenDatabase: AldefenDatabase,
    ): RefreshTokenInterceptor = RefreshTokenInterceptor(
        context,
        userSessionInteractor,
        defaultSharedPreferences,
        obnoFenEncryptedSharedPreferences,
        generateJWTToken,
        loggedoutInteractor,
        aldefenDatabase
    )

    /**
     * The base URL can be overridden through the aldefen.server.url system property.
     * ApiResultCallAdapterFactory lets service methods return ApiResult, and bodies are converted
     * with the shared Json as application/json.
     */
    fun provideRetrofit(client: OkHttpClient, json: Json): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("aldefen.server.url", BASE_URL))
        .addCallAdapterFactory(ApiResultCallAdapterFactory())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .client(client)
        .build()

    fun provideHttpClient(
        context: Context,
        accessTokenInterceptor: UserSessionAuthInterceptor,
        refreshTokenInterceptor: RefreshTokenInterceptor,
        metadataInterceptor: DeviceHeadersInterceptor,
    ): OkHttpClient {
        // Connections to the staging and production hosts fail unless the server chain contains
        // one of the listed SHA-256 pins. A single match suffices, so the production host accepts
        // any of its six.
        val pinner = CertificatePinner.Builder()
            .add(
                "customer-staging.fintech.example",
                "sha256/loM51OIG+/7nm2tNnJ8L104WyW2ViU0Pbk8h9Uh/o+w="
            )
            .add(
                "customer.fintech.example",
                "sha256/3BYgmOjeE0oQY41Eu3VyIhhPkB7jxTAHXt+40Cnf+Jc=",
                "sha256/UnqmBJ/TvVlGk76MYFZUPDWSgQbm9b9oqtaLjK/hzhg=",
                "sha256/d+nNNwq7/A2SqX99q/tFDF08vPpJMPEhlL4anq3dOrI=",
                "sha256/EFm97mfL8KlknWW80M8YhIgXl5N7+Bc11znEtzRA4DI=",
                "sha256/61W64yhdto4YvN/S5ltahELd6GqwltriwiyWU8WXdOU=",
                "sha256/pw9UC+DaCH5rjPSzKaiJlby60l1snlvjp5rrFvuKPfs="
            )
            .build()

        // Interceptors run in the order added, so device headers are set before the access token.
        // OkHttp calls the refresh-token authenticator when a response asks for authentication,
        // such as a 401. applyContext currently returns the builder unchanged.
        return OkHttpClient.Builder()
            .addInterceptor(metadataInterceptor)
            .addInterceptor(accessTokenInterceptor)
            .authenticator(refreshTokenInterceptor)
            .applyContext(context)
            .certificatePinner(pinner)
            .build()
    }
}
