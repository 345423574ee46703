/*
 * Base view model that turns a channel of intents into a channel of results inside viewModelScope,
 * so the producer is cancelled when the view model is cleared.
 */
package core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.isActive
import mvi.MviResult
import mvi.MviViewModel
import mvi.ViewIntent

abstract class BaseViewModel<Intent : ViewIntent, ViewState : mvi.ScreenState> : ViewModel(),
    MviViewModel<Intent, ViewState> {
    // Emits the initial result (if any) before the mapped result of every intent
    protected fun <T : ViewIntent, R : MviResult, V : R> ReceiveChannel<T>.mapToResult(
        initial: R?,
        mapper: suspend (T) -> V,
    ): ReceiveChannel<R> = viewModelScope.produce(capacity = Channel.UNLIMITED) {
        // With initial L and intents A then B, the output is L, mapper(A), L, mapper(B); UNLIMITED
        // capacity keeps send from suspending.
        this@mapToResult.consumeEach { intent ->
            if (initial != null && isActive) send(initial)
            if (isActive) send(mapper(intent))
        }
    }
}
