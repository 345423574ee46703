/*
 * Immutable data-class holder for a title, message and summary text.
 */
package app.content

data class TextContent(
    val title: CharSequence,
    val message: CharSequence,
    val summary: CharSequence
)
