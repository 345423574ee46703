/*
 * Moves a KycIntroViewState between load statuses through copies, leaving the original unchanged.
 */
package app.kyc.intro

import io.aldefen.cards.order_card.kyc.remote.KycSession
import mvi.MviViewState
import mvi.ViewError

fun KycIntroViewState.withLoading() =
    copy(status = MviViewState.LoadStatus.LOADING, error = null)

fun KycIntroViewState.withSuccess(payload: KycSession) =
    copy(status = MviViewState.LoadStatus.SUCCESS, payload = payload, error = null)

/**
 * The error is set while any earlier payload is kept, so a failure screen can still show the last
 * loaded session.
 */
fun KycIntroViewState.withError(error: ViewError) =
    copy(status = MviViewState.LoadStatus.FAILURE, error = error)
