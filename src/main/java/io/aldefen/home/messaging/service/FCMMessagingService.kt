/*
 * Routes incoming Firebase Cloud Messaging traffic. A message whose data PushChecker accepts goes
 * to PushTokenStore, a Freshchat notification goes to the Freshchat SDK, and every other message
 * is wrapped in a PushPayload and handed to MessagingServiceHandler on a coroutine. New tokens go
 * to all three. The handler is built in onCreate from the injected fields, and the shared
 * SupervisorJob is cancelled in onDestroy.
 */
package io.aldefen.home.messaging.service

import auth.TokenStore
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.RemoteMessage
import externalidentifiers.SubmitMessagingTokenUseCase
import io.SecondaryRefresher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.messaging.MessagingServiceHandler
import pushcheck.PushChecker
import pushtoken.PushTokenStore
import kotlin.coroutines.CoroutineContext

internal class FCMMessagingService :
    FcmBaseService(),
    CoroutineScope {

    // Coroutines Job
    private val job = SupervisorJob()

    /**
     * Launched work runs on the main thread, and nothing new starts once the job is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * This is not injected; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MessagingServiceHandler

    @Inject
    lateinit var submitMessagingServiceToken: SubmitMessagingTokenUseCase

    @Inject
    lateinit var userSessionInteractor: TokenStore

    @Inject
    lateinit var refreshFeed: SecondaryRefresher

    override fun onCreate() {
        super.onCreate()
        viewModel = MessagingServiceHandler(
            this,
            submitMessagingServiceToken,
            userSessionInteractor,
            refreshFeed
        )
    }

    override fun onDestroy() {
        // Cancelling before super stops any notification processing or token submission still in
        // flight.
        job.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The order of checks matters: a message that matches both the first two checks reaches
        // only PushTokenStore.
        if (PushChecker.get().isPushMessage(remoteMessage.data)) {
            PushTokenStore.get().storeData(applicationContext, remoteMessage.data)
        } else if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(applicationContext, remoteMessage)
        } else {
            launch {
                viewModel.processNotification(PushPayload.create(remoteMessage))
            }
        }
    }

    override fun onNewToken(token: String) {
        launch {
            viewModel.submitToken(token)
        }

        // These two updates run synchronously, so they finish before the launched submission above
        // does.
        PushTokenStore.get().storeToken(applicationContext, token)
        Freshchat.getInstance(application).setPushRegistrationToken(token)
    }
}
