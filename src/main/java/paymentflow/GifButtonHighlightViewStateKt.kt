/*
 * Moves the state to SUCCESS with the given highlight flag, clearing any error.
 */
package paymentflow

import mvi.MviViewState

fun GifButtonHighlightViewState.setSuccess(highlight: Boolean) = copy(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = highlight, //highlight gif button
        error = null
    )
