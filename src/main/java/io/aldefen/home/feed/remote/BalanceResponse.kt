/*
 * Holds a serializable balance result; construction throws IllegalArgumentException when status is
 * SUCCESS but no available amount is present.
 */
package io.aldefen.home.feed.remote

import io.aldefen.home.remote.HomeItemsError
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Serializable
import app.home.remote.Outcome

@Serializable
data class BalanceResponse(
    val status: Outcome,
    val available: MonetaryValue? = null,
    val error: HomeItemsError? = null,
) {
    init {
        // Any other status may leave available null, with the error field also optional.
        require(status != Outcome.SUCCESS || available != null) {
            "status was $status but available value was null"
        }
    }
}
