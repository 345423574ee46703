/*
 * Shows Instapay transfer instructions. onCreate wires the secondary button to open the Instapay
 * app or its store page, wires the toolbar to go back, and fills the subtitle and caption from
 * HTML string resources. Each rendered view state is split into a payment URL and a fees text. The
 * primary button is shown, and opens the URL, only when the URL is non-empty. The title shows the
 * fees only when they are non-empty. The view model receives just one Empty action.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import app.ui.binding.ImageDetailLayoutBinding
import app.ui.extensions.hide
import app.ui.extensions.openUrl
import app.ui.extensions.show
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.presentation.InstapayTransferInfoViewModel
import res.R
import io.reactivex.Observable
import transferinfo.TransferInfoAction
import transferinfo.InstapayTransferInfoViewState as TransferInfoViewState

class InstapayTransferInfoActivity :
    InstapayTransferInfoBaseActivity<TransferInfoAction, TransferInfoViewState, ImageDetailLayoutBinding>() {

    override val viewModel: InstapayTransferInfoViewModel by viewModels()

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, InstapayTransferInfoActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            secondaryButton.setOnClickListener(::onOpenInstapayClick)

            toolbar.setNavigationOnClickListener(::onNavigateBackClick)

            // Compact mode turns the resource's markup into styled text and separates block
            // elements with single line breaks.
            subtitleText.text = HtmlCompat.fromHtml(
                getString(R.string.instapay_details_image_transfer),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            captionText.text = HtmlCompat.fromHtml(
                getString(R.string.instapay_details_other_transfer),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    }

    private fun onOpenInstapayClick(v: View) = launchInstapayOrStore()

    private fun onNavigateBackClick(v: View) = onBackPressed()

    override fun render(viewState: TransferInfoViewState) = consume(viewState) {
        observeState { (paymentUrl, fees) ->
            binding.primaryButton.apply {
                // A null or empty URL sets no listener, and the next line hides the button, so it
                // cannot be tapped.
                if (!paymentUrl.isNullOrEmpty()) setOnClickListener {
                    openUrl(paymentUrl)
                }
                visibility = if (paymentUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            binding.titleText.apply {
                if (fees.isNullOrEmpty()) {
                    hide()
                } else {
                    show()
                    text = fees
                }
            }
        }
    }

    /**
     * Observable.just emits one Empty action and then completes, so no later user actions reach
     * the view model through this stream.
     */
    override fun getIntents(): Observable<TransferInfoAction> =
        Observable.just(TransferInfoAction.Empty)

    override fun createBinding() = ImageDetailLayoutBinding.inflate(layoutInflater)

    // Opens the Instapay app when installed, otherwise its store page.
    private fun launchInstapayOrStore() {
        // A null launch intent, when the package is missing or has no launcher activity, falls
        // through to the store URL branch.
        packageManager.getLaunchIntentForPackage(getString(R.string.instapay_package_name))?.let {
            startActivity(it)
        } ?: run {
            val storeUrl = this.getString(R.string.instapay_play_store_url)
            this.openUrl(storeUrl)
        }
    }
}
