package app.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mvi.ScreenState
import mvi.ViewIntent

abstract class BaseViewModel<Intent : ViewIntent, ViewState : ScreenState>(
    initialState: ViewState,
) : ViewModel() {

    private val state = MutableStateFlow(initialState)

    /**
     * A reduced state equal to the current one is not re-emitted, since StateFlow skips equal
     * values.
     */
    protected fun reduceState(reduce: (ViewState) -> ViewState) {
        state.value = reduce(getState())
    }

    protected fun setState(viewState: ViewState) {
        state.value = viewState
    }

    /**
     * Sets the state that the block makes from the current one, with the current state as receiver.
     */
    protected fun setState(reduce: ViewState.() -> ViewState) = setState(getState().reduce())

    fun getState(): ViewState = state.value

    /**
     * The current state, as getState() returns it.
     */
    val currentState: ViewState get() = getState()

    /**
     * Read-only view, so only subclasses can change state.
     */
    val stateFlow: StateFlow<ViewState> get() = state.asStateFlow()

    abstract suspend fun handleIntent(intents: Flow<Intent>)
}
