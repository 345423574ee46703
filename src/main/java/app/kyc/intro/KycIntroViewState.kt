/*
 * Immutable view state for the KYC intro screen, holding load status, KYC session and error.
 */
package app.kyc.intro

import io.aldefen.cards.order_card.kyc.remote.KycSession
import mvi.MviViewState
import mvi.ViewError

/**
 * Starts idle, with no session and no error; the overridden properties are also passed up to
 * MviViewState.
 */
data class KycIntroViewState(
    override val status: MviViewState.LoadStatus = MviViewState.LoadStatus.IDLE,
    override val payload: KycSession? = null,
    override val error: ViewError? = null
) : MviViewState<KycSession, ViewError>(status, payload, error)
