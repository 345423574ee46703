/*
 * Holds a file identifier paired with its URL, compared by value.
 */
package app.avatar

data class AvatarCache(
    val fileId: String,
    val fileUrl: String
)
