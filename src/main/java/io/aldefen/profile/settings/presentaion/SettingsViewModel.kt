package io.aldefen.profile.settings.presentaion

import account.state.BiometricPermission
import account.state.BiometricPermissionIntent
import account.state.ProfilePayload
import account.state.SettingsViewState
import account.state.toBiometricSuccess
import account.state.toLogoutSuccess
import account.state.toProfileSuccess
import account.state.toSecurityTipsSuccess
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

class SettingsViewModel(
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
        // Tracked once each time this view model is created.
        AnalyticsFacade.track("Settings Opened")
    }

    /**
     * Intents are handled one at a time in arrival order, so a slow one delays the rest.
     */
    override suspend fun handleIntent(intents: Flow<BiometricPermissionIntent>) = intents.collect {
        when (it) {
            BiometricPermissionIntent.Dismiss -> {
                // If either cache is empty, requireNotNull throws, which ends collection, so later
                // intents are never handled.
                val profile = ProfileMapper.cacheToDomain(requireNotNull(getProfileFromCache()))
                val referral = ReferralMapper.cacheToDomain(requireNotNull(getReferralFromCache()))

                reduceState { copy(profile = state.profile.toProfileSuccess(ProfilePayload(profile, referral))) }
            }
            is BiometricPermissionIntent.GetBiometricPermissionState -> {
                // The stored preference is read only when the identity check passes; otherwise the
                // state is Unsupported.
                val biometricState = if (canUseBiometricUseCase.hasOwnerIdentity(it.biometricAvailable)) {
                    BiometricPermission.Available(
                        isBiometricPermissionGranted(),
                    )
                } else {
                    BiometricPermission.Unsupported
                }
                reduceState {
                    copy(biometric = state.biometric.toBiometricSuccess(biometricState))
                }
            }
            BiometricPermissionIntent.Reset -> {
                // The logout state changes only after logout returns.
                logout.invoke()
                reduceState {
                    copy(
                        logout = state.logout.toLogoutSuccess(),
                    )
                }
            }
            is BiometricPermissionIntent.UpdateBiometricPermission -> {
                // Only disabling is tracked, and the type is always reported as "Fingerprint".
                if (!it.granted) {
                    AnalyticsFacade.trackWithProperty(
                        "Disabled Biometric",
                        "type" to "Fingerprint",
                    )
                }

                // The choice is saved before the state changes, so if save throws, the toggle is
                // not shown as changed.
                setBiometricPermissionState.save(it.granted)

                reduceState {
                    // The state becomes Available without re-running the owner identity check.
                    copy(biometric = state.biometric.toBiometricSuccess(BiometricPermission.Available(it.granted)))
                }
            }

            BiometricPermissionIntent.Refresh -> {
                val showSecurityTips = showSettingsSecurityTips()
                reduceState {
                    copy(securityTips = state.securityTips.toSecurityTipsSuccess(showSecurityTips))
                }
            }
        }
    }
}
