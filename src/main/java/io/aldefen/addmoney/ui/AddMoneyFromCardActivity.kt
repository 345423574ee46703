/*
 * A top-up screen that adds money to the balance from a saved card. Amount edits, a single Idle
 * action and pay taps are merged into one action stream for the view model, and render applies the
 * view states it returns. render keeps the last valid amount, which the pay click sends with the
 * default card's id; with no default card, the click opens the add-card screen instead. The card
 * list comes from the launch intent in onCreate and is replaced by results from the select-card
 * and add-card screens, after which the card row and button label are redrawn.
 */
package io.aldefen.addmoney.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import addmoney.AddMoneyAction as AddMoneyFromCardIntent
import addmoney.AddMoneyFromCardViewState
import addmoney.ValidateAmountResult
import app.dialog.showErrorDialog
import app.navigation.HomeIntents
import app.ui.extensions.getDrawableCompat as drawable
import app.ui.extensions.hideKeyboard as hideSoftKeyboard
import app.ui.extensions.toggleKeyboard
import app.ui.extensions.hide
import app.ui.extensions.show
import cards.CardModel
import card.network.CardNetwork as CardType
import com.jakewharton.rxbinding3.widget.textChanges
import io.aldefen.addmoney.R
import io.aldefen.addmoney.presentation.add_money.AddMoneyFromCardViewModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.ui_widgets.activity.SuccessActivity
import kotlinx.android.synthetic.main.add_money_from_card.*
import mvi.ViewError

class AddMoneyFromCardActivity : BaseAddMoneyFromCardActivity<AddMoneyFromCardIntent, AddMoneyFromCardViewState>() {

    /**
     * The view model is created lazily, on the first getViewModel call.
     */
    private val viewModelLazy = viewModels<AddMoneyFromCardViewModel>()

    override fun getViewModel() = viewModelLazy.value

    override fun getLayoutResId() = R.layout.add_money_from_card

    override fun getIntents(): io.reactivex.Observable<AddMoneyFromCardIntent>
        {
            // Idle is emitted once. textChanges also emits the field's current text on
            // subscription, so the initial amount is validated at once.
            return io.reactivex.Observable.merge(
                amount_et.textChanges().map { AddMoneyFromCardIntent.ValidateAmount(amount_et.text.toString()) },
                io.reactivex.Observable.just(AddMoneyFromCardIntent.Idle),

                payIntent
            )
        }

    /**
     * Set in onCreate before any findDefaultCard call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cards: List<CardModel>

    /**
     * Non-null only after a ValidAmount result; render enables the pay button exactly while this
     * holds a value.
     */
    private var validatedAmount: MonetaryValue? = null

    /**
     * BehaviorRelay replays its most recent AddMoney to each new subscriber as well as pushing
     * later ones.
     */
    private val payIntent = com.jakewharton.rxrelay2.BehaviorRelay.create<AddMoneyFromCardIntent.AddMoney>()

    override fun render(viewState: AddMoneyFromCardViewState) {
        // Destructuring follows the view state's component order: balance, amount validation,
        // payment.
        val (balance, validateAmount, payViewState) = viewState

        balance.observeResult {
            observeState { balanceMoney ->
                balance_amount.text = getString(R.string.aldefen_balance_value, balanceMoney)
            }
        }

        validateAmount.observeResult {
            observeState {
                when (it) {
                    is ValidateAmountResult.ValidAmount -> {
                        validatedAmount = it.amount
                        pay_btn.isEnabled = true
                    }

                    ValidateAmountResult.Invalid -> {
                        validatedAmount = null
                        pay_btn.isEnabled = false
                    }
                }

                // We need to update the content of our button when the given amount changes.
                if (findDefaultCard() != null) {
                    // With an invalid amount the label is formatted with an empty string in place
                    // of the amount.
                    pay_btn.setText(getString(R.string.add_money_pay_amount, validatedAmount ?: ""))
                }
            }
        }

        payViewState.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    amount_et.isEnabled = false
                    pay_btn.startLoading()
                } else {
                    amount_et.isEnabled = true
                    pay_btn.stopLoading()
                }
            }

            // The success state carries the added amount. This activity finishes after launching
            // the success screen, and closing that screen opens home.
            observeState { amount ->
                startActivity(
                    SuccessActivity.newIntent(
                        context = this@AddMoneyFromCardActivity,
                        title = "You have successfully added $amount to your account!",
                        onClose = { startActivity(HomeIntents.createIntent(this@AddMoneyFromCardActivity)) }
                    )
                )
                finish()
            }

            observeEvents {
                // Each error kind maps to one message: the API's own text, or a generic or
                // connectivity string resource.
                val message = when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.EmptyError -> getString(R.string.general_error_subtitle)
                    ViewError.UnknownError -> getString(R.string.error_internet_subtitle)
                }

                showErrorDialog(message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        card_content.setOnClickListener {
            openSelectCard()
            hideSoftKeyboard()
        }
        pay_btn.setOnClickListener {
            val defaultCard = findDefaultCard()
            // A default card turns the tap into a payment action; without one, the tap starts the
            // add-card flow.
            if (defaultCard != null) payIntent.accept(
                AddMoneyFromCardIntent.AddMoney(requireNotNull(validatedAmount), defaultCard.id)
            ) else {
                openAddCard()
            }

            hideSoftKeyboard()
        }

        // The extra is required, and createIntent always supplies it; a launch without it throws
        // here.
        requireNotNull(intent.getParcelableArrayListExtra<CardModel>(EXTRA_CARDS)).let {
            cards = it
        }

        // Runs only after cards is assigned, since both updates read it through findDefaultCard.
        updatePayButton()
        updateSelectedCard()

        amount_et.requestFocus()

        toolbar.setNavigationOnClickListener { onBackPressed() }

        toggleKeyboard()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The keyboard is hidden after the default back handling has run.
        hideSoftKeyboard()
    }

    private fun refreshViews() {
        updateSelectedCard()
        updatePayButton()
    }

    private fun updateSelectedCard() {
        val defaultCard = findDefaultCard()
        if (defaultCard != null) {
            // Only the default card is shown, never the whole list.
            card_holder_name.text =
                    getString(R.string.card_name_format, defaultCard.cardName)
            card_brand_logo.setImageDrawable(
                drawable(
                    when (defaultCard.type) {
                        CardType.VISA -> R.drawable.visa_logo
                        CardType.MASTERCARD -> R.drawable.mastercard_logo
                        // Meeza and unknown networks share the placeholder logo.
                        CardType.MEEZA, CardType.UNKNOWN -> R.drawable.card_placeholder
                    }
                )
            )

            selected_card_group.show()
        } else {
            selected_card_group.hide()
        }
    }

    private fun openAddCard() {
        // The current amount, possibly null, is passed along to the add-card screen.
        startActivityForResult(AddCardActivity.createIntent(
            this, validatedAmount
        ), REQUEST_CODE_ADD_CARD)
    }

    private fun openSelectCard() {
        startActivityForResult(SelectCardActivity.createIntent(
                this, validatedAmount, cards
        ), REQUEST_CODE_SELECT_CARD)
    }

    private fun updatePayButton() {
        if (findDefaultCard() != null) {
            pay_btn.setText(getString(R.string.add_money_pay_amount, validatedAmount ?: ""))
        } else {
            pay_btn.setText(R.string.add_card)
        }
    }

    private fun findDefaultCard(): CardModel? {
        // Returns the first card flagged isDefault, or null for an empty list or one with no flag.
        // In that case the card group is hidden and the button reads Add card.
        return cards.firstOrNull { it.isDefault }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_SELECT_CARD -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful selection replaces the whole list; an OK result without the
                    // list extra throws.
                    cards = requireNotNull(
                            data.let { it?.getParcelableArrayListExtra<CardModel>(EXTRA_CARDS) }
                    )
                    refreshViews()
                }
            }

            REQUEST_CODE_ADD_CARD -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The new card becomes the only list entry. If it isn't flagged isDefault,
                    // findDefaultCard still returns null.
                    cards = listOf(requireNotNull(
                            data.let { it?.getParcelableExtra<CardModel>(EXTRA_CARD) }
                    ))
                    refreshViews()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CARDS = "EXTRA_CARDS"
        /**
         * The key's value differs from the constant's name, so callers must use this constant
         * rather than the name.
         */
        private const val EXTRA_CARD = "CARD_EXTRA"
        /**
         * These codes tell the two result sources apart in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_CARD = 431
        private const val REQUEST_CODE_ADD_CARD = 432

        fun createIntent(context: Context, cards: List<CardModel>): Intent {
            return Intent(
                    context,
                    AddMoneyFromCardActivity::class.java
            ).apply {
                // Wrapped in an ArrayList, the type that getParcelableArrayListExtra reads back in
                // onCreate.
                putExtra(EXTRA_CARDS, ArrayList(cards))
            }
        }
    }
}
