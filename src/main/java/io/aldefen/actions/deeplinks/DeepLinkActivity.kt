package io.aldefen.actions.deeplinks

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.deeplink2.DeepLinkIntent
import app.deeplink2.DeepLinkViewState
import app.mvi.EventStream
import app.navigation.StartSource
import com.adjust.sdk.Adjust
import io.aldefen.actions.deeplinks.presentation.DeepLinkViewModel

/**
 * The sole purpose of this Activity is to handle deep links (intents with actions == ACTION_VIEW).
 * Once the user destination is determined, it forwards the user to it through [navigationController].
 */
class DeepLinkActivity : DeepLinkBaseActivity<DeepLinkIntent, DeepLinkViewState>() {

    override val viewModel: DeepLinkViewModel by viewModels()

    lateinit var navigationController: DeepLinkNavigator

    private val intentRelay: com.jakewharton.rxrelay2.BehaviorRelay<DeepLinkIntent> = com.jakewharton.rxrelay2.BehaviorRelay.create()

    override val intents: EventStream<DeepLinkIntent>
        get() = intentRelay

    override val layoutResId: Int
        get() = -1

    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data = intent.data

        var bypassInterceptors = intent.getBooleanExtra("EXTRA_BYPASS_INTERCEPTORS", false)
        val source = intent.getSerializableExtra("EXTRA_SOURCE") as StartSource?

        if (Intent.ACTION_VIEW == action && data != null) {
            Adjust.appWillOpenUrl(data, applicationContext)

            intentRelay.accept(
                DeepLinkIntent(
                    uri = data,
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
        viewState.consume {
            observeState {
                navigationController.navigate(
                    fromActivity = this@DeepLinkActivity,
                    destination = it.destination,
                    bypassInterceptors = it.bypassInterceptors
                )
            }
        }
    }
}
