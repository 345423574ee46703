/*
 * Sends money to the selected contacts as a signed request. Each contact is mapped to a transfer
 * destination. The destinations, note and passcode are wrapped with a random request id, the
 * device id, the user id, an identity type, the action and the current time. That wrapper is
 * serialized to JSON and signed as a JWS with an identity private key. The signed payload then
 * goes to the P2P data source along with the raw fields.
 */
package app.payments

import app.auth.state.GetDeviceId
import app.auth.state.GetUserId
import app.contacts.model.Contact
import app.keystore.IdentityKeyType
import app.p2p.remote.P2pRemoteDataSource
import core.remote.result.ApiResult
import io.SecondaryRefresher
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.aldefen.contacts.remote.peer.PeerType
import io.aldefen.core.common.security.signing.model.ArbitraryRequest
import io.aldefen.payments.common.remote.models.P2pTransferDestinationsRaw
import io.aldefen.payments.common.remote.models.SendPaymentRequest
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import io.aldefen.transactions_common.remote.P2PResponseError
import java.util.UUID
import kotlinx.serialization.encodeToString
import org.joda.time.DateTime
import config.ApiConfig as SignRequest
import identity.access.IdentityType
import identity.access.P2pAction

class SendPaymentUseCase(
    private val repo: P2pRemoteDataSource,
    private val getDeviceId: GetDeviceId,
    private val getUserId: GetUserId,
    private val signRequest: SignRequest,
    private val refreshFeed: SecondaryRefresher
) {

    suspend operator fun invoke(
        idempotencyKey: String,
        selectedContacts: List<ContactListItem.SelectedContact>,
        note: String?,
        passcode: String?,
        payloadSignature: String?,
    ): ApiResult<Unit, P2PResponseError> {

        // Local contacts are addressed by phone number as anonymous users with no peer id, while
        // both Aldefen contact kinds are addressed by id with a null phone number.
        val p2pTransferDestinations = selectedContacts.map {
            when (val contact = it.contact) {
                is Contact.LocalContact -> {
                    P2pTransferDestinationsRaw(
                        amount = it.amount,
                        peerType = PeerType.ANONYMOUS_USER,
                        peerId = null,
                        phoneNumebr = contact.phoneNumber
                    )
                }

                is Contact.RemoteAldefenContact -> {
                    P2pTransferDestinationsRaw(
                        amount = it.amount,
                        peerType = when (contact.state) {
                            Contact.ContactState.ACTIVE -> PeerType.ALDEFEN_USER
                            Contact.ContactState.INACTIVE -> PeerType.INACTIVE_USER
                            // A deleted contact throws IllegalStateException here, so the whole
                            // send fails before anything is signed or sent.
                            Contact.ContactState.DELETED -> error("P2p user can't be a deleted user!")
                        },
                        peerId = contact.id,
                        phoneNumebr = null
                    )
                }

                is Contact.AldefenContact -> {
                    // This is the same mapping as the remote branch, so a change to peer types
                    // must be made in both places.
                    P2pTransferDestinationsRaw(
                        amount = it.amount,
                        peerType = when (contact.state) {
                            Contact.ContactState.ACTIVE -> PeerType.ALDEFEN_USER
                            Contact.ContactState.INACTIVE -> PeerType.INACTIVE_USER
                            Contact.ContactState.DELETED -> error("P2p user can't be a deleted user!")
                        },
                        peerId = contact.id,
                        phoneNumebr = null
                    )
                }
            }
        }

        // This object is used only inside the signed payload, and the network call receives its
        // fields separately. The device and user ids fetched next must be non-null, or
        // requireNotNull throws.
        val sendPaymentRequest = SendPaymentRequest(
            idempotencyKey = idempotencyKey,
            destinations = p2pTransferDestinations,
            passcode = passcode,
            note = note
        )

        // Without a passcode the request is signed with the owner identity key, else with the device identity key.
        val arbitraryRequest = ArbitraryRequest(
            UUID.randomUUID().toString(),
            requireNotNull(getDeviceId.getDeviceId()),
            requireNotNull(getUserId.getUserId()),
            if (passcode == null) IdentityType.OWNER_IDENTITY else IdentityType.IDENTITY,
            P2pAction.P2P_SEND,
            DateTime.now(),
            sendPaymentRequest
        )
        // The JSON of the whole ArbitraryRequest becomes the JWS payload, signed with ES256 (ECDSA
        // over P-256 with SHA-256). compact() yields the dot-separated header.payload.signature
        // string.
        val signedPayload = Jwts.builder()
            .setPayload(signRequest.json.encodeToString(arbitraryRequest))
            .signWith(
                when (arbitraryRequest.getKeyId()) {
                    // The private key is chosen from the request's own key id, so the signature
                    // follows the identity type set on the request.
                    IdentityType.IDENTITY -> signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.DEVICE_IDENTITY)
                    IdentityType.OWNER_IDENTITY -> signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.OWNER_IDENTITY)
                },
                SignatureAlgorithm.ES256
            )
            .compact()

        // The payloadSignature supplied by the caller is forwarded unchanged next to the freshly
        // built signedPayload.
        val result = repo.sendSignedPayment(
            idempotencyKey,
            p2pTransferDestinations,
            note,
            passcode,
            signedPayload,
            payloadSignature
        )
        // Only success triggers the feed refresh, and failures are returned without it.
        if (result is ApiResult.Success) {
            refreshFeed.refresh()
        }
        return result
    }
}
