/*
 * Carries the new phone and the session id for one change request.
 */
package changephone

import app.models.ui.PhoneUiModel
import mvi.ViewIntent

data class ChangePhoneNumberIntent(
    val phone: PhoneUiModel,
    val sessionId: String,
) : ViewIntent
