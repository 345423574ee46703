/*
 * Contract for a screen that exposes user intents as an RxJava Observable and draws each ViewState
 * passed to render.
 */
package mvi2

import mvi.ScreenState
import mvi.ViewIntent
import io.reactivex.Observable

interface MviView<Intent : ViewIntent, ViewState : ScreenState> {
    fun getIntents(): Observable<Intent>
    fun render(state: ViewState)
}
