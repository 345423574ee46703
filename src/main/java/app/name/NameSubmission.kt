/*
 * Carries the typed first and last name as a ViewIntent, unchecked.
 */
package app.name

import mvi.ViewIntent

internal class NameSubmission(
  val firstName: String,
  val lastName: String
) : ViewIntent
