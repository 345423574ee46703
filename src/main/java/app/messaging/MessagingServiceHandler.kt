/*
 * Turns incoming push payloads into custom Android notifications and forwards messaging tokens to
 * the backend. processNotification refreshes the feed and merges payload data with notification
 * fields. It then resolves a tap intent and loads an optional circular image on the IO dispatcher
 * before handing a Notification to showNotification. showNotification builds collapsed and
 * expanded views, makes sure the channel exists and posts under a random id. submitToken forwards
 * a token only while the token store holds both an access and a refresh token.
 */
package app.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.navigation.createUriIntent
import auth.TokenStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import externalidentifiers.SubmitMessagingTokenUseCase
import io.SecondaryRefresher
import io.aldefen.actions.deeplinks.DeepLinkType
import io.aldefen.home.ColorRes
import io.aldefen.home.IdRes
import io.aldefen.home.LayoutRes
import io.aldefen.home.StringRes
import io.aldefen.home.messaging.service.PushPayload
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessagingServiceHandler(
    private val context: Context,
    private val submitMessagingServiceToken: SubmitMessagingTokenUseCase,
    private val userSessionInteractor: TokenStore,
    private val refreshFeed: SecondaryRefresher
) {
    /**
     * Returns null for a null URL or when loading throws; the exception goes to Timber.e so the
     * notification still shows, using the placeholder.
     */
    private fun loadNotificationBitmap(url: String?): Bitmap? = try {
        // Glide's submit().get() blocks until the image is decoded, so this must not run on the
        // main thread; processNotification calls it inside Dispatchers.IO.
        url?.let {
            Glide.with(context)
                .asBitmap()
                .transform(CircleCrop())
                .load(it)
                .submit()
                .get()
        }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    private fun buildRemoteViews(layout: Int, data: Notification): RemoteViews =
        RemoteViews(context.packageName, layout).apply {
            // Without a bitmap, the image slot shows the placeholder resource and the overlay is
            // hidden; with one, both the image and the overlay are made visible.
            if (data.notificationBitmap == null) {
                setImageViewResource(IdRes.notificationImage, ColorRes.notificationPlaceholder)
                setViewVisibility(IdRes.notificationImageOverlay, View.GONE)
            } else {
                setImageViewBitmap(IdRes.notificationImage, data.notificationBitmap)
                setViewVisibility(IdRes.notificationImage, View.VISIBLE)
                setImageViewResource(IdRes.notificationImageOverlay, ColorRes.notificationImageOverlay)
                setViewVisibility(IdRes.notificationImageOverlay, View.VISIBLE)
            }
            // A null or empty title falls back to the app name, but a blank title such as spaces
            // is kept; a null body shows as empty text.
            setTextViewText(IdRes.notificationTitle, if (data.title.isNullOrEmpty()) "Paylane" else data.title)
            setTextViewText(IdRes.notificationBody, data.body ?: "")
        }

    private fun showNotification(data: Notification) {

        // A tap opens data.destination; FLAG_IMMUTABLE keeps other apps from filling in the
        // wrapped intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            data.destination,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // A channel_id from the payload wins over the default channel id resource.
        val channelId = data.channelId ?: context.getString(StringRes.notificationChannelId)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


        val collapsedView = buildRemoteViews(LayoutRes.notificationCollapsed, data)
        val expandedView = buildRemoteViews(LayoutRes.notificationExpanded, data)



        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(ColorRes.notificationSmallIcon)
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
            // Body when it has text, else the title, else the app name.
            .setContentText(data.body.takeIf { !it.isNullOrBlank() } ?: data.title.takeIf { !it.isNullOrEmpty() } ?: "Paylane")
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a duplicate, so repeating
            // this for every notification keeps a single channel per id.
            val channel = NotificationChannel(
                channelId,
                context.getString(StringRes.notificationChannelName),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Devices below Oreo have no channels and rely on this priority instead of channel
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        // Ids are random in 0 until Int.MAX_VALUE, so each push usually posts a new notification;
        // an equal id would replace the earlier one.
        val notificationId = Random.nextInt(0, Int.MAX_VALUE)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    suspend fun processNotification(payload: PushPayload) {
        val messageData = payload.data
        val messageNotification = payload.notification
        // The refresh runs before validation, so even an empty payload triggers it.
        refreshFeed.refresh()
        // Only a payload with no data and no notification block is rejected; data alone or a
        // notification alone is enough.
        if (messageData.isEmpty() && messageNotification == null) {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException("Both remote message data and notification are not found")
            )
            return
        }
        // Data keys take precedence: a data title "Sale" with a notification title "Hi" shows
        // "Sale"; the notification value is used only when the data key is missing.
        val title: String? = (messageData["title"] ?: messageNotification?.title)
        val body: String? = (messageData["body"] ?: messageNotification?.body)
        val channelId: String? = messageData["channel_id"]
        val notificationDestination = messageData["deeplink"]
        val notificationImage = messageData["image_url"]
        // Without a deeplink key, a tap opens the home deep link instead, so the destination is
        // never null.
        val destination = notificationDestination?.let { it.createUriIntent(context, bypassInterceptors = false, source = null) }
            ?: "https://links.example/${DeepLinkType.HOME.value}".createUriIntent(context, bypassInterceptors = false, source = null)
        val notification = Notification(
            title = title,
            body = body,
            notificationBitmap = withContext(Dispatchers.IO) { loadNotificationBitmap(notificationImage) },
            channelId = channelId,
            destination = destination
        )
        showNotification(notification)
    }

    suspend fun submitToken(token: String) {
        // A token that arrives before the session holds both tokens is dropped; this class does
        // not keep it for a later submission.
        if (isSessionReady()) {
            submitMessagingServiceToken.submitMessagingToken(token)
        }
    }

    private fun hasAccessToken(): Boolean {
        return userSessionInteractor.accessToken != null
    }

    private fun hasRefreshToken(): Boolean {
        return userSessionInteractor.refreshToken != null
    }

    private fun isSessionReady(): Boolean {
        return hasAccessToken() && hasRefreshToken()
    }

}
