package account.state

import mvi.ScreenState

/**
 * The settings screen's four parts, each rendered on its own: the profile and referral shown, the
 * logout, the biometric switch and the security tips row.
 */
internal data class SettingsViewState(
    val profile: ProfileViewState = ProfileViewState(),
    val logout: LogoutViewState = LogoutViewState(),
    val biometric: BiometricPermissionViewState = BiometricPermissionViewState(),
    val securityTips: SecurityBtnViewState = SecurityBtnViewState(),
) : ScreenState
