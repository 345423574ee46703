/*
 * Accepts a received P2P request by signing it on the device and then submitting the signed token.
 * The transaction id and passcode go into an ArbitraryRequest together with a fresh nonce, the
 * device and user ids, a key id, the accept intent and the current time. That object is
 * JSON-encoded and signed with ES256 as a compact JWT, and only a successful submission triggers
 * the refresher.
 */
package p2p.requestdetails.usecase

import app.auth.state.GetDeviceId
import app.auth.state.GetUserId
import app.keystore.IdentityKeyType
import config.ApiConfig
import core.remote.result.ApiResult
import identity.access.IdentityType
import identity.access.P2pAction
import io.SecondaryRefresher
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.aldefen.core.common.security.signing.model.ArbitraryRequest
import io.aldefen.transaction_details.common.remote.model.ActionPelroTixRequest
import io.aldefen.transactions_common.remote.P2PResponseError
import java.util.UUID
import kotlinx.serialization.encodeToString
import org.joda.time.DateTime
import pelrotix.TransactionActionService

class AcceptReceivedP2PRequest(
    private val repo: TransactionActionService,
    private val getUserId: GetUserId,
    private val getDeviceId: GetDeviceId,
    private val signRequest: ApiConfig,
    private val refreshFeed: SecondaryRefresher
) {
    suspend fun accept(transactionId: String, passcode: String?): ApiResult<Unit, P2PResponseError> {

        val request = ActionPelroTixRequest(
            transactionId = transactionId,
            passcode = passcode
        )

        val nonce = UUID.randomUUID().toString()
        // Both ids are required; a null from either getter throws IllegalArgumentException before
        // any signing or network call.
        val deviceId = requireNotNull(getDeviceId.getDeviceId())
        val owner = requireNotNull(getUserId.getUserId())

        // A null passcode picks OWNER_IDENTITY, and any non-null passcode, even an empty one,
        // picks IDENTITY.
        val keyId = if(passcode == null) IdentityType.OWNER_IDENTITY else IdentityType.IDENTITY
        val arbitraryPayload = ArbitraryRequest(
            nonce = nonce,
            deviceId = deviceId,
            userId = owner,
            keyId = keyId,
            intent = P2pAction.P2P_ACCEPT,
            createdAt = DateTime.now(),
            payload = request
        )

        val builder = Jwts.builder()
            .setPayload(
                signRequest.json.encodeToString(arbitraryPayload)
            )

        // IDENTITY signs with the DEVICE_IDENTITY private key, and OWNER_IDENTITY signs with the
        // OWNER_IDENTITY key.
        val signedRequest = when (arbitraryPayload.getKeyId()) {
            IdentityType.IDENTITY -> builder.signWith(
                signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.DEVICE_IDENTITY),
                SignatureAlgorithm.ES256
            ).compact()

            IdentityType.OWNER_IDENTITY -> builder.signWith(
                signRequest.aldefenKeyStore.getPrivateKey(IdentityKeyType.OWNER_IDENTITY),
                SignatureAlgorithm.ES256
            ).compact()
        }

        // The passcode travels both inside the signed payload and as a separate argument; the
        // service's result is returned unchanged.
        return repo.submitSignedTransaction(transactionId, signedRequest, passcode).also {
            if (it is ApiResult.Success) refreshFeed.refresh()
        }
    }
}
