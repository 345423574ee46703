/*
 * Wraps P2pTransferApi's two calls. Each method packs its arguments into a request body, and the
 * ApiResult comes back unchanged, so success values and P2PResponseError failures reach the caller
 * without any mapping here.
 */
package app.p2p.remote

import app.transfers.P2pTransferApi
import core.remote.result.ApiResult
import io.aldefen.payments.common.remote.models.AskPaymentRequest
import io.aldefen.payments.common.remote.models.P2pTransferDestinationsRaw
import io.aldefen.payments.common.remote.models.RequestMoneyResponse
import io.aldefen.payments.common.remote.models.RequesteesRaw
import io.aldefen.payments.common.remote.models.SignedSendPaymentRequest
import io.aldefen.transactions_common.remote.P2PResponseError

/** Sends P2P transfers and money requests through P2pTransferApi. */
class P2pRemoteDataSource(private val api: P2pTransferApi) {

    /**
     * SignedSendPaymentRequest takes its values in the order key, destinations, passcode, note,
     * gif, signature. That differs from this method's parameter order, so keep the mapping when
     * editing either list.
     */
    suspend fun sendSignedPayment(
        idempotencyKey: String,
        destinations: List<P2pTransferDestinationsRaw>,
        note: String?,
        passcode: String?,
        signature: String,
        gif: String?,
    ): ApiResult<Unit, P2PResponseError> =
        api.sendPayment(SignedSendPaymentRequest(idempotencyKey, destinations, passcode, note, gif, signature))

    /**
     * AskPaymentRequest takes otp before requestNote, the reverse of this method's parameter
     * order.
     */
    suspend fun askPayment(
        idempotencyKey: String,
        requestees: List<RequesteesRaw>,
        requestNote: String?,
        otp: String?,
    ): ApiResult<RequestMoneyResponse, P2PResponseError> =
        api.createMoneyRequest(AskPaymentRequest(idempotencyKey, requestees, otp, requestNote))
}
