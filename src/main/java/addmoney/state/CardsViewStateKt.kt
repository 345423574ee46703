package addmoney.state

import cards.CardModel
import mvi.MviViewState.LoadStatus
import mvi.ViewError

/**
 * Mark as loading.
 */
internal fun CardsViewState.markLoading(): CardsViewState =
    copy(status = LoadStatus.LOADING, payload = payload, error = null)

/**
 * Mark as failed with error.
 */
internal fun CardsViewState.markFailure(error: ViewError): CardsViewState =
    copy(status = LoadStatus.FAILURE, payload = payload, error = error)

/**
 * Mark as loaded successfully.
 */
internal fun CardsViewState.markSuccess(payload: List<CardModel>): CardsViewState =
    copy(status = LoadStatus.SUCCESS, payload = payload, error = null)
