/*
 * Converts between one flat peer record and the two PeerRaw subtypes. Decoding first reads every
 * field into SerializablePeer, where all fields except user_type may be absent. user_type then
 * selects the subtype and requires the fields that subtype needs. Encoding reverses this, filling
 * only the selected subtype's fields.
 */
package io.aldefen.contacts.remote.peer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class PeerSerializer : KSerializer<PeerRaw> {
    // Flat wire form of a peer; user_type decides which PeerRaw it becomes.
    @Serializable
    private data class SerializablePeer(
        @SerialName("id") val id: String? = null,
        @SerialName("username") val username: String? = null,
        @SerialName("first_name") val firstName: String? = null,
        @SerialName("last_name") val lastName: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("mobile_number") val mobileNumber: String? = null,
        @SerialName("user_type") val peerType: PeerType,
    )

    override fun deserialize(decoder: Decoder): PeerRaw {
        /**
         * Absent fields default to null here, so a missing field is only caught by the subtype
         * checks below; user_type is the one field with no default.
         */
        val peer = decoder.decodeSerializableValue(SerializablePeer.serializer())
        /**
         * For profile peers, a missing id, username, first name or last name throws
         * IllegalArgumentException from requireNotNull, while image_url may stay null.
         */
        return when (peer.peerType) {
            // Deleted and inactive users still carry a full profile, so they decode to AldefenPeer
            // like active ones.
            PeerType.DELETED_USER,
            PeerType.ALDEFEN_USER,
            PeerType.INACTIVE_USER -> PeerRaw.AldefenPeer(
                id = requireNotNull(peer.id),
                username = requireNotNull(peer.username),
                firstName = requireNotNull(peer.firstName),
                lastName = requireNotNull(peer.lastName),
                imageUrl = peer.imageUrl,
                peerType = peer.peerType,
            )

            // Only mobile_number is required here; any id, names or image in the record are
            // dropped.
            PeerType.ANONYMOUS_USER -> PeerRaw.AnonymousPeer(
                mobileNumber = requireNotNull(peer.mobileNumber),
                peerType = peer.peerType,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PeerRaw) {
        // Each subtype fills only its own fields, so an AnonymousPeer is written with id,
        // username, names and image left null.
        val peer = when (value) {
            is PeerRaw.AldefenPeer -> SerializablePeer(
                id = value.id,
                username = value.username,
                firstName = value.firstName,
                lastName = value.lastName,
                imageUrl = value.imageUrl,
                peerType = value.peerType,
            )

            is PeerRaw.AnonymousPeer -> SerializablePeer(
                mobileNumber = value.mobileNumber,
                peerType = value.peerType,
            )
        }
        // Uses the same SerializablePeer serializer that deserialize reads from, so field names
        // match in both directions.
        encoder.encodeSerializableValue(SerializablePeer.serializer(), peer)
    }

    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("Peer", PrimitiveKind.STRING)
}
