/*
 * Lists three actions, P2P_SEND, P2P_ACCEPT and UNLOCK, with no attached data.
 */
package identity.access

enum class P2pAction {
    P2P_SEND, P2P_ACCEPT, UNLOCK
}
