package app.feed.mapper2

import app.feed.mapper.HomeItem
import label.InfoItem
import app.contacts.model.Contact
import app.model.enums.RequestStatus
import io.aldefen.home.ColorRes

object P2pRequestMapper {

    /**
     * Throws IllegalStateException for a LocalContact. isRequesteeALocalContact is true for every
     * contact that is not a RemoteAldefenContact, AldefenContact included. requestType is always
     * RECEIVED_REQUEST.
     */
    fun toP2pRequestModel(
        item: HomeItem.ReceivedP2PRequestItem,
    ): InfoItem.P2PRequestInfo = InfoItem.P2PRequestInfo(
        requestId = item.requestId,
        amountOfMoney = item.money,
        requesteeName = item.contact.name,
        requesteeImageUrl = item.contact.imageUrl,
        requesteeUsername = item.peerUsername,
        circleColor = when (item.contact) {
            is Contact.AldefenContact -> ColorRes.aldefenContactCircle
            is Contact.RemoteAldefenContact -> ColorRes.remoteContactCircle
            is Contact.LocalContact -> error(
                "cannot receive a p2p request from a ${Contact.LocalContact::class.simpleName}"
            )
        },
        isRequesteeALocalContact = item.contact !is Contact.RemoteAldefenContact,
        requestState = when (item.state) {
            // RequestStatus maps one-to-one by name. The when has no else, so a new value must be
            // added here.
            RequestStatus.REQUESTED -> InfoItem.P2PRequestInfo.P2PRequestState.REQUESTED
            RequestStatus.COMPLETED -> InfoItem.P2PRequestInfo.P2PRequestState.COMPLETED
            RequestStatus.REJECTED -> InfoItem.P2PRequestInfo.P2PRequestState.REJECTED
            RequestStatus.CANCELLED -> InfoItem.P2PRequestInfo.P2PRequestState.CANCELLED
            RequestStatus.EXPIRED -> InfoItem.P2PRequestInfo.P2PRequestState.EXPIRED
            RequestStatus.STATE_UNSPECIFIED -> InfoItem.P2PRequestInfo.P2PRequestState.STATE_UNSPECIFIED
        },
        date = item.date.rawDate,
        requestType = InfoItem.P2PRequestInfo.P2PRequestType.RECEIVED_REQUEST,
        note = item.note,
        gifId = item.gifId,
    )
}
