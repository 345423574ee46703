/*
 * Carries what showNotification needs for one push; null text fields fall back to defaults.
 */
package app.messaging

import android.content.Intent
import android.graphics.Bitmap

data class Notification(
    val title: String?,
    val body: String?,
    val notificationBitmap: Bitmap?,
    val channelId: String?,
    val destination: Intent
)
