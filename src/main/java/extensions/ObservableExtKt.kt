/*
 * Logs every emitted screen state through a separate subscription and returns the same observable
 * for chaining. A cold source therefore runs once more just for logging.
 */
package extensions

import mvi.ScreenState
import io.reactivex.Observable
import logging.AppLogger

fun <T : ScreenState> Observable<T>.observeViewState(): Observable<T> {
    this.subscribe { logViewState(it) }
    return this
}

private fun logViewState(viewState: ScreenState) {
    AppLogger.log("ViewState Detected  $viewState")
}
