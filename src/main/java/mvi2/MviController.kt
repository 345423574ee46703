/*
 * Lets a screen react to a view state only when it changes. Each state is compared with the last
 * state stored under its class. When they differ, the caller's block gets an observer whose
 * handlers fire on loading flips, failures and successes. The new state is then stored, so
 * getUseCases must return the same mutable map on every call.
 */
package mvi2

import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent

interface MviController<Intent : ViewIntent, ViewState : ScreenState> : MviView<Intent, ViewState> {
    fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>>

    // Calls the block only when the state differs from the last one stored for its class
    fun <Payload, Error> MviViewState<Payload, Error>.observeResult(block: FlowObserver<Payload, Error>.() -> Unit) {
        val binder = this
        // The key is the runtime class, so two states of the same class share one slot and replace
        // each other.
        val key = binder.javaClass
        val useCaseState = getUseCases()[key] as MviViewState<Payload, Error>?
        if (useCaseState != binder)
            block(
                object : FlowObserver<Payload, Error> {
                    override fun observeLoading(block: (Boolean) -> Unit) {
                        // Fires only when the loading flag flips: stored LOADING then new SUCCESS
                        // calls block(false), and with nothing stored a non-loading state is
                        // skipped.
                        if ((useCaseState?.status == MviViewState.LoadStatus.LOADING) != (binder.status == MviViewState.LoadStatus.LOADING))
                            block(binder.status == MviViewState.LoadStatus.LOADING)
                    }

                    override fun observeEvents(block: (Error) -> Unit) {
                        if (binder.status == MviViewState.LoadStatus.FAILURE)
                            // A FAILURE state must carry a non-null error, or this throws; a
                            // SUCCESS state needs a non-null payload in the same way.
                            block(binder.error!!)
                    }

                    override fun observeState(block: (Payload) -> Unit) {
                        if (binder.status == MviViewState.LoadStatus.SUCCESS)
                            block(binder.payload!!)
                    }
                }
            )
        // The state is stored even when the block was skipped.
        getUseCases()[key] = binder
    }

    // observeResult in the form most screens call it, with the state as the first argument.
    fun <Payload, Error> consume(state: MviViewState<Payload, Error>, block: FlowObserver<Payload, Error>.() -> Unit) =
        state.observeResult(block)
}
