/*
 * Actions a KYC step can produce: order a card and upload KYC with the session id, ID number,
 * optional document number, expiry and issue dates and KYC state; or skip; or cancel.
 */
package app.ordercard

import app.navigation.KycIntroIntents
import io.aldefen.cards.common.remote.model.Date

sealed class KycAction {

    data class OrderCardAndUploadKyc(
        val kycSessionId: String,
        val personalIdNumber: String,
        val documentNumber: String?,
        val expiryDate: Date,
        val issueDate: Date,
        val kycState: KycIntroIntents.KycState
    ) : KycAction()

    object KycSkipAction : KycAction()

    object KycCancelAction : KycAction()
}
