/*
 * Bundles the emoji choices with the current reaction event.
 */
package gz

internal data class ReactionsPayload(
    val emojis: List<String>,
    val setReactionPayload: ReactionEvent
)
