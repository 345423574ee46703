/*
 * Types into a real EditText with a formatting watcher attached, and checks the text that results.
 * Each string passed to type() is appended as one edit, so single characters test typing key by
 * key, while longer strings test a paste.
 */
package io.aldefen.addmoney.ui

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Top-up by card (job 27): the card number and expiry fields format what is typed as it is typed.
@RunWith(RobolectricTestRunner::class)
class CardNumberTextWatcherTest {

    private fun type(watcher: android.text.TextWatcher, vararg keys: String): String {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(watcher)
        keys.forEach { field.text.append(it) }
        return field.text.toString()
    }

    @Test
    fun cardNumberIsGroupedInFoursAsItIsTyped() {
        assertEquals("4111-1111-1111-1111", type(CardNumberTextWatcher, *"4111111111111111".map { it.toString() }.toTypedArray()))
    }

    @Test
    fun cardNumberKeepsNoTrailingOrMisplacedDash() {
        // A dash in the wrong place is dropped and dashes are put back after every four digits; a
        // dash with nothing after it is removed.
        assertEquals("1234-5", type(CardNumberTextWatcher, "12-345"))
        assertEquals("1234", type(CardNumberTextWatcher, "1234-"))
    }

    @Test
    fun expiryDateGetsItsSlashAfterTheMonth() {
        assertEquals("12/25", type(ExpiryDateTextWatcher, "1", "2", "2", "5"))
        // The slash stays only when something follows it.
        assertEquals("12", type(ExpiryDateTextWatcher, "12/"))
    }
}
