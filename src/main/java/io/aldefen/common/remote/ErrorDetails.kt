/*
 * Pairs a FormField value with message text, stored under the snake_case keys field_type and
 * user_message.
 */
package io.aldefen.common.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import yq.FormField

@Serializable
data class ErrorDetails(
    @SerialName("field_type")
    val fieldType: FormField,
    @SerialName("user_message")
    val userMessage: String
)
