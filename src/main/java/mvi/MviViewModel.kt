package mvi

import events.EventStream

/**
 * Takes a view's intents and exposes the resulting stream of states.
 */
@Suppress("UNUSED")
interface MviViewModel<Intent : ViewIntent, ViewState : ScreenState> {

    fun bindIntents(intents: EventStream<Intent>)

    fun states(): EventStream<ViewState>

}
