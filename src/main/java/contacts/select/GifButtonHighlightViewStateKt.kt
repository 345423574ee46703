/*
 * Copies the state into success with the given highlight flag and no error.
 */
package contacts.select

import mvi.MviViewState

fun GifButtonHighlightViewState.toSuccess(highlighted: Boolean): GifButtonHighlightViewState {
    return copy(status = MviViewState.LoadStatus.SUCCESS, payload = highlighted, error = null)
}
