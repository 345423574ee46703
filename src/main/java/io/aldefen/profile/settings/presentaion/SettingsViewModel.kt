/*
 * Turns a stream of settings intents into state updates: each intent is handled in arrival order
 * inside one collect, calls a cache, biometric, logout or security-tips use case, and writes the
 * result into one slot of SettingsViewState through setState. The profile, biometric, logout and
 * securityTips slots each become a success independently of the others.
 */
package io.aldefen.profile.settings.presentaion

import account.state.BiometricPermission
import account.state.BiometricPermissionIntent
import account.state.ProfilePayload
import account.state.SettingsViewState
import account.state.toSuccess
import analytics.AnalyticsFacade
import app.auth.state.IsBiometricEnabled
import app.auth.state.SaveBiometricState
import app.profile.mapping.ProfileMapper
import app.profile.mapping.ReferralMapper
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.GetReferralFromCache
import app.profile.usecase.OwnerIdentityCheck
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import logout.Logout
import settings.ShowSettingsSecurityTipsUseCase

internal class SettingsViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val logout: Logout,
    private val isBiometricPermissionGranted: IsBiometricEnabled,
    private val setBiometricPermissionState: SaveBiometricState,
    private val canUseBiometricUseCase: OwnerIdentityCheck,
    private val getReferralFromCache: GetReferralFromCache,
    private val showSettingsSecurityTips: ShowSettingsSecurityTipsUseCase,
) : BaseViewModel<BiometricPermissionIntent, SettingsViewState>(
    initialState = SettingsViewState(),
) {
    init {
        // Fires once per view model instance, when it is created, not once per intent.
        AnalyticsFacade.trackEvent("Settings Opened")
    }

    /**
     * collect handles intents one at a time, so a slow use case delays every intent queued behind
     * it.
     */
    override suspend fun handleIntent(intents: Flow<BiometricPermissionIntent>) = intents.collect {
        when (it) {
            BiometricPermissionIntent.Dismiss -> {
                // requireNotNull throws IllegalArgumentException if either cache is empty, and the
                // exception propagates out of handleIntent, ending this collection.
                val profile = ProfileMapper.toDomain(requireNotNull(getProfileFromCache()))
                val referral = ReferralMapper.toDomain(requireNotNull(getReferralFromCache()))

                setState { copy(profile = this.profile.toSuccess(ProfilePayload(profile, referral))) }
            }
            is BiometricPermissionIntent.GetBiometricPermissionState -> {
                // The identity check decides support, and the stored grant flag is read only when
                // it passes; otherwise the state is Unsupported whatever was saved.
                val biometricState = if (canUseBiometricUseCase(it.isBiometricAvailable)) {
                    BiometricPermission.Available(
                        isBiometricPermissionGranted(),
                    )
                } else {
                    BiometricPermission.Unsupported
                }
                setState {
                    copy(biometric = biometric.toSuccess(biometricState))
                }
            }
            BiometricPermissionIntent.Reset -> {
                // The state is updated only after logout returns, so the screen never reports a
                // logout that has not run.
                logout.invoke()
                setState {
                    copy(
                        logout = logout.toSuccess(),
                    )
                }
            }
            is BiometricPermissionIntent.UpdateBiometricPermission -> {
                // Only turning biometrics off is tracked, and the type is always reported as
                // Fingerprint.
                if (!it.granted) {
                    AnalyticsFacade.trackEvent(
                        "Disabled Biometric",
                        mapOf("type" to "Fingerprint"),
                    )
                }

                // The new value is saved before it is shown, and Available is set without running
                // the identity check again.
                setBiometricPermissionState.save(it.granted)

                setState {
                    copy(biometric = biometric.toSuccess(BiometricPermission.Available(it.granted)))
                }
            }

            BiometricPermissionIntent.Refresh -> {
                val showSecurityTips = showSettingsSecurityTips()
                setState {
                    copy(securityTips = securityTips.toSuccess(showSecurityTips))
                }
            }
        }
    }
}
