/*
 * Drives consume through a minimal store that has no intents and a render that does nothing. take
 * consumes a LoadState with callbacks that append to fired, so each test checks which callbacks
 * ran and in what order.
 */
package mvi

import io.reactivex.Observable
import mvi.MviViewState.LoadStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which of consume's callbacks fire as a state's status moves on.
 */
class MviStoreConsumeTest {

    private data class LoadState(
        override val status: LoadStatus,
        override val payload: String? = null,
        override val error: String? = null
    ) : MviViewState<String, String>(status, payload, error)

    private class Store : MviStore<ViewIntent, ScreenState> {
        /**
         * The tests expect consume to skip a state equal to the last one unless keepOld is set,
         * and to keep the old state when a callback throws.
         */
        override val states: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = mutableMapOf()
        val fired = mutableListOf<String>()

        override fun intents(): Observable<ViewIntent> = Observable.empty()
        override fun render(state: ScreenState) = Unit

        fun take(state: LoadState, keepOld: Boolean = false) = state.consume(keepOld) {
            onLoading { fired += "loading=$it" }
            onState { fired += "state=$it" }
            onEvent { fired += "event=$it" }
        }
    }

    @Test
    fun loadingThenSuccessFiresLoadingTwiceAndStateOnce() {
        val store = Store()
        // IDLE fires nothing and LOADING fires loading=true. SUCCESS first ends loading, then
        // delivers the payload.
        store.take(LoadState(LoadStatus.IDLE))
        store.take(LoadState(LoadStatus.LOADING))
        store.take(LoadState(LoadStatus.SUCCESS, payload = "balance"))

        assertEquals(listOf("loading=true", "loading=false", "state=balance"), store.fired)
    }

    @Test
    fun failureFiresEventWithTheError() {
        val store = Store()
        store.take(LoadState(LoadStatus.LOADING))
        // FAILURE also ends loading, then hands the error text to onEvent rather than onState.
        store.take(LoadState(LoadStatus.FAILURE, error = "network"))

        assertEquals(listOf("loading=true", "loading=false", "event=network"), store.fired)
    }

    @Test
    fun anEqualStateIsConsumedAgainOnlyWithKeepOld() {
        val store = Store()
        store.take(LoadState(LoadStatus.SUCCESS, payload = "a"))
        // As a data class, this state equals the previous one, so nothing fires.
        store.take(LoadState(LoadStatus.SUCCESS, payload = "a"))
        assertEquals(listOf("state=a"), store.fired)

        store.take(LoadState(LoadStatus.SUCCESS, payload = "a"), keepOld = true)
        assertEquals(listOf("state=a", "state=a"), store.fired)
    }

    @Test
    fun aThrowingCallbackLeavesTheOldStateSoTheNextEqualStateRetries() {
        val store = Store()
        val state = LoadState(LoadStatus.SUCCESS, payload = "x")
        // run makes the store the receiver so that consume resolves. runCatching captures the
        // IllegalStateException, and this callback adds nothing to fired.
        val thrown = store.run { runCatching { state.consume { onState { error("render failed") } } } }
        assertEquals(true, thrown.isFailure)

        store.take(LoadState(LoadStatus.SUCCESS, payload = "x"))
        assertEquals(listOf("state=x"), store.fired)
    }
}
