package app.deeplink2

import android.net.Uri
import app.navigation.StartSource
import mvi.ViewIntent

/**
 * The deep link to be processed.
 * @param deepLinkUri: The uri of the deep link.
 * @param source: The source of the deep link.
 * @param bypassInterceptors: Whether the destination should be opened bypassing interceptors.
 */
data class DeepLinkIntent(val deepLinkUri: Uri, val source: StartSource?, val bypassInterceptors: Boolean) :
    ViewIntent
