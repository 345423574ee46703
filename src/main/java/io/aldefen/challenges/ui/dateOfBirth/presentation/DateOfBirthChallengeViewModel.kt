/*
 * Holds the view state for the date of birth challenge screen. It starts from a default
 * DateOfBirthChallengeInitViewState, and the NoOpListener intents carry no data that is used here.
 */
package io.aldefen.challenges.ui.dateOfBirth.presentation

import app.ui.base.BaseViewModel
import dateofbirth.challenge.DateOfBirthChallengeInitViewState
import dateofbirth.challenge.NoOpListener
import dateofbirth.challenge.markSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class DateOfBirthChallengeViewModel: BaseViewModel<NoOpListener, DateOfBirthChallengeInitViewState>(
    DateOfBirthChallengeInitViewState()
) {

    /**
     * Collection suspends until the flow ends; because each value is ignored, repeated intents
     * simply call markSuccess again on the current state.
     */
    override suspend fun handleIntent(effects: Flow<NoOpListener>) {
        // Every incoming intent moves the current state to success.
        effects.collect {
            setState { markSuccess() }
        }
    }
}
