/*
 * Takes view intents, reports each link to the Adjust SDK, and pushes it as a DeepLinkIntent into
 * a relay that getIntents exposes. A fresh launch and a reuse through onNewIntent both go through
 * the same handler. Rendered results are handed to navigationController, which is lateinit and so
 * must be assigned before the first result is rendered.
 */
package io.aldefen.actions.deeplinks

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.deeplink2.DeepLinkIntent
import app.deeplink2.DeepLinkViewState
import app.navigation.StartSource
import com.adjust.sdk.Adjust
import io.reactivex.Observable
import io.aldefen.actions.deeplinks.presentation.DeepLinkViewModel

/**
 * The sole purpose of this Activity is to handle deep links (intents with actions == ACTION_VIEW).
 * Once the user destination is determined, it forwards the user to it through [navigationController].
 */
class DeepLinkActivity : DeepLinkBaseActivity<DeepLinkIntent, DeepLinkViewState>() {

    private val deepLinkViewModel: DeepLinkViewModel by viewModels()

    override fun getViewModel(): DeepLinkViewModel = deepLinkViewModel

    lateinit var navigationController: DeepLinkNavigator

    /**
     * A behavior relay replays its latest value, so an intent accepted in onCreate, before anyone
     * subscribes, still reaches a later subscriber.
     */
    private val intentRelay: com.jakewharton.rxrelay2.BehaviorRelay<DeepLinkIntent> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    override fun getIntents(): Observable<DeepLinkIntent> = intentRelay

    override fun getLayoutResId(): Int = -1

    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data = intent.data

        // When the extras are absent they default to false and null.
        var bypassInterceptors = intent.getBooleanExtra("EXTRA_BYPASS_INTERCEPTORS", false)
        val source = intent.getSerializableExtra("EXTRA_SOURCE") as StartSource?

        if (Intent.ACTION_VIEW == action && data != null) {
            Adjust.appWillOpenUrl(data, applicationContext)

            intentRelay.accept(
                DeepLinkIntent(
                    deepLinkUri = data,
                    source = source,
                    bypassInterceptors = bypassInterceptors,
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleIntent(intent)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    override fun render(viewState: DeepLinkViewState) {
        viewState.observeResult {
            observeState {
                // The result's bypassInterceptors flag is passed as useNotification.
                navigationController.navigate(
                    context = this@DeepLinkActivity,
                    deepLinkDestination = it.destination,
                    useNotification = it.bypassInterceptors
                )
            }
        }
    }
}
