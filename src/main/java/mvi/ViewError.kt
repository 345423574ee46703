/*
 * Errors a view can show: an API error with a message, UnknownError or EmptyError.
 */
package mvi

sealed class ViewError {
    data class ApiError(val message: String) : ViewError()
    object UnknownError : ViewError()
    object EmptyError : ViewError()
}
