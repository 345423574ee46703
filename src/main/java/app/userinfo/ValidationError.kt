package app.userinfo

import yq.FormField
import mvi.MviResult as ViewAction

/**
 * Also a ViewAction. Being sealed, a when over it can be exhaustive without an else branch.
 */
internal sealed class ValidationError : ViewAction {
  sealed class ValidationFailure : ValidationError() {
    sealed class FieldFailure : ValidationFailure() {
      /**
       * Some fields are empty.
       *
       * @param fields a list of the empty fields
      * */
      data class MissingFields(val fields: List<FormField>) : FieldFailure()

      /**
       * An exception occurred.
       *
       * @param exception the exception that occurred
      * */
      data class ExceptionFailure(val exception: Exception) : FieldFailure()

      /**
       * A validation triggered an error for at least one field.
       *
       * @param fields a list of all fields that triggered an error, and their error
      * */
      data class InvalidFields(val fields: List<FieldError>) : FieldFailure()
    }

    /**
     * Skipped and NotChecked hold no data and are not field failures, so they name no fields.
     */
    object Skipped : ValidationFailure()

    object NotChecked : ValidationFailure()
  }

  /**
   * A field that triggered an error during validation.
   *
   * @param field the field that triggered the error
   * @param message error message that was generated
   *
  * */
  data class FieldError(
    val field: FormField,
    val message: String
  )
}
