/*
 * Turns a decoded peer into a Contact, preferring locally cached data over what the peer itself
 * carries. Anonymous peers are matched by mobile number through the contact lookup. Other peers
 * are matched by id through the profile lookup. A hit merges the cached name and phone number with
 * the peer's image, username and state; without a hit the result is built from the peer alone.
 */
package io.aldefen.contacts.remote.peer

import app.contacts.model.Contact
import app.contacts.model.PeerStateMapper
import app.contacts2.ContactLookup
import app.contacts2.ProfileLookup

class MapPeerToContactUiModel(
    private val getContactNameById: ProfileLookup,
    private val getContactByPhoneNumber: ContactLookup,
) {
    suspend operator fun invoke(peer: PeerRaw): Contact = when (peer) {
        is PeerRaw.AnonymousPeer -> {
            // If a cached contact has no phone number, requireNotNull throws
            // IllegalArgumentException. With no cached contact, the number fills id, name and
            // phone, so peer "555" yields a LocalContact with all three set to "555".
            getContactByPhoneNumber.fetchContact(peer.mobileNumber)?.let { cache ->
                Contact.LocalContact(
                    id = cache.id,
                    name = cache.name,
                    phoneNumber = requireNotNull(cache.phoneNumber),
                )
            } ?: Contact.LocalContact(
                id = peer.mobileNumber,
                name = peer.mobileNumber,
                phoneNumber = peer.mobileNumber,
            )
        }

        is PeerRaw.AldefenPeer -> {
            val cachedProfile = getContactNameById.fetchProfile(peer.id)
            if (cachedProfile != null) {
                when (peer.peerType) {
                    PeerType.ALDEFEN_USER,
                    PeerType.INACTIVE_USER,
                    PeerType.DELETED_USER -> Contact.AldefenContact(
                        id = peer.id,
                        name = cachedProfile.name,
                        localId = cachedProfile.id,
                        imageUrl = peer.imageUrl,
                        username = peer.username,
                        phoneNumber = requireNotNull(cachedProfile.phoneNumber),
                        state = PeerStateMapper.toContactState(peer.peerType),
                    )

                    // Not reached, because the serializer never builds AldefenPeer for
                    // ANONYMOUS_USER.
                    PeerType.ANONYMOUS_USER -> error("${PeerRaw.AldefenPeer::class.simpleName} cannot be of type ${PeerType.ANONYMOUS_USER.name}")
                }
            } else {
                // With no cached profile, the name joins first and last name with one space, so
                // "Ann" and "Lee" give "Ann Lee", and no phone number or local id is attached.
                Contact.RemoteAldefenContact(
                    id = peer.id,
                    imageUrl = peer.imageUrl,
                    name = "${peer.firstName} ${peer.lastName}",
                    username = peer.username,
                    state = PeerStateMapper.toContactState(peer.peerType),
                )
            }
        }
    }
}
