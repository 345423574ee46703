package mvi2

import mvi.ScreenState
import mvi.ViewIntent
import xl.EventStream

/**
 * The screen sends user actions through intents and draws each state it gets in render.
 */
interface MviView<Intent : ViewIntent, ViewState : ScreenState> {
    val intents: EventStream<Intent>
    fun render(state: ViewState)
}
