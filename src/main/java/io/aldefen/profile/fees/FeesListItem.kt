/*
 * Defines the two row kinds, titles and fees, that FeesAdapter displays.
 */
package io.aldefen.profile.fees

sealed class FeesListItem {

  data class SectionTitle(
    val title: String
  ) : FeesListItem()

  data class Fees(
    val title: String,
    val value: String,
    val subtitle: String?
  ) : FeesListItem()
}
