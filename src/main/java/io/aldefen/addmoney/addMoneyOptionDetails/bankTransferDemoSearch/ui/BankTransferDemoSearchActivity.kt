/*
 * Screen for picking a bank from a list passed in its intent, with a text field that filters the
 * list. createIntent packs the banks and the current selection into extras. getIntents turns those
 * extras into one Init action and turns each text change into a Search action. The resulting state
 * reaches render, which feeds the adapter. A tap returns the chosen bank with RESULT_OK and closes
 * the screen.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import addmoney.banksearch.HowToBankTransferSearchViewState
import addmoney.banksearch.SearchAction
import androidx.core.os.bundleOf
import app.ui.binding.SearchScreenBinding
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.Observable.merge
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.presentation.BankTransferDemoSearchViewModel
import io.aldefen.addmoney.remote.model.Bank
import com.jakewharton.rxbinding3.widget.textChanges

class BankTransferDemoSearchActivity : BankTransferDemoSearchBaseActivity<SearchAction, HowToBankTransferSearchViewState, SearchScreenBinding>() {

    override val viewModel: BankTransferDemoSearchViewModel by viewModels()

    /**
     * The adapter is assigned in onCreate; render must not run before then, or the lateinit access
     * throws.
     */
    private lateinit var adapter: BankAdapter

    override fun render(
        viewState: HowToBankTransferSearchViewState,
    ) {
        // Only the bank list state is drawn here; the initial state is not rendered.
        consume(viewState.banksViewState) {
            observeState(adapter::submitList)
        }
    }

    // Initial banks from the intent, then one search action per text change
    override fun getIntents(): Observable<SearchAction>
        = merge(listOf(
            just(SearchAction.Init(
                banks = getBanksExtra(),
                selectedBank = getSelectedBankExtra()
            )),
            binding.inputField.textChanges(
            ).map {
                // merge subscribes to just first, and it emits at once, so Init arrives before any
                // Search. textChanges also emits the field's current text on subscription.
                toSearchAction(it)
            }
        ))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result reuses the "SELECT_BANK_EXTRA" key that this screen reads its input selection
        // from.
        adapter = BankAdapter { selected ->
            val result = Intent().apply { putExtras(bundleOf("SELECT_BANK_EXTRA" to selected.data)) }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        binding.listView.adapter = adapter
        // The title acts as a back button.
        binding.titleText.setOnClickListener {
            onBackClicked(it)
        }
    }

    override fun createBinding(): SearchScreenBinding {
        return SearchScreenBinding.inflate(layoutInflater)
    }

    private fun toSearchAction(text: CharSequence): SearchAction = SearchAction.Search(text.toString())

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Missing extras give an empty list, so Init still receives a list.
     */
    private fun getBanksExtra() = intent.extras
        ?.getParcelableArrayList<Bank>("BANKS_EXTRA")
        ?: emptyList()

    /**
     * This is null when absent, so no row is marked selected.
     */
    private fun getSelectedBankExtra() = intent.extras
        ?.getParcelable<Bank>("SELECT_BANK_EXTRA")

    companion object {

        // The keys match the ones read by getBanksExtra and getSelectedBankExtra.
        fun createIntent(
            context: Context,
            banks: List<Bank>,
            selectedBank: Bank?
        ): Intent =
            Intent(context, BankTransferDemoSearchActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "BANKS_EXTRA" to banks,
                        "SELECT_BANK_EXTRA" to selectedBank
                    )
                )
            }
    }
}
