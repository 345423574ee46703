package mvi

import events.EventStream

/**
 * The view emits user intents and renders each state it receives.
 */
@Suppress("UNUSED")
interface MviView<Intent : ViewIntent, ViewState : ScreenState> {

    fun intents(): EventStream<Intent>

    fun render(state: ViewState)
}
