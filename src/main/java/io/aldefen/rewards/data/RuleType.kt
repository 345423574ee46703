/*
 * Names the kinds of unlock rule; Unknown is the decoder's default type.
 */
package io.aldefen.rewards.data

enum class RuleType {
    TRANSACTION_AMOUNT,
    TRANSACTION_COUNT,
    Unknown
}
