/*
 * Validates a card-holder name while it is typed: non-empty text must be one to three runs of A–Z
 * joined by single spaces. When the text does not match, the listener gets a NameError for the
 * last character, and that character is then deleted; other edits pass null to clear the error.
 */
package io.aldefen.cards.setCardHolderName

import android.text.Editable
import android.text.TextWatcher
import java.util.regex.Pattern

class CardHolderNameTextWatcher(
  private val errorListener: (NameError?) -> Unit
) : TextWatcher {

  /**
   * This is set before the deletion, so the beforeTextChanged call that the deletion triggers
   * keeps the reported error.
   */
  private var suppressNextChange: Boolean = false

  override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    if (suppressNextChange) {
      suppressNextChange = false
    } else {
      errorListener.invoke(noError)
    }
  }

  override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

  override fun afterTextChanged(s: Editable) {
    if (s.isNotEmpty()) {
      if (!Pattern.matches("^((?:[A-Z]+ ?){1,2}([A-Z]+)?)$", s)) {
        errorListener.invoke(classifyError(s.toString()))
        suppressNextChange = true
        s.delete(s.length - 1, s.length)
      }
    }
  }

  private fun classifyError(text: String): NameError {

    val latestChar = text.last()
    val splitNames = text.split(" ")
    val lastTwoChars = text.takeLast(2)
    // Computed but not used in the classification below.
    val hasShortName = splitNames.any { it.length < 2 }

    return when {
      // For example, "AB CD EF " splits into four parts and ends in a space, giving
      // MAXIMUM_NUMBER_OF_NAMES, while "AB  " gives SPACE_NOT_ALLOWED.
      splitNames.size > 3 && latestChar == ' ' && lastTwoChars != "  " -> NameError.MAXIMUM_NUMBER_OF_NAMES
      latestChar == ' ' -> NameError.SPACE_NOT_ALLOWED
      latestChar.code in arabicRange -> NameError.ARABIC_CHARACTER
      latestChar.code in latinRange -> NameError.UNSPECIFIED_ERROR
      else -> NameError.SYMBOL_CHARACTER
    }
  }

  enum class NameError {
    MAXIMUM_NUMBER_OF_NAMES,
    SPACE_NOT_ALLOWED,
    ARABIC_CHARACTER,
    SYMBOL_CHARACTER,
    UNSPECIFIED_ERROR
  }

  companion object {
    private val arabicRange = 0x0600..0x6FF
    private val latinRange = 65..90
    private val noError = null
  }
}
