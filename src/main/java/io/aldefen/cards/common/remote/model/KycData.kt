/*
 * Serializable identity-check payload that ties a session to personal and document details; only
 * documentNumber is optional, defaulting to null, and both dates use the parcelable Date type.
 */
package io.aldefen.cards.common.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KycData(
    @SerialName("session_id") val sessionId: String,
    @SerialName("personal_id_number") val personalIdNumber: String,
    @SerialName("document_number") val documentNumber: String? = null,
    @SerialName("issue_date") val issueDate: Date,
    @SerialName("expiry_date") val expiryDate: Date,
)
