/*
 * Reformats typed card numbers in place into groups of four digits separated by dashes. It first
 * removes misplaced dashes, then inserts missing ones.
 */
package io.aldefen.addmoney.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher that adds a "-" character automatically for every 4 characters
 * that are not "-"
 */
object CardNumberTextWatcher: TextWatcher {
    override fun afterTextChanged(s: Editable) {
        var i = 0
        while (i < s.length) {
            // Keeps a dash only at every fifth position and never as the last character, so
            // "1234-" loses its dash.
            if ('-' == s[i] && ((i + 1) % 5 != 0 || (i + 1) == s.length)) {
                s.delete(i, i + 1)
            } else {
                ++i
            }
        }

        // Inserts a dash before a digit at index 4, 9, 14 and so on: "12345" becomes "1234-5".
        var j = 4
        while (j < s.length) {
            val nextIsNotSlash = "0123456789".contains(s[j])
            if (nextIsNotSlash) {
                s.insert(j, "-")
            }
            j += 5
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
