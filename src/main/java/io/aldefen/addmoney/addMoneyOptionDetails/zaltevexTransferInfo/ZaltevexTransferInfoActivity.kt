/*
 * Shows transfer details driven by ZaltevexTransferInfoViewModel. getIntents sends Init at once
 * and later GetZaltevexDemo through a relay. When the info event arrives, render fills the value,
 * caption and subtitle texts and wires the secondary button to search a location in a maps app or
 * the browser, then pushes the demo intent. The reference event then drives the primary button: it
 * shows loading while the request runs and, once a non-empty link arrives, stops loading and opens
 * that link on click.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding.AnimatedToolbarLayoutBinding
import app.ui.extensions.openUrl
import zaltevex.ZaltevexTransferInfoIntent
import zaltevex.ZaltevexTransferInfoViewState
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.presentation.ZaltevexTransferInfoViewModel
import resources.R

class ZaltevexTransferInfoActivity :
    ZaltevexTransferInfoBaseActivity<ZaltevexTransferInfoIntent, ZaltevexTransferInfoViewState, AnimatedToolbarLayoutBinding>() {
    /**
     * Feeds GetZaltevexDemo into getIntents alongside Init. Render sends it only after an info event
     * arrives, so the demo request always follows Init's result.
     */
    private val demoIntentSubject: com.jakewharton.rxrelay2.BehaviorRelay<ZaltevexTransferInfoIntent.GetZaltevexDemo> =
        com.jakewharton.rxrelay2.BehaviorRelay.create()
    /**
     * viewModels() scopes the view model to this activity, creating it on first access and keeping
     * it across configuration changes.
     */
    private val viewModelLazy: Lazy<ZaltevexTransferInfoViewModel> = viewModels()
    override val viewModel: ZaltevexTransferInfoViewModel
        get() = viewModelLazy.value

    companion object {
        fun createIntent(context: Context) =
            Intent(context, ZaltevexTransferInfoActivity::class.java)
    }

    override fun createBinding(): AnimatedToolbarLayoutBinding =
        AnimatedToolbarLayoutBinding.inflate(layoutInflater)

    /**
     * Merge forwards Init immediately and every value the relay later accepts; a BehaviorRelay
     * also replays its latest value to a new subscriber.
     */
    override fun getIntents(): io.reactivex.Observable<ZaltevexTransferInfoIntent> =
        io.reactivex.Observable.merge(
            io.reactivex.Observable.just(ZaltevexTransferInfoIntent.Init),
            demoIntentSubject
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener {
                onBackClick(it)
            }
        }
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    override fun render(viewState: ZaltevexTransferInfoViewState) {
        consume(viewState.info) {
            observeState {
                val info = it.accountInfo
                binding.secondaryButton.setOnClickListener {
                    // Open the location in Google Maps if it is installed, otherwise in the browser.
                    val uri = Uri.parse("geo:0,0?q=${getString(R.string.zaltevex_location_query)}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // resolveActivity returns null when nothing in the maps package handles the
                    // geo URI, so the web search URL is opened instead.
                    if (mapIntent.resolveActivity(packageManager) == null) {
                        val link = "https://maps.google.com/?q=${getString(R.string.zaltevex_location_query)}"
                        openUrl("https://www.google.com/maps/search/?api=1&query=${getString(R.string.zaltevex_location_query)}")
                    } else {
                        startActivity(mapIntent)
                    }
                }
                binding.valueText.text = getString(R.string.zaltevex_value_text)
                binding.captionText.text = info.cashInServiceCode
                binding.subtitleText.text = info.fees

                demoIntentSubject.accept(ZaltevexTransferInfoIntent.GetZaltevexDemo)
            }
        }

        consume(viewState.reference) {
            observeLoading {
                // Loading only starts the spinner here; it is stopped in observeState, and only
                // when a non-empty link arrives.
                if (it) binding.primaryButton.startLoading()
            }
            observeState {
                // An empty link leaves the button untouched, so a spinner started above keeps
                // running and no click handler is set.
                if (it.link.isNotEmpty()) {
                    binding.primaryButton.run {
                        stopLoading()
                        // The listener ignores its View argument and opens the link from this
                        // state; a later state with a new link replaces the listener.
                        setOnClickListener { _ ->
                            openUrl(it.link)
                        }
                    }
                }
            }
        }
    }
}
