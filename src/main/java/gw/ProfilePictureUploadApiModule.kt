package gw

import retrofit2.Retrofit

internal object ProfilePictureUploadApiModule {
    /**
     * Creates the ProfilePictureUploadApi service over the shared client and base URL.
     */
    fun provideProfilePictureUploadApi(retrofit: Retrofit): ProfilePictureUploadApi {
        return retrofit.create(ProfilePictureUploadApi::class.java)
    }
}
