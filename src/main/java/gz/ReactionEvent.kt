/*
 * Models the reaction state as one of three cases: no reaction, a reaction already received, or a
 * transfer that can still take one.
 */
package gz

/**
 * Reaction event payload.
 */
internal sealed interface ReactionEvent {
    object EmptyReactionEvent : ReactionEvent
    data class ReceivedReaction(
        val emojiUnicode: String
    ) : ReactionEvent
    data class CanSetReaction(
        val p2PTransferId: String,
        val emojiUnicode: String? = null
    ) : ReactionEvent
}
