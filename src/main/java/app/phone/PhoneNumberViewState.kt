/*
 * Phone screen state; the defaults give a fresh IDLE instance with no payload and no error.
 */
package app.phone

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

internal data class PhoneNumberViewState(
  override val status: LoadStatus = LoadStatus.IDLE,
  override val payload: PhoneNumberPayload? = null,
  override val error: PhoneNumberError? = null
) : MviViewState<PhoneNumberPayload, PhoneNumberError>(status, payload, error)
