/*
 * Shows a static introduction screen for bank transfers. The description string is rendered as
 * HTML into the title, the action button opens BankTransferInfoActivity and closes this screen,
 * and the toolbar's navigation icon goes back. The MVI plumbing is kept minimal: a shared idle
 * view model, one no-op intent and an empty render, so no view state ever changes these views.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.ui.base.IdleViewModel
import app.ui.binding.LoadingActionBinding
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransfer.BankTransferInfoActivity
import mvi.ContactsViewState
import mvi.DefaultIntent as NoIntent
import resources.R

class BankTransferIntroActivity :
    BankTransferIntroBaseActivity<NoIntent, ContactsViewState, LoadingActionBinding>() {

    /**
     * The shared IdleViewModel instance; this screen keeps no state of its own.
     */
    private val initialState = IdleViewModel.instance

    override val viewModel: IdleViewModel
        get() = initialState

    companion object {
        fun createIntent(context: Context) =
            android.content.Intent(context, BankTransferIntroActivity::class.java)
    }

    override fun createBinding(): LoadingActionBinding =
        LoadingActionBinding.inflate(layoutInflater)

    /**
     * Emits the single NoIntent once, because the screen has no user actions to send to the view
     * model.
     */
    override fun getIntents(): io.reactivex.Observable<NoIntent> =
        io.reactivex.Observable.just(NoIntent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            actionButton.setOnClickListener { onInfoClick(it) }
            // 63 is HtmlCompat.FROM_HTML_MODE_COMPACT
            titleText.text = HtmlCompat.fromHtml(getString(R.string.bank_transfer_intro_description), 63)
            toolbar.setNavigationOnClickListener {
                onBackClick(it)
            }
        }
    }

    private fun onBackClick(it: View) {
        onBackPressed()
    }

    private fun onInfoClick(view: View) {
        startActivity(BankTransferInfoActivity.createIntent(this))
        // Finishing after the start removes the intro from the back stack, so pressing back on the
        // info screen does not return here.
        finish()
    }

    override fun render(viewState: ContactsViewState) {
        // This screen is static, there is nothing to render.
    }
}
