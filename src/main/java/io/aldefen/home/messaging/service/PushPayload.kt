/*
 * Copies a Firebase RemoteMessage's data map, optional notification title and body, and send time
 * into immutable data classes. The private constructors mean instances can only come from the
 * create factories.
 */
package io.aldefen.home.messaging.service

import com.google.firebase.messaging.RemoteMessage

data class PushPayload private constructor(
    val data: Map<String, String>,
    val notification: NotificationInfo?,
    val sentTime: Long,
) {

    data class NotificationInfo private constructor(
        val title: String?,
        val body: String?
    ) {

        companion object {

            fun create(title: String?, body: String?): NotificationInfo = NotificationInfo(
                title,
                body
            )
        }
    }

    companion object {

        fun create(remoteMessage: RemoteMessage): PushPayload {
            // A data-only message has no notification block, so notificationInfo is then null.
            val notificationInfo = remoteMessage.notification?.let {
                NotificationInfo.create(
                    it.title,
                    it.body
                )
            }

            return PushPayload(
                remoteMessage.data,
                notificationInfo,
                remoteMessage.sentTime
            )
        }
    }
}
