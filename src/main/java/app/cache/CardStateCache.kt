/*
 * Holds a card lock state that defaults to unspecified when none is given.
 */
package app.cache

data class CardStateCache(
    val lockState: LockState = LockState.LOCK_STATE_UNSPECIFIED
) {
    enum class LockState {
        LOCKED,
        UNLOCKED,
        LOCK_STATE_UNSPECIFIED
    }
}
