/*
 * Sends a single SplashIntent and reacts to the state the view model produces. An empty payload,
 * meaning no logged-in session, starts the tutorial. A ready payload triggers nothing from this
 * screen.
 */
package io.aldefen.app.ui

import androidx.activity.viewModels
import io.reactivex.Observable
import app.navigation.Tutorial
import io.aldefen.app.presentation.SplashViewModel
import splash.SplashIntent
import splash.state.SplashPayload.SplashPayloadEmpty
import splash.state.SplashPayload.SplashPayloadReady
import splash.state.SplashViewState

class SplashActivity : BaseSplashActivity<SplashIntent, SplashViewState>() {
    private val splashViewModel by viewModels<SplashViewModel>()

    override fun getLayoutResId(): Int = -1

    /**
     * Observable.just emits this one intent and completes, so the login check runs once per
     * subscription.
     */
    override fun getIntents(): Observable<SplashIntent> = Observable.just(SplashIntent)

    override fun getViewModel(): SplashViewModel = splashViewModel

    override fun render(viewState: SplashViewState) {
        consume(viewState) {
            observeState { payload ->
                when (payload) {
                    SplashPayloadEmpty -> {
                        startActivity(Tutorial.createIntent(this@SplashActivity))
                    }
                    SplashPayloadReady -> Unit
                }
            }
        }
    }
}
