/*
 * Holds the biometric permission screen's load status, optional BiometricPermission payload and a
 * Unit error, all idle or null by default.
 */
package account.state

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class BiometricPermissionViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: BiometricPermission? = null,
    override val error: Unit? = null
) : MviViewState<BiometricPermission, Unit>(
    status,
    payload,
    error
)
