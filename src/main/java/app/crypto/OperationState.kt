/*
 * The three outcomes an operation result can report.
 */
package app.crypto

enum class OperationState {
    SUCCESS, FAILURE, MODULE_NOT_FOUND
}
