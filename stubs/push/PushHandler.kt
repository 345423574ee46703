// Stand-in for the MoEngage push module's handler, which no registry serves. It shows a campaign
// push as MoEngage does (title gcm_title, text gcm_alert, on MoEngage's channel, with the small icon
// of the app's NotificationConfig); its tap goes to PushTracker with the push's data, and then
// to the push's link (gcm_webUrl) or, without one, to the app's launch screen.
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.moengage.core.SdkConfig

object PushHandler {
    const val CHANNEL_ID = "moe_default_channel"

    @JvmStatic
    fun showNotification(context: Context, data: Map<String, String>) {
        val extras = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        val tap = Intent(context, PushTracker::class.java).putExtras(extras)
        val id = data["gcm_campaign_id"]?.hashCode() ?: data.hashCode()
        val pendingIntent = PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(SdkConfig.getConfig().push.meta?.smallIcon ?: android.R.drawable.sym_def_app_icon)
            .setContentTitle(data["gcm_title"])
            .setContentText(data["gcm_alert"])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(id, notification)
    }

    @JvmStatic
    fun handleNotificationClick(context: Context, intent: Intent) {
        val link = intent.extras?.getString("gcm_webUrl")
        val target = if (link.isNullOrBlank()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }
        context.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
