/*
 * Shows beneficiary details and bank details, received through the launching intent, as two lists
 * and lets the user share them as text. createIntent packs a parcelable ViewEntity under one extra
 * key, and viewEntity reads it back on first access in onCreate. The view model layer does no work
 * here: the model is the idle instance, getIntents emits nothing and render is empty. All content
 * and the share text come from the intent extra.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.bankTransferMoreDetails

import analytics.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.addmoney3.AddMoneyOptionAdapter
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import app.ui.binding.ListScreenBinding
import bankdetails.BankTransferMoreDetailsInfo
import extensions.lazyNone
import kotlinx.parcelize.Parcelize
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable

class BankTransferMoreDetailsActivity :
    BaseBindingActivity<DefaultIntent, ContactsViewState, ListScreenBinding>(

    ) {

    override val viewModel: IdleViewModel = IdleViewModel.instance
    private lateinit var beneficiaryDetailsInfoAdapter: AddMoneyOptionAdapter
    private lateinit var bankDetailsInfoAdapter: AddMoneyOptionAdapter

    /**
     * The block runs on first access. requireNotNull throws if the extra is absent, so this screen
     * must be started through createIntent.
     */
    private val viewEntity: ViewEntity by lazyNone {
        requireNotNull(intent.getParcelableExtra<ViewEntity>(VIEW_ENTITY_EXTRA))
    }

    /**
     * Empty stream, so no intents ever reach the idle view model.
     */
    override fun getIntents(): Observable<DefaultIntent>
        = Observable.empty()

    companion object {

        // The same key is used to write the extra in createIntent and to read it in viewEntity, so
        // the two must stay identical.
        private const val VIEW_ENTITY_EXTRA = "VIEW_ENTITY_EXTRA"

        fun createIntent(context: Context, viewEntity: ViewEntity): Intent {
            return Intent(context, BankTransferMoreDetailsActivity::class.java).apply {
                putExtra(VIEW_ENTITY_EXTRA, viewEntity)
            }
        }

        // @Parcelize generates the Parcelable code that lets this entity travel as an intent
        // extra. Every property type must be parcelable for that to compile.
        @Parcelize
        data class ViewEntity(
            val bankTransferMoreDetailsInfo: BankTransferMoreDetailsInfo,
            val shareableInfo: String
        ) : Parcelable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


        // Beneficiary details go to secondListView and bank details to listView.
        beneficiaryDetailsInfoAdapter = AddMoneyOptionAdapter(
            AddMoneyOptionAdapter.Companion.OptionType.BANK_TRANSFER
        )
        binding.secondListView.adapter = beneficiaryDetailsInfoAdapter
        beneficiaryDetailsInfoAdapter.submitList(viewEntity.bankTransferMoreDetailsInfo.beneficiaryDetails)


        bankDetailsInfoAdapter = AddMoneyOptionAdapter(
            AddMoneyOptionAdapter.Companion.OptionType.BANK_TRANSFER
        )
        binding.listView.adapter = bankDetailsInfoAdapter
        bankDetailsInfoAdapter.submitList(viewEntity.bankTransferMoreDetailsInfo.bankDetails)

        // Plain-text summary of beneficiary and bank details, used when sharing
        var shareableInfo = ""

        // Beneficiary lines come first, then bank lines. For example, two beneficiary entries and
        // three bank entries give five "title: value" lines, each ending in a newline.
        viewEntity.bankTransferMoreDetailsInfo.beneficiaryDetails.forEach {
            shareableInfo = shareableInfo.plus(getString(it.title)).plus(": ")
                .plus(it.value).plus("\n")
        }

        viewEntity.bankTransferMoreDetailsInfo.bankDetails.forEach {
            shareableInfo = shareableInfo.plus(getString(it.title)).plus(": ")
                .plus(it.value).plus("\n")
        }

        // Shares the summary built above through a plain-text send intent opened via the system
        // chooser.
        binding.actionButton.setOnClickListener {
            AnalyticsFacade.trackEvent("Bank Transfer Share Clicked")
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareableInfo)
                type = "text/plain"
            }

            startActivity(Intent.createChooser(sendIntent, null))
        }


    }

    override fun createBinding(): ListScreenBinding {
        return ListScreenBinding.inflate(layoutInflater)
    }

    /**
     * Nothing is drawn from state, since everything is rendered in onCreate.
     */
    override fun render(viewState: ContactsViewState) {
    }
}
