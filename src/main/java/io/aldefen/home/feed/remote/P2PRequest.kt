/*
 * Kotlinx-serialization model of a peer-to-peer money request that maps snake_case JSON keys onto
 * Kotlin properties; displayTime is a Joda DateTime, so a contextual serializer must be registered
 * in the Json serializers module.
 */
package io.aldefen.home.feed.remote

import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.monetary_value.MonetaryValue
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import app.model.enums.RequestStatus as P2PRequestState

/**
 * Absent optional keys take defaults: state becomes STATE_UNSPECIFIED, while note, gif and
 * canSendReminder become null.
 */
@Serializable
data class P2PRequest(
    val id: String,
    @SerialName(value = "amount")
    val amount: MonetaryValue,
    @SerialName(value = "display_time")
    @Contextual
    val displayTime: DateTime,
    val note: String? = null,
    @SerialName(value = "requester_id")
    val requesterId: String,
    val peer: PeerRaw,
    val state: P2PRequestState = P2PRequestState.STATE_UNSPECIFIED,
    val gif: String? = null,
    @SerialName(value = "can_send_reminder")
    val canSendReminder: Boolean? = null,
)
