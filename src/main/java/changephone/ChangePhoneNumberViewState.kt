/*
 * Holds the change-phone screen's load status, a string payload and an optional error, starting
 * idle with neither set.
 */
package changephone

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class ChangePhoneNumberViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: String? = null,
    override val error: ChangePhoneNumberError? = null,
) : MviViewState<String, ChangePhoneNumberError>(status, payload, error)
