/*
 * Builds the onboarding state API client from a supplied Retrofit instance.
 */
package api

import onboarding.state.OnboardingStateApi
import retrofit2.Retrofit

object ApiServiceProvider {

    fun provideService(retrofit: Retrofit): OnboardingStateApi =
        retrofit.create(OnboardingStateApi::class.java)
}
