/*
 * Requests money from the selected contacts. Each contact becomes a requestee with its id and
 * amount. The list goes to the P2P data source with the idempotency key, the note and the passcode
 * sent as the OTP. The feed is refreshed only after a successful request.
 */
package app.payments

import app.p2p.remote.P2pRemoteDataSource
import core.remote.result.ApiResult
import io.SecondaryRefresher
import io.aldefen.payments.common.remote.models.RequestMoneyResponse
import io.aldefen.payments.common.remote.models.RequesteesRaw
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import io.aldefen.transactions_common.remote.P2PResponseError

class RequestPaymentUseCase(
    private val repo: P2pRemoteDataSource,
    private val refreshFeed: SecondaryRefresher
) {
    suspend operator fun invoke(
        idempotencyKey: String,
        selectedContacts: List<ContactListItem.SelectedContact>,
        note: String?,
        passcode: String?,
    ): ApiResult<RequestMoneyResponse, P2PResponseError> {

        val requestees = selectedContacts.map {
            RequesteesRaw(
                requesteeId = it.contact.id,
                amount = it.amount
            )
        }

        val result = repo.askPayment(
            idempotencyKey = idempotencyKey,
            requestees = requestees,
            requestNote = note,
            otp = passcode,
        )
        // Errors skip the refresh, and the result is passed back unchanged either way.
        if (result is ApiResult.Success) {
            refreshFeed.refresh()
        }
        return result
    }
}
