/*
 * Holds the view state for the card activation code challenge screen. It starts from a default
 * CardActivationCodeViewState passed to BaseViewModel, and changes it here only through setState.
 */
package io.aldefen.challenges.ui.cardActicationCode.presentation

import app.ui.base.BaseViewModel
import cardactivation.CardActivationCodeViewState
import cardactivation.NoOpEffect
import cardactivation.toSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class CardActivationCodeChallengeViewModel : BaseViewModel<NoOpEffect, CardActivationCodeViewState>(
    CardActivationCodeViewState()
) {

    /**
     * collect suspends until the effects flow completes, so this call runs for the flow's whole
     * lifetime; the effect values themselves are never read.
     */
    override suspend fun handleIntent(effects: Flow<NoOpEffect>) {
        // Every incoming intent moves the current state to success.
        effects.collect {
            setState { toSuccess() }
        }
    }
}
