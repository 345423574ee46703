/*
 * Immutable view state for an ID scan: a load status, the recognizer result and a ScannedIdError.
 * Equality and hashing compare all three fields by value, so two states with the same fields are
 * equal. New states are made through copyWith, which the transition helpers call.
 */
package app.idscan.state

import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import mvi.MviViewState
import mvi.MviViewState.LoadStatus

class ScannedIdViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: BlinkIdCombinedRecognizer.Result? = null,
    override val error: ScannedIdError? = null
) : MviViewState<BlinkIdCombinedRecognizer.Result, ScannedIdError>(status, payload, error) {

    override fun toString(): String = buildString {
        append("IsScannedIdAcceptedViewState(")
        append("status=$status, ")
        append("payload=$payload, ")
        append("error=$error")
        append(")")
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ScannedIdViewState -> false
        status != other.status -> false
        payload != other.payload -> false
        error != other.error -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null payload or error hashes through Kotlin's nullable hashCode, which returns 0, so
        // no null check is needed.
        result = 31 * result + payload.hashCode()
        result = 31 * result + error.hashCode()
        return result
    }

    /**
     * All three arguments are required with no defaults, so each transition must state every
     * field.
     */
    fun copyWith(
        status: LoadStatus,
        payload: BlinkIdCombinedRecognizer.Result?,
        error: ScannedIdError?
    ): ScannedIdViewState {
        return ScannedIdViewState(status, payload, error)
    }
}
