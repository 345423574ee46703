/*
 * Builds a new SUCCESS state with the given payload. It ignores every field of the receiver.
 */
package io.aldefen.cards.order_card

import mvi.MviViewState

fun CardOnboardingViewState.withSuccess(payload: CardOnboardingPayload) =
    CardOnboardingViewState(
        status = MviViewState.LoadStatus.SUCCESS,
        payload = payload,
        error = null,
    )
