package pelrotix

import io.aldefen.transaction_details.common.remote.model.ActionPelroTixRequest
import io.aldefen.transaction_details.common.remote.model.SignedActionPelroTixRequest
import io.aldefen.transaction_details.common.remote.model.UpdateTransactionRequest
import app.p2prequest.P2PRequestApi

class TransactionActionService(
    private val apiService: P2PRequestApi
) {
    /**
     * The signature and device token go with the id in the accept request.
     */
    suspend fun submitSignedTransaction(
        id: String,
        signature: String,
        deviceToken: String?,
    ) = apiService.acceptP2PRequest(
        SignedActionPelroTixRequest(id, signature, deviceToken)
    )

    suspend fun cancelTransaction(id: String) =
        apiService.cancelP2PRequest(ActionPelroTixRequest(id, null))

    suspend fun declineTransaction(id: String) =
        apiService.declineP2PRequest(ActionPelroTixRequest(id, null))

    suspend fun remindTransaction(id: String) =
        apiService.remindP2PRequest(ActionPelroTixRequest(id, null))

    /**
     * A null description is passed on unchanged inside UpdateTransactionRequest.
     */
    suspend fun updateTransaction(id: String, description: String?) =
        apiService
            .updateTransaction(id, UpdateTransactionRequest(description))
}
