/*
 * Lets the user edit the per-contact amounts of a batch P2P payment and hands back the edited
 * PaymentPayload. The payload comes from an Intent extra, and its selectedContacts list is given
 * to ContactListAdapter as is. Each amount edit overwrites the amount on the matching contact
 * object in place, recomputes the footer total and enables the confirm button only while no amount
 * is zero. Confirming returns that same mutated payload through setResult and finishes. Nothing
 * goes through a view model: it uses IdleViewModel, emits no intents and render does nothing.
 */
package io.aldefen.payments.confirm.editP2pAmount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import payments.selectcontact.adapter.ContactListAdapter
import app.ui.binding2.ScreenListBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import io.aldefen.monetary_value.MonetaryValue
import java.math.BigDecimal
import app.money.MonetaryValueFormatter
import mvi.ContactsViewState
import mvi.DefaultIntent
import payment.state.PaymentPayload
import app.ui.extensions.hide
import app.ui.extensions.putParcelableExtra as putParcelable
import app.ui.extensions.shake
import app.ui.extensions.show
import io.reactivex.Observable

class EditBatchP2pAmountActivity: BaseBindingActivity<DefaultIntent, ContactsViewState, ScreenListBinding>() {

    override fun getIntents(): Observable<DefaultIntent> =
        Observable.empty()
    override val viewModel = IdleViewModel

    private lateinit var contactsToEditAdapter: ContactListAdapter

    /**
     * requireNotNull throws IllegalArgumentException if the activity was started without the
     * payload extra.
     */
    private val paymentInfo: PaymentPayload by lazyNone { requireNotNull(intent.getParcelableExtra<PaymentPayload>(EXTRA_PAYMENT_INFO)) }

    override fun createBinding(): ScreenListBinding = ScreenListBinding.inflate(layoutInflater)

    override fun render(viewState: ContactsViewState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every contact whose id matches the edited one gets the new amount converted to
        // BigDecimal, keeping that contact's existing currency.
        contactsToEditAdapter = ContactListAdapter { contactId, amount ->
            paymentInfo.selectedContacts.forEach {
                if (it.contact.id == contactId) {
                    it.amount = MonetaryValueFormatter.fromAmount(BigDecimal(amount), it.amount.currency)
                }
            }
            updateTotal()
            binding.footerButton.isEnabled = allAmountsNonZero()
        }
        binding.list.apply {
            adapter = contactsToEditAdapter
            // A pool size of 0 for view type 0 means rows that scroll off are discarded rather
            // than reused for other positions.
            recycledViewPool.setMaxRecycledViews(0,0)
        }

        // The adapter receives the payload's own list, so it shows the same contact objects that
        // the edit callback mutates.
        contactsToEditAdapter.submitList(paymentInfo.selectedContacts)

        // Shows the starting total and, through updateTotal, attaches the confirm listener before
        // any edit has happened.
        updateTotal()

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        super.onKeyboardVisibilityChanged(visible)
        // Hides the footer while the keyboard is up and brings it back when the keyboard closes;
        // the visibility checks skip calls when it is already in the requested state.
        if (visible && binding.footerButton.isVisible) {
            binding.footerButton.hide()
        } else if (!visible && binding.footerButton.isGone) {
            binding.footerButton.show()
        }
    }

    /**section: aux functions*/
    private fun updateTotal() {
        // Adds up the raw amounts of all contacts; for 10.50 and 4.50 the total is 15.00.
        val total = paymentInfo.selectedContacts
            .fold(BigDecimal.ZERO) { acc, paymentPayload -> acc + paymentPayload.amount.amount}

        // first() throws NoSuchElementException if selectedContacts is empty, and the total is
        // labelled with the first contact's currency.
        val currency = paymentInfo.selectedContacts.first().amount.currency
        binding.footerTitle.text = MonetaryValueFormatter.formatWithCurrency(
            MonetaryValue(total, currency),
            this
        )

        binding.footerButton.setOnClickListener(::onConfirmClicked)
    }

    /**
     * signum treats any scale of zero as zero, so 0.00 fails this check even though it is not
     * equal to BigDecimal.ZERO.
     */
    private fun allAmountsNonZero() = paymentInfo.selectedContacts.all { it.amount.amount.signum() != 0 }

    private fun onConfirmClicked(v: View) {
        // Checked again here because the button's enabled flag is only refreshed after an edit, so
        // it may still be clickable while an amount is zero.
        if(allAmountsNonZero()) {
            val intent = Intent().apply {
                putParcelable(EXTRA_PAYMENT_INFO, paymentInfo)
            }
            // The result carries the payload with all edits already applied to its contacts.
            setResult(RESULT_OK, intent)
            finish()
        } else {
            showErrorDialog("Amount cannot be 0")
            binding.list.shake(5f)
        }
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    companion object {
        private const val EXTRA_PAYMENT_INFO = "PAYMENT_INFO_EXTRA"

        fun createIntent(context: Context, paymentInfo: PaymentPayload): Intent =
            Intent(context, EditBatchP2pAmountActivity::class.java).apply {
                putParcelable(EXTRA_PAYMENT_INFO, paymentInfo)
            }

    }
}
