/*
 * Reformats typed expiry dates in place into pairs of digits separated by slashes. It first
 * removes misplaced slashes, then inserts missing ones.
 */
package io.aldefen.addmoney.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher that adds a "/" character automatically for every 2 characters
 * that are not "/"
 */
object ExpiryDateTextWatcher: TextWatcher {
    override fun afterTextChanged(s: Editable) {
        var i = 0
        while (i < s.length) {
            // Keeps a slash only at every third position and never as the last character, so "12/"
            // loses its slash.
            if ('/' == s[i] && ((i + 1) % 3 != 0 || (i + 1) == s.length)) {
                s.delete(i, i + 1)
            } else {
                ++i
            }
        }

        // Inserts a slash before a digit at index 2, 5, 8 and so on: "123" becomes "12/3".
        var j = 2
        while (j < s.length) {
            val nextIsNotSlash = "0123456789".contains(s[j])
            if (nextIsNotSlash) {
                s.insert(j, "/")
            }
            j += 3
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
