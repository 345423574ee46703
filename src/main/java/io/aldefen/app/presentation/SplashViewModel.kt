/*
 * Turns each splash intent into a state that says whether a logged-in session exists. It sets
 * SplashPayloadReady when IsLoggedIn returns true and SplashPayloadEmpty otherwise.
 */
package io.aldefen.app.presentation

import app.auth.state.IsLoggedIn
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import splash.SplashIntent
import splash.state.SplashPayload.SplashPayloadEmpty
import splash.state.SplashPayload.SplashPayloadReady
import splash.state.SplashViewState
import splash.state.withSuccess

class SplashViewModel(
    private val hasAuthenticatedSession: IsLoggedIn
) : BaseViewModel<SplashIntent, SplashViewState>(SplashViewState()) {

    /**
     * collect suspends for as long as the flow is open and re-checks the login for every intent.
     */
    override suspend fun handleIntent(intents: Flow<SplashIntent>) = intents.collect {
        if (hasAuthenticatedSession())
            setState { withSuccess(SplashPayloadReady) }
        else
            setState { withSuccess(SplashPayloadEmpty) }
    }
}
