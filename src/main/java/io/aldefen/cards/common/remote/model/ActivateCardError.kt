/*
 * Error body returned when card activation fails, decoded with the code read from the error_code
 * key.
 */
package io.aldefen.cards.common.remote.model

import app.status.CardErrorType as ActivateCardErrorCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivateCardError(
    @SerialName("error_code")
    val errorCode: ActivateCardErrorCode,
    val message: String,
)
