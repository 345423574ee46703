/*
 * Callbacks for reacting to a view state's error, payload and loading changes.
 */
package mvi

@Suppress("UNUSED")
interface MviCallbacks<S, E> {
    fun onEvent(block: (E) -> Unit)
    fun onState(block: (S) -> Unit)
    fun onLoading(block: (Boolean) -> Unit)
}
