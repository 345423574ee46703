/*
 * Plain value holder pairing a display name with a code.
 */
package app.models.ui

data class CountryUiModel(
    val displayName: String,
    val code: String,
)
