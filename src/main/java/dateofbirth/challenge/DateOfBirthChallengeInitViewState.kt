/*
 * View state with a load status that starts IDLE, and Unit payload and error that default to null.
 */
package dateofbirth.challenge

import mvi.MviViewState
import mvi.MviViewState.LoadStatus

data class DateOfBirthChallengeInitViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: Unit? = null
) : MviViewState<Unit, Unit>(status, payload, error)
