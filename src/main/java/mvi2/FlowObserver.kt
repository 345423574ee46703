/*
 * Handlers for a view state's loading flag, its error and its success payload, offered to the
 * block passed to MviController.observeResult.
 */
package mvi2

interface FlowObserver<S, E> {
    fun observeEvents(block: (E) -> Unit)
    fun observeState(block: (S) -> Unit)
    fun observeLoading(block: (Boolean) -> Unit)
}
