/*
 * An immutable view state holding load status, a Unit payload and an optional error. Each change
 * builds a new instance through copy, and equality compares all three fields.
 */
package cards.reorder

import mvi.MviViewState
import mvi.MviViewState.LoadStatus
import mvi.ViewError

class ReorderConfirmationViewState(
    override val status: LoadStatus = LoadStatus.IDLE,
    override val payload: Unit? = null,
    override val error: ViewError? = null
) : MviViewState<Unit, ViewError>(status, payload, error) {
    fun copy(status: LoadStatus, payload: Unit?, error: ViewError?): ReorderConfirmationViewState = ReorderConfirmationViewState(status, payload, error)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReorderConfirmationViewState) return false

        if (status != other.status) return false
        if (payload != other.payload) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the factor 31. For example, a status hash of 2, a null payload
        // and a null error give (2*31+0)*31+0 = 1922.
        return (status.hashCode() * 31 + (payload?.hashCode() ?: 0)) * 31 + (error?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "VelleVanConfirmationViewState(status=$status, payload=$payload, error=$error)"
    }
}
