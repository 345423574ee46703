/*
 * Maps a peer type to a contact state, the same mapping mergeWithPeers applies inline. Anonymous
 * peers have no state and throw IllegalStateException.
 */
package app.contacts.model

import io.aldefen.contacts.remote.peer.PeerType

internal object PeerStateMapper {

    fun toContactState(
        peerType: PeerType
    ): Contact.ContactState {
        val state = when (peerType) {
            PeerType.ALDEFEN_USER -> Contact.ContactState.ACTIVE
            PeerType.INACTIVE_USER -> Contact.ContactState.INACTIVE
            PeerType.DELETED_USER -> Contact.ContactState.DELETED
            PeerType.ANONYMOUS_USER -> error("cannot create ${Contact::class.simpleName} from peer with peerType $peerType")
        }
        return state
    }
}
