/*
 * Formats typed text into DD/MM/YYYY as the user types. It inserts leading zeros and slashes, and
 * drops characters that cannot continue a valid date. afterTextChanged checks the text against
 * progressively longer patterns and edits the Editable in place. Each edit re-enters the watcher,
 * so formatting happens in chained steps. It then reports whether a complete date is present.
 * lastInput remembers the previous text, so a backspace over a slash is not undone.
 */
package ui.widget

import android.text.Editable
import android.text.TextWatcher
import java.util.regex.Pattern

class DateTextWatcher(
    private val onError: () -> Unit,
    private val onValidInput: (isValidDate: Boolean) -> Unit
) : TextWatcher {

    /**
     * Text as it stood at the end of the previous non-empty callback; empty until then.
     */
    private var lastInput = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * True when a trailing slash was just removed. For example, lastInput "12/" and text "12" give
     * true, and formatting is skipped so the slash is not appended again.
     */
    private fun isDeletingSlash(text: String): Boolean =
        lastInput.lastOrNull() == '/'
            && text.lastOrNull() != '/'
            && lastInput.length > text.length

    /**
     * Accepts a day with a slash, then a month with a slash, or a full date whose year is 19xx or
     * 20xx.
     */
    private fun isValidDate(date: String): Boolean = Pattern
        .matches(
            "((0[1-9])|([1-2][0-9])|(3[0-1]))/",
            date
        ) ||
        Pattern.matches(
            "((0[1-9])|([1-2][0-9])|(3[0-1]))/((0[1-9])|(1[0-2]))/",
            date
        ) ||
        Pattern.matches(
            "((0[1-9])|([1-2][0-9])|(3[0-1]))/((0[1-9])|(1[0-2]))/((19|20)[0-9]{2})",
            date
        )

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            if (s.isNotEmpty()) {
                val text = s.toString()
                // On a slash deletion the whole branch is skipped, but validity is still reported
                // and lastInput updated below.
                if (!isDeletingSlash(text)) when {
                    // Valid day value
                    Pattern.matches("(([0-9]|0[1-9])|([1-2][0-9])|(3[0-1]))/?", text) -> {
                        when {
                            // For example, "5" becomes "05"; the insert re-enters the watcher,
                            // where the two-character case appends a slash, giving "05/".
                            it.length == 1 -> when {
                                // If greater than 3, prepend a 0
                                (text.first().toString().toIntOrNull() ?: -1) > 3 ->
                                    it.insert(0, "0")
                            }
                            // For example, "1/" becomes "01/", and "12" becomes "12/".
                            it.length == 2 -> when {
                                // Check if the added character is a '/'
                                text.contains("/") -> it.insert(0, "0")
                                // Otherwise add '/' to the end
                                else -> it.insert(it.length, "/")
                            }
                        }
                    }
                    // Valid month value
                    Pattern.matches(
                        "((0[1-9])|([1-2][0-9])|(3[0-1]))/([0-9]|0[1-9]|1[0-2])/?",
                        text
                    ) -> {
                        // Index 3 is just past "DD/", so the suffix is the month part being typed.
                        val suffix = text.substring(3, text.length)
                        when {
                            // For example, "12/5" becomes "12/05", and re-entry then appends a
                            // slash, giving "12/05/".
                            suffix.length == 1 -> when {
                                // If greater than 1, prepend a 0
                                (suffix.first().toString().toIntOrNull() ?: -1) > 1 ->
                                    it.insert(3, "0")
                            }
                            // For example, "12/1/" becomes "12/01/", and "12/05" becomes "12/05/".
                            suffix.length == 2 -> when {
                                // Check if the added character is a '/'
                                suffix.contains("/") -> it.insert(3, "0")
                                // Otherwise add '/' to the end
                                else -> it.insert(it.length, "/")
                            }
                        }
                    }
                    // Partially typed year
                    Pattern.matches(
                        "((0[1-9])|([1-2][0-9])|(3[0-1]))/((0[1-9])|(1[0-2]))/((1|2)|(19|20)([0-9]{1,2})?)",
                        text
                    ) -> { /*no-op*/
                    }
                    isValidDate(text) -> { /*no-op*/
                    }
                    else -> {
                        // Remove last character and show error
                        it.delete(it.lastIndex, it.length)
                        // For example, "32" fails every pattern and becomes "3"; the delete
                        // re-runs the watcher on "3" before onError fires.
                        onError()
                    }
                }
                // Evaluated on the text after the edits above; only a full date with a 19xx or
                // 20xx year counts.
                val isValid = Pattern.matches(
                    "((0[1-9])|([1-2][0-9])|(3[0-1]))/((0[1-9])|(1[0-2]))/((19|20)[0-9]{2})",
                    it.toString()
                )
                onValidInput(isValid)
                // Stored after the edits, so the next isDeletingSlash check compares against the
                // formatted text.
                lastInput = s.toString()
            }
        }
    }
}
