/*
 * Peer kinds read from user_type; only ANONYMOUS_USER decodes to AnonymousPeer.
 */
package io.aldefen.contacts.remote.peer

enum class PeerType {
    ALDEFEN_USER,
    ANONYMOUS_USER,
    INACTIVE_USER,
    DELETED_USER,
}
