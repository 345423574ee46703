/*
 * Carries validation outcomes as one error type: field errors with their messages, lists of empty
 * fields, or two singleton cases without data.
 */
package app.userinfo

import yq.FormField

/**
 * Validation result for transferring as an error.
* */
@Suppress("ClassName")
internal sealed class ValidationResult {
  data class InvalidData(val fields: List<ValidationError.FieldError>) : ValidationResult()
  data class EmptyFields(val fields: List<FormField>) : ValidationResult()
  object Absent : ValidationResult()
  object Blank : ValidationResult()
}
