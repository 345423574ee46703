package app.eltalia

import mvi.ViewIntent

/**
 * The referrer code as the user typed it.
 */
data class SubmitIntent(val code: String) : ViewIntent
