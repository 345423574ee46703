/*
 * Two-state marker that distinguishes SUCCESS from FAILURE and carries no further data.
 */
package app.home.remote

enum class Outcome {
    SUCCESS,
    FAILURE
}
