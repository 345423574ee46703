/*
 * Holds the pass code screen's load status, optional SMS resend payload and error, starting idle
 * and empty.
 */
package passcode.mvi

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

data class PassCodeViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: SmsResendPayload? = null,
    override val error: ViewError? = null,
) : MviViewState<SmsResendPayload, ViewError>(status, payload, error)
