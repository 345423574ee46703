/*
 * Shows a read-only list of transfers handed in through the launch Intent. createIntent puts the
 * list into an extra; the activity reads it back lazily, emits it once as an Init intent to the
 * view model, and renders each resulting state by submitting it to the adapter. The screen has no
 * other input besides the back navigation in the toolbar.
 */
package io.aldefen.payments.braleRio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.ui.binding2.ScreenFeedBinding
import io.aldefen.payments.braleRio.presentation.BraleRioTransfersViewModel
import java.util.ArrayList
import app.bralerio.BraleRioTransfersIntent
import app.bralerio.BraleRioTransfersViewState
import io.reactivex.Observable

class BraleRioTransfersActivity :
    BraleRioTransfersBaseActivity<BraleRioTransfersIntent, BraleRioTransfersViewState, ScreenFeedBinding>() {

    override fun createBinding() = ScreenFeedBinding.inflate(layoutInflater)

    /**
     * Read on first use, which is when getIntents builds the Init intent; if the extra is absent
     * this throws, so the screen must be launched through createIntent.
     */
    private val p2PTransfers: List<BraleRioUiItem> by lazy {
        intent.getParcelableArrayListExtra<BraleRioUiItem>(EXTRA_P2P_TRANSFERS)
            ?: throw IllegalArgumentException("Can't open BraleRioTransfersActivity " +
                "without passing the p2p list!")
    }

    private val adapter = BraleRioTransfersAdapter()
    override val viewModel: BraleRioTransfersViewModel by viewModels<BraleRioTransfersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.feedList.adapter = adapter
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    override fun render(viewState: BraleRioTransfersViewState) {
        consume(viewState) {
            observeState {
                adapter.submitList(it)
            }
        }
    }

    override fun getIntents(): Observable<BraleRioTransfersIntent> =
        Observable.just(BraleRioTransfersIntent.Init(p2PTransfers))

    companion object {
        private val EXTRA_P2P_TRANSFERS = "P2P_TRANSFERS_EXTRA"
        fun createIntent(context: Context, p2PTransfers: List<BraleRioUiItem>) =
            Intent(context, BraleRioTransfersActivity::class.java)
                .putExtra(EXTRA_P2P_TRANSFERS, ArrayList(p2PTransfers))
    }

}
