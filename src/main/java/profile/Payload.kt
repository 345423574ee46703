/*
 * Carries the profile and referral models plus reward and limits flags as one screen payload.
 */
package profile

import app.models.ui.ProfileUiModel
import app.models.ui.ReferralUiModel

internal data class ProfilePayload(
    val profile: ProfileUiModel,
    val hasReward: Boolean,
    val referral: ReferralUiModel,
    val canShowLimits: Boolean,
)
