/*
 * Builds uppercase initials from a name split on spaces. Blank words are ignored, and blank input
 * gives an empty string.
 */
package extensions

import java.util.Locale

fun String.toInitials(): String {
    // The basic Arabic Unicode block.
    val arabic: CharRange = '\u0600'.rangeTo('\u06FF')

    val names = this.split(" ").filter { it.isNotBlank() }

    // For example, "  john ronald  smith " gives "JS" and "anna" gives "A". When the first letter
    // is in the Arabic block, a space is put between the two initials.
    return when {
        names.isEmpty() -> ""
        names.size == 1 -> names.first().first().toString().uppercase(Locale.ROOT)
        else -> {
            val firstInitial = names.first().uppercase(Locale.ROOT).first()
            val lastInitial = names.last().first().toString().uppercase(Locale.ROOT).uppercase(Locale.ROOT)

            when (firstInitial) {
                in arabic -> return "$firstInitial $lastInitial"
                else -> return "$firstInitial$lastInitial"
            }
        }
    }
}
