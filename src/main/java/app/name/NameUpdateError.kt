/*
 * Name update failures: which fields were empty, or a wrapped ViewError.
 */
package app.name

import mvi.ViewError

internal sealed class NameUpdateError {
  data class EmptyFields(
    val fields: List<NameField>
  ) : NameUpdateError()

  data class ApiError(
    val error: ViewError
  ) : NameUpdateError()
}
