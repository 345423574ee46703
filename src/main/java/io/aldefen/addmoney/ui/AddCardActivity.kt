/*
 * Collects a card's number, expiry date and CVV and sends them to AddCardViewModel. Each
 * add-button click becomes an AddCardIntent, and render reacts to the returned view state. Loading
 * disables the form, success returns the new card to the caller and closes the screen, validation
 * events mark individual fields, and general errors open a dialog. Callers start it through
 * createIntent, whose optional amount relabels the button.
 */
package io.aldefen.addmoney.ui

import addcard.AddCardEvent
import addcard.AddCardIntent
import addcard.AddCardViewState
import addmoney.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.addmoney.model.CardInput as CardFormInput
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.dialog.showErrorDialog
import io.aldefen.addmoney.presentation.add_card.AddCardViewModel
import io.aldefen.monetary_value.MonetaryValue
import app.ui.extensions.hideKeyboard as hideSoftKeyboard
import app.ui.extensions.toggleKeyboard
import kotlinx.android.synthetic.main.activity_add_card.*

class AddCardActivity : BaseAddCardActivity<AddCardIntent, AddCardViewState>() {

    private val viewModelLazy = viewModels<AddCardViewModel>()

    override fun getViewModel() = viewModelLazy.value

    // Text is read at click time, untrimmed; any validation result arrives later as an
    // AddCardEvent.
    override fun getIntents(): io.reactivex.Observable<AddCardIntent> = add_btn.clicks()
            .map {
                AddCardIntent(
                    cardInput = CardFormInput(
                        number = card_number_et.text.toString(),
                        expiry = expiry_date_et.text.toString(),
                        cvv = cvv_et.text.toString()
                    )
                )
            }

    override fun render(viewState: AddCardViewState) = viewState.observeResult {
        observeLoading { processing -> if (processing) showProcessing() else hideProcessing() }
        observeState { newCardDto ->
            val data = Intent()
            // The caller gets the new card under "CARD_EXTRA" with RESULT_OK, and finish() ends
            // the screen right after.
            data.putExtra("CARD_EXTRA", newCardDto)
            setResult(RESULT_OK, data)
            finish()
        }
        observeEvents { event ->
            when (event) {
                is AddCardEvent.ValidationError -> {
                    // Each field is set or cleared on its own, so errors from an earlier
                    // submission disappear from fields that now pass.
                    if (event.hasCardNumberError())
                        id_til_card_number.error = getString(R.string.numer_karty_niepoprawny)
                    else
                        id_til_card_number.error = ""
                    if (event.hasExpiryError())
                        id_til_expiry_date.error = getString(R.string.data_wygasniecia_niepoprawna)
                    else
                        id_til_expiry_date.error = ""
                    if (event.hasCvvError())
                        id_til_cvv.error = getString(R.string.cvv_niepoprawne)
                    else
                        id_til_cvv.error = ""
                }
                AddCardEvent.GeneralError ->
                    showErrorDialog(getString(R.string.general_error_subtitle))
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_add_card

    private fun showProcessing() {
        add_btn.startLoading()
        // Errors are cleared and inputs locked while a request runs. hideProcessing unlocks the
        // inputs but never restores errors; only a later ValidationError sets them.
        id_til_card_number.error = ""
        id_til_expiry_date.error = ""
        id_til_cvv.error = ""
        card_number_et.isEnabled = false
        expiry_date_et.isEnabled = false
        cvv_et.isEnabled = false

        hideSoftKeyboard()
    }

    private fun hideProcessing() {
        add_btn.stopLoading()
        card_number_et.isEnabled = true
        expiry_date_et.isEnabled = true
        cvv_et.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no amount extra, for example when createIntent got null, the button keeps its
        // layout text.
        intent.getParcelableExtra<MonetaryValue>("AMOUNT_EXTRA")?.let {
            add_btn.setText(getString(R.string.add_money_amount, it))
        }
        card_number_et.addTextChangedListener(CardNumberTextWatcher)
        expiry_date_et.addTextChangedListener(ExpiryDateTextWatcher)

        // The add button is enabled only while all three fields are non-blank.
        run {
            // combineLatest emits only after every field has emitted once. rxbinding's textChanges
            // emits the current text on subscribe, so the button state is set at once. For
            // example, "4111", "  ", "123" gives false, because whitespace counts as blank.
            io.reactivex.Observable.combineLatest(
                card_number_et.textChanges(),
                expiry_date_et.textChanges(),
                cvv_et.textChanges(),
                { cardNumber: CharSequence, expiryDate: CharSequence, cvv: CharSequence ->
                    cardNumber.isBlank().not() && expiryDate.isBlank().not() && cvv.isBlank().not()
                }
            ).subscribe {
                add_btn.isEnabled = it
            }
        }.addDisposable()


        card_number_et.requestFocus()
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toggleKeyboard()
    }

    // The keyboard is hidden after the default back handling runs.
    override fun onBackPressed() {
        super.onBackPressed()
        hideSoftKeyboard()
    }

    companion object {
        /**
         * amount may be null, which leaves the button label unchanged in onCreate.
         */
        fun createIntent(context: Context, amount: MonetaryValue?) =
            Intent(context, AddCardActivity::class.java)
                .apply { putExtra("AMOUNT_EXTRA", amount) }
    }
}
