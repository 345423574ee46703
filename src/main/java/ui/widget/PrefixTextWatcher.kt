/*
 * Keeps a fixed prefix at the start of the text while still letting the field be emptied.
 */
package ui.widget

import android.text.Editable
import android.text.TextWatcher

class PrefixTextWatcher(private val prefix: String) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // The length check means only a single-character prefix is cleared; with "+", deleting the
        // 5 from "+5" empties the field.
        if (s.length == 1 && s.toString() == prefix)
            s.clear()
        else if (s.isNotEmpty() && !s.toString().startsWith(prefix)) {
            // Typing "5" into an empty field gives "+5"; the insert re-enters this watcher, which
            // leaves the text unchanged.
            s.insert(0, prefix)
        }
    }

}
