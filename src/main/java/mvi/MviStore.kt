/*
 * Lets a view process an MviViewState only when it differs from the last state stored for the same
 * concrete class. consume builds MviCallbacks bound to the new state and runs the caller's block
 * on them. Only after that does it record the state in the shared states map.
 */
package mvi

@Suppress("UNUSED")
interface MviStore<Intent : ViewIntent, ViewState : ScreenState> : MviView<Intent, ViewState> {

    val states: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>>

    fun <Payload, Error> MviViewState<Payload, Error>.consume(
        keepOld: Boolean = false,
        block: MviCallbacks<Payload, Error>.() -> Unit
    ) {
        val classForState = this::class.java

        // The cast is unchecked, so the map must only ever pair each class with an instance of
        // that class, as the write below does.
        val old = states[classForState] as MviViewState<Payload, Error>?
        val changed = if (keepOld) {
            (old !== this)
        } else {
            (old != this)
        }
        // With keepOld the check is by reference, so an equal but new copy still counts as a
        // change. Otherwise data-class equality suppresses repeats.
        if (changed) {
            val callbacks = object : MviCallbacks<Payload, Error> {
                override fun onEvent(block: (Error) -> Unit) {
                    if (this@consume.status == MviViewState.LoadStatus.FAILURE) {
                        block(this@consume.error!!)
                    }
                }

                override fun onState(block: (Payload) -> Unit) {
                    if (this@consume.status == MviViewState.LoadStatus.SUCCESS) {
                        block(this@consume.payload!!)
                    }
                }

                override fun onLoading(block: (Boolean) -> Unit) {
                    // Fires only when the loading flag flips. For example, LOADING followed by
                    // SUCCESS calls block(false). A first state with no stored old one counts as
                    // not loading, so an initial IDLE calls nothing.
                    val oldIsLoading = old?.status == MviViewState.LoadStatus.LOADING
                    val newIsLoading = this@consume.status == MviViewState.LoadStatus.LOADING
                    if (oldIsLoading != newIsLoading) {
                        block(newIsLoading)
                    }
                }
            }
            callbacks.block()
            // Stored after the callbacks run, so inside them old still refers to the previous
            // state.
            states[classForState] = this
        }
    }
}
