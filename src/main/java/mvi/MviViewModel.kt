/*
 * Contract for a view model that consumes an intent stream and emits states.
 */
package mvi

import io.reactivex.Observable

@Suppress("UNUSED")
interface MviViewModel<Intent : ViewIntent, ViewState : ScreenState> {

    fun bindIntents(intents: Observable<Intent>)

    fun states(): Observable<ViewState>

}
