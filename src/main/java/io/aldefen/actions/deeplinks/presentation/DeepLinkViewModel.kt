/*
 * Resolves each incoming deep-link intent into a success state. Intents are handled one at a time
 * as they are collected. The URI, source and bypass flag go to the validation use case, and the
 * destination it returns is stored together with the same bypassInterceptors flag.
 */
package io.aldefen.actions.deeplinks.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import app.ui.base.BaseViewModel
import app.deeplink2.DeepLinkIntent
import app.deeplink2.DeepLinkViewState
import app.deeplink2.Payload
import app.deeplink2.toSuccess
import deeplink.validation.ValidateDeeplinkUseCase

class DeepLinkViewModel(
    private val validateDeeplinkUseCase: ValidateDeeplinkUseCase,
) : BaseViewModel<DeepLinkIntent, DeepLinkViewState>(DeepLinkViewState()) {

    override suspend fun handleIntent(intents: Flow<DeepLinkIntent>) {
        intents.collect { intent ->
            validateDeeplinkUseCase(intent.deepLinkUri, intent.source, intent.bypassInterceptors)
                .let { deepLinkNotifiable ->
                    setState { toSuccess(Payload(deepLinkNotifiable, intent.bypassInterceptors)) }
                }
        }
    }
}
