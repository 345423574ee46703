/*
 * Contract for a view that emits intents as an Observable and renders states.
 */
package mvi

import io.reactivex.Observable

@Suppress("UNUSED")
interface MviView<Intent : ViewIntent, ViewState : ScreenState> {

    fun intents(): Observable<Intent>

    fun render(state: ViewState)
}
