/*
 * Lists the four unlock states, UNSPECIFIED among them.
 */
package io.aldefen.rewards.data

enum class UnlockState {
    ACTIVE,
    LOCKED,
    UNLOCKED,
    UNSPECIFIED
}
