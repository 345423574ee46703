/*
 * Holds the screen's load status and resolved payload. It starts IDLE with no payload, and an
 * error carries no detail.
 */
package io.aldefen.cards.order_card

import mvi.MviViewState

data class CardOnboardingViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: CardOnboardingPayload? = null,
    override val error: Unit? = null,
) : MviViewState<CardOnboardingPayload, Unit>(status, payload, error)
