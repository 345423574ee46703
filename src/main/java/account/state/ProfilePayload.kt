/*
 * Pairs a profile UI model with its referral UI model as one payload.
 */
package account.state

import app.models.ui.ProfileUiModel
import app.models.ui.ReferralUiModel

internal data class ProfilePayload(val profile: ProfileUiModel, val referral: ReferralUiModel)
