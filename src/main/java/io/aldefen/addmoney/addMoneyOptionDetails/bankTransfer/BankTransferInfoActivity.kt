/*
 * Shows bank-transfer account details as a list and lets the user share them, open a more-details
 * screen, or open a demo screen. In onCreate the activity creates the list adapter and wires the
 * toolbar and the first button. getIntents sends one request to the view model. Each state
 * reaching render fills the list from its payload, builds a plain-text summary, and rebinds the
 * title and share-button listeners to that payload.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer

import analytics.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.addmoney3.AddMoneyOptionAdapter
import app.ui.binding.ActionScreenBinding
import banktransferinfo.BankTransferInfoIntent
import banktransferinfo.BankTransferInfoState as BankTransferInfoViewState
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.bankTransferMoreDetails.BankTransferMoreDetailsActivity
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.bankTransferMoreDetails.BankTransferMoreDetailsActivity.Companion.ViewEntity
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.presentation.BankTransferInfoViewModel
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui.BankTransferDemoActivity
import io.reactivex.Observable

class BankTransferInfoActivity :
    BankTransferInfoBaseActivity<BankTransferInfoIntent, BankTransferInfoViewState, ActionScreenBinding>(

    ) {

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this activity,
     * so it survives configuration changes.
     */
    override val viewModel: BankTransferInfoViewModel by viewModels()
    private lateinit var accountInfoAdapter: AddMoneyOptionAdapter
    /**
     * Emits exactly one BankTransferInfoIntent and then completes, so the view model gets a single
     * load request per subscription.
     */
    override fun getIntents(): Observable<BankTransferInfoIntent>
        = Observable.just(BankTransferInfoIntent)

    companion object {
        // Carries no extras, because the screen gets all its data from the view model.
        fun createIntent(context: Context): Intent {
            return Intent(context, BankTransferInfoActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // render uses this lateinit adapter, so render must not run before this assignment;
        // otherwise accessing the adapter throws.
        accountInfoAdapter = AddMoneyOptionAdapter(
            AddMoneyOptionAdapter.Companion.OptionType.BANK_TRANSFER
        )

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Opens the demo screen and keeps this screen on the back stack.
        binding.firstButton.setOnClickListener {
            startActivity(
                BankTransferDemoActivity.createIntent(this)
            )
        }
    }

    override fun render(viewState: BankTransferInfoViewState) {
        viewState.observeResult {
            observeState { payload ->

                binding.listView.adapter = accountInfoAdapter


                accountInfoAdapter.submitList(payload.accountInfo)

                // Plain-text summary of the account details, used when sharing
                var shareableInfo = ""
                // Resolves each entity's title resource and appends "title: value" plus a newline,
                // so two entries give two lines and an empty list leaves the text empty.
                payload.accountInfo.forEach { entity ->
                    shareableInfo = shareableInfo.plus(getString(entity.title)).plus(": ")
                        .plus(entity.value).plus("\n")
                }

                // This listener is replaced on every render, so it always passes the latest
                // payload's details and summary.
                binding.titleText.setOnClickListener {
                    startActivity(
                        BankTransferMoreDetailsActivity.createIntent(
                            this@BankTransferInfoActivity,
                            ViewEntity(
                                payload.details,
                                shareableInfo
                            )
                        )
                    )
                }

                binding.secondButton.setOnClickListener {
                    AnalyticsFacade.trackEvent("Bank Transfer Share Clicked")
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareableInfo)
                        type = "text/plain"
                    }

                    // A null title lets the system show its default chooser heading.
                    startActivity(Intent.createChooser(sendIntent, null))
                }
            }
        }
    }

    override fun createBinding(): ActionScreenBinding {
        return ActionScreenBinding.inflate(layoutInflater)
    }

}
