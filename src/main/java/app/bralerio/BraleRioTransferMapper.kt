package app.bralerio

import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.payments.braleRio.ui.BraleRioUiItem
import io.aldefen.payments.common.remote.models.BraleRioRequestsResponse

class BraleRioTransferMapper(private val mapPeerToContact: MapPeerToContactUiModel) {
    /**
     * The peer shows under the name the device's contacts or the cached profiles give it, else its
     * number.
     */
    suspend fun mapToUi(transfer: BraleRioRequestsResponse.BraleRioTransferRaw) = BraleRioUiItem(
        transferId = transfer.id,
        amount = transfer.amount,
        daysUntilExpiry = transfer.daysToExpiry,
        peerPrimaryDisplayName = mapPeerToContact(transfer.peer).name,
    )
}
