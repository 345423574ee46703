package io.aldefen.transaction_details.common.update_note.domain

import app.p2prequest.P2PRequestApi
import core.remote.result.ApiResult
import io.aldefen.core.remote.GenericErrorResponse
import io.aldefen.transaction_details.common.remote.model.UpdateTransactionRequest
import io.aldefen.transactions_common.remote.TransactionRaw

/** Saves the note on a transaction; the server answers with the transaction as it now stands. */
class UpdateTransactionNote(private val api: P2PRequestApi) {
    suspend operator fun invoke(transactionId: String, note: String): ApiResult<TransactionRaw, GenericErrorResponse> =
        api.updateTransaction(transactionId, UpdateTransactionRequest(note = note))
}
