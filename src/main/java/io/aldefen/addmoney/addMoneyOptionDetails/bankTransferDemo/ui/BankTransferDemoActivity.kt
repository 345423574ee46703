/*
 * Runs a screen where the bank list is loaded, a bank is picked on a separate search screen, and
 * that bank's details and demo links are then shown. User actions go into two PublishRelays, which
 * getIntents merges with an initial Dismiss. The view model answers with a
 * BankTransferDemoViewState whose initialViewState and selectedBankViewState are rendered
 * separately in render. A bank chosen on the search screen returns through the activity result
 * launcher and re-enters as a SelectBank intent.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.banktransfer.SelectBankAction as BankTransferDemoIntent
import app.banktransfer.BankTransferDemoViewState
import app.banktransfer.SelectedBankState as SelectedBank
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import common.R
import app.ui.binding.DetailScreenBinding
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide
import app.ui.extensions.openUrl
import app.ui.extensions.show
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.presentation.BankTransferDemoViewModel
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemoSearch.ui.BankTransferDemoSearchActivity
import io.aldefen.addmoney.remote.model.Bank
import mvi.ViewError
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class BankTransferDemoActivity :
    BankTransferDemoBaseActivity<BankTransferDemoIntent, BankTransferDemoViewState, DetailScreenBinding>() {

    /**
     * Assigned in the bank-list branch of render and read by the selected-bank branch, so a
     * Selected state is expected only after the list has loaded.
     */
    private lateinit var adapter: BankDemoAdapter

    // Forwards the bank picked on the search screen as a selection intent
    private fun onBankSearchResult(result: ActivityResult) {
        // Cancelled or other result codes are ignored and the current selection stays as it is. An
        // OK result without a SELECT_BANK_EXTRA parcelable throws instead of sending an intent.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                selectBankIntents.accept(
                    BankTransferDemoIntent.SelectBank(
                        bank = result.data?.extras?.getParcelable(
                            "SELECT_BANK_EXTRA"
                        ) ?: throw IllegalArgumentException("Selected bank result can't be null!")
                    )
                )
            }
            else -> Unit
        }
    }

    companion object {
        fun createIntent(
            context: Context
        ): Intent {
            return Intent(context, BankTransferDemoActivity::class.java)
        }
    }

    override val viewModel: BankTransferDemoViewModel by viewModels()

    /**
     * Relays hold no value and pass on only what is accepted after getIntents is subscribed.
     * Retries feed Dismiss, and search results feed SelectBank.
     */
    private val retryIntents = PublishRelay.create<BankTransferDemoIntent.Dismiss>()
    private val selectBankIntents = PublishRelay.create<BankTransferDemoIntent.SelectBank>()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val bankSearchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBankSearchResult(result)
        }

    override fun render(viewState: BankTransferDemoViewState) {
        viewState.initialViewState.observeResult {
            observeLoading { isLoading ->
                val shimmerView = binding.includedSection.root
                // While loading, the shimmer placeholder stands in for firstGroup, and the two
                // swap back once loading ends.
                if (isLoading) {
                    shimmerView.startShimmer()
                    shimmerView.show()
                    binding.firstGroup.hide()
                } else {
                    shimmerView.stopShimmer()
                    shimmerView.hide()
                    binding.firstGroup.show()
                }
            }

            observeState { banks ->
                binding.errorView.hide()

                // The listener captures this emission's banks, so the search screen gets the most
                // recently loaded list.
                binding.cardView.setOnClickListener {
                    onSearchClick(banks)
                }

                // A new, empty adapter is built on every bank-list emission, so the list view
                // shows no links until the next submitList.
                adapter = BankDemoAdapter { demoUrl ->
                    openUrl(demoUrl.url)
                }

                binding.listView.adapter = adapter
            }

            // ApiError shows its own message, while EmptyError and UnknownError fall back to
            // string resources.
            observeEvents { error ->
                val message = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                }

                binding.errorView.apply {
                    // A retry re-sends Dismiss, which repeats the same initial request as the
                    // screen's first load.
                    showErrorWithRetry(message) {
                        retryIntents.accept(BankTransferDemoIntent.Dismiss)
                    }
                }.show()
            }
        }

        viewState.selectedBankViewState.observeResult {
            observeState {
                when (it) {
                    is SelectedBank.Selected -> {
                        // Fills the name in the primary colour, then the abbreviation, the
                        // description and a circle-cropped logo.
                        val bank = it.bank
                        binding.secondGroup.show()
                        binding.firstText.text = bank.fullName
                        binding.firstText.setTextColor(getColorCompat(R.color.text_primary))

                        binding.secondText.show()
                        binding.secondText.text = bank.abbreviation
                        binding.thirdText.show()
                        binding.thirdText.text = bank.description
                        Glide.with(this@BankTransferDemoActivity).load(bank.logo).transform(CircleCrop())
                            .into(binding.secondImage)

                        // Replaces the list with this bank's links, and DiffUtil compares them
                        // with the links shown before.
                        adapter.submitList(bank.urls)
                    }
                    // Hides the bank details and shows the placeholder prompt in the placeholder
                    // colour. The adapter keeps whatever list it last received.
                    SelectedBank.Idle -> {
                        binding.secondGroup.hide()
                        binding.firstText.text = getString(R.string.select_bank_placeholder)
                        binding.firstText.setTextColor(getColorCompat(R.color.text_placeholder))

                        binding.secondText.hide()
                        binding.thirdText.hide()
                    }
                }
            }
        }
    }

    /**
     * Dismiss, which loads the banks, is emitted once when the stream is subscribed. Later Dismiss
     * intents only come from the retry button.
     */
    override fun getIntents(): Observable<BankTransferDemoIntent> =
        Observable.merge(
            listOf(
                Observable.just(BankTransferDemoIntent.Dismiss),
                retryIntents,
                selectBankIntents
            )
        )

    override fun createBinding(): DetailScreenBinding = DetailScreenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar's navigation icon behaves like the back button.
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(it)
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onSearchClick(banks: List<Bank>) {
        // Passes the loaded banks and the current selection to the search screen. The safe cast
        // yields null when the stored payload is not Selected, for example Idle.
        bankSearchLauncher.launch(
            BankTransferDemoSearchActivity.createIntent(
                this,
                banks,
                (viewModel.currentState.selectedBankViewState.payload as? SelectedBank.Selected)?.bank
            )
        )
    }
}
