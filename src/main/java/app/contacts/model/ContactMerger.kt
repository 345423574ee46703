/*
 * Builds the contact list from phonebook entries and server peers. pickContacts prefers an already
 * synced list. mergeWithPeers turns each local contact whose phone number keys a peer into an
 * account-backed or anonymous contact, reports the friend count to analytics and sorts the result
 * by name.
 */
package app.contacts.model

import analytics.AnalyticsFacade
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.contacts.remote.peer.PeerType

internal object ContactMerger {

    fun pickContacts(
        rawContacts: List<Contact.LocalContact>,
        syncedContacts: List<Contact>
    ): List<Contact> {
        // An empty synced list falls back to the raw phonebook entries. Any non-empty synced list
        // is used whole, with no merging.
        return syncedContacts.ifEmpty { rawContacts }
    }

    fun mergeWithPeers(
        localContacts: List<Contact.LocalContact>,
        peers: Map<String, PeerRaw>?
    ): List<Contact> {
        // Only non-anonymous peers count as friends, so three peers with one anonymous report 2. A
        // null map skips the report entirely.
        peers?.entries?.filterNot { it.value is PeerRaw.AnonymousPeer }?.also {
            AnalyticsFacade.setNumberOfFriends(it.size)
        }
        return localContacts.map { localContact ->
            val peer = peers?.entries?.firstOrNull { it.key == localContact.phoneNumber }?.value
            if (peer != null) {
                when (peer) {
                    is PeerRaw.AldefenPeer -> when (peer.peerType) {
                        // The peer supplies id, image and username, while name and number stay
                        // from the phonebook. isSelected is left at its false default.
                        PeerType.ALDEFEN_USER -> Contact.AldefenContact(
                            id = peer.id,
                            localId = localContact.id,
                            name = localContact.name,
                            phoneNumber = localContact.phoneNumber,
                            imageUrl = peer.imageUrl,
                            username = peer.username,
                            state = Contact.ContactState.ACTIVE
                        )

                        PeerType.INACTIVE_USER -> Contact.AldefenContact(
                            id = peer.id,
                            localId = localContact.id,
                            name = localContact.name,
                            phoneNumber = localContact.phoneNumber,
                            imageUrl = peer.imageUrl,
                            username = peer.username,
                            state = Contact.ContactState.INACTIVE
                        )

                        PeerType.DELETED_USER -> Contact.AldefenContact(
                            id = peer.id,
                            localId = localContact.id,
                            name = localContact.name,
                            phoneNumber = localContact.phoneNumber,
                            imageUrl = peer.imageUrl,
                            username = peer.username,
                            state = Contact.ContactState.DELETED
                        )

                        // An account peer typed anonymous has no state to map, so this throws
                        // IllegalStateException and aborts the whole merge.
                        PeerType.ANONYMOUS_USER -> error(
                            IllegalStateException(
                                "${Contact.AldefenContact::class.simpleName} cannot have ${PeerType.ANONYMOUS_USER}"
                            )
                        )
                    }

                    is PeerRaw.AnonymousPeer -> Contact.LocalContact(
                        id = localContact.id,
                        name = localContact.name,
                        phoneNumber = localContact.phoneNumber,
                        isAnonymousUser = true,
                    )
                }
            } else {
                localContact
            }
        }.sortedWith(ContactNameComparator())
    }
}
