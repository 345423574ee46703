/*
 * Models a peer as either a full profile or only a mobile number, each tagged with its PeerType;
 * PeerSerializer decides which shape is built.
 */
package io.aldefen.contacts.remote.peer

import kotlinx.serialization.Serializable

@Serializable(with = PeerSerializer::class)
sealed class PeerRaw(open val peerType: PeerType) {
    data class AldefenPeer(
        val id: String,
        val username: String,
        val firstName: String,
        val lastName: String,
        val imageUrl: String?,
        override val peerType: PeerType,
    ): PeerRaw(peerType)

    data class AnonymousPeer(
        val mobileNumber: String,
        override val peerType: PeerType
    ): PeerRaw(peerType)
}
