/*
 * Base state with a load status and an optional payload or error.
 */
package mvi

@Suppress("UNUSED")
abstract class MviViewState<S, E>(
    open val status: MviViewState.LoadStatus,
    open val payload: S?,
    open val error: E?
) : ScreenState {

    enum class LoadStatus { IDLE, LOADING, SUCCESS, FAILURE }
}
