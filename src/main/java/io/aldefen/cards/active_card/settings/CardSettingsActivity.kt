/*
 * Shows one card's payment settings as four switches. It turns switch clicks into view-model
 * intents and draws loading, updated-card, error and reorder-navigation results from the view
 * state. onCreate reads the card from the launching intent, binds it to the switches and wires the
 * buttons. getIntents supplies the merged click stream, and render consumes each view state. The
 * mutable card field is shared by all of these: it is replaced on every successful toggle and
 * handed back to the caller in onBackPressed.
 */
package io.aldefen.cards.active_card.settings

import app.label.HomeAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelLazy
import app.vellevan.VelleVanConfirmationDialog
import app.card.Card
import cardsettings.CardSettingsIntent
import cardsettings.CardSettingsViewState
import app.databinding.SwitchListBinding
import com.jakewharton.rxbinding3.view.clicks
import app.dialog.showErrorDialog
import io.aldefen.cards.active_card.settings.presentation.CardSettingsViewModel
import io.aldefen.cards.order_card.confirm.ConfirmAction
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import logging.AppLogger
import mvi.ViewError
import app.navigation.EnterCardActivationCode
import app.navigation.SetAddress
import profile.flags.StringResources
import app.cards.usecase.GetReorderCardDestinationUseCase
import app.ui.extensions.disable
import app.ui.extensions.enable
import app.ui.extensions.hide as gone
import app.ui.extensions.hide
import app.ui.extensions.show

class CardSettingsActivity: BaseCardSettingsActivity<CardSettingsIntent, CardSettingsViewState, SwitchListBinding>() {
    companion object {
        /**
         * Only LockedCard and ActiveCard are accepted. Any other state makes error() throw
         * IllegalStateException inside the caller, so an unsupported card fails before the
         * activity is ever launched.
         */
        fun createIntent(context: Context, card: Card): Intent {
            return Intent(context, CardSettingsActivity::class.java)
                .apply {
                    when (card) {
                        is Card.LockedCard,
                        is Card.ActiveCard -> putExtra(CARD_EXTRA, card)
                        else -> error("Unsupported card state $card for ActiveCardFragment")
                    }
                }
        }

        /**
         * The same key is used for the incoming extra and the result extra in onBackPressed, so
         * the caller reads the updated card under the name it used to pass it in.
         */
        private const val CARD_EXTRA = "CARD_EXTRA"
    }

    override fun createBinding() = SwitchListBinding.inflate(layoutInflater)

    /**
     * The view model is scoped to this activity's viewModelStore and uses the default factory and
     * creation extras. It is created on first access to viewModel and then reused, so it survives
     * configuration changes like any store-scoped model.
     */
    private val viewModelDelegate =
        ViewModelLazy(CardSettingsViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    override val viewModel get() = viewModelDelegate.value

    /**
     * This relay is merged into the intent stream next to the switch clicks, so
     * reorder-destination intents pushed into it reach the view model on the same path.
     */
    private val intentRelay: com.jakewharton.rxrelay2.PublishRelay<CardSettingsIntent.ReorderDestination> = com.jakewharton.rxrelay2.PublishRelay.create<CardSettingsIntent.ReorderDestination>()

    /**
     * It is set in onCreate before any listener can read it. Every successful toggle result then
     * overwrites it, so the reorder navigation, the order dialog and the back result all use the
     * most recent card rather than the one first passed in.
     */
    private lateinit var card: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra throws IllegalArgumentException here. An extra that is present but not a
        // Card fails with ClassCastException on the cast below.
        val argCard = intent.getParcelableExtra<Parcelable>(CARD_EXTRA)
            ?: throw IllegalArgumentException("Use ActiveCardFragment#newInstane")
        card = argCard as Card

        with(binding) {
            toolbar.setNavigationOnClickListener { onBackPressed() }

            resetPinBtn.setOnClickListener { startActivity(EnterCardActivationCode.createIntent(
                this@CardSettingsActivity, EnterCardActivationCode.ActivationFlow.RESET_PIN, null
            )) }
            // This sets the title without the digits argument. bindCard, called two lines later,
            // overwrites it with the last four digits for locked and active cards, so this text
            // only stays for other states.
            ninthLabel.text = getString(StringResources.card_settings_title)

            bindCard(card)

            bindOrderButton()
        }
    }

    /**
     * The current card, including any settings changed on this screen, is returned as the result.
     */
    override fun onBackPressed() {
        // deliver new card with updated settings
        val data = Intent().apply {
            putExtra(CARD_EXTRA, card)
        }
        // The result has to be set before super.onBackPressed, because that call finishes the
        // activity and a result set after finishing is not delivered.
        setResult(RESULT_OK, data)
        super.onBackPressed()
    }

    override fun getIntents(): io.reactivex.Observable<CardSettingsIntent> {
        // Each click is mapped to an intent carrying the negation of the switch's isChecked value
        // as read when the click is emitted. The switch is later re-set from the returned card by
        // bindCard.
        val cashWithdrawToggleIntent = binding.cashWithdrawSwitch.clicks()
            .map { CardSettingsIntent.CashWithdrawal(!binding.cashWithdrawSwitch.isChecked) }

        val onlinePaymentToggleIntent = binding.onlinePaymentSwitch.clicks()
            .map { CardSettingsIntent.OnlinePayment(!binding.onlinePaymentSwitch.isChecked) }

        val abroadPaymentToggleIntent = binding.paymentAbroadSwitch.clicks()
            .map { CardSettingsIntent.AbroadPayment(!binding.paymentAbroadSwitch.isChecked) }

        val contactlessPaymentToggleIntent = binding.contactlessPaymentSwitch.clicks()
            .map { CardSettingsIntent.ContactlessPayment(!binding.contactlessPaymentSwitch.isChecked) }

        // All five sources feed one stream, and intents reach it in the order the user produces
        // them.
        return io.reactivex.Observable.merge<CardSettingsIntent>(listOf(
            cashWithdrawToggleIntent,
            onlinePaymentToggleIntent,
            abroadPaymentToggleIntent,
            contactlessPaymentToggleIntent,
            intentRelay
        ))
    }

    /**
     * The four settings results follow one pattern. While loading, the affected switch is swapped
     * for its progress bar and every other switch plus both buttons are disabled, so only one
     * change runs at a time. When loading ends this is reversed. A new card rebinds the screen,
     * and error events open a dialog.
     */
    override fun render(viewState: CardSettingsViewState) {
        val paymentAbroad = viewState.cardAbroadPayment
        val cashWithdraw = viewState.cardCashWithdrawal
        val onlinePayment = viewState.cardOnlinePayment
        val contactlessPayment = viewState.cardContactlessPayment

        val reorderDestination = viewState.reorderDestination

        cashWithdraw.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    with (binding) {
                        cashWithdrawSwitch.hide()
                        cashWithdrawProgressBar.show()

                        paymentAbroadSwitch.disable()
                        onlinePaymentSwitch.disable()
                        contactlessPaymentSwitch.disable()
                        orderNewCardBtn.disable()
                        resetPinBtn.disable()
                    }
                } else {
                    with (binding) {
                        cashWithdrawSwitch.show()
                        cashWithdrawProgressBar.gone()

                        paymentAbroadSwitch.enable()
                        onlinePaymentSwitch.enable()
                        contactlessPaymentSwitch.enable()
                        orderNewCardBtn.enable()
                        resetPinBtn.enable()
                    }
                }
            }

            // The field is stored before rebinding so that later reads of card, such as on back or
            // reorder, see the updated settings.
            observeState { card = it; bindCard(it) }
            // Errors only show a dialog. The switch keeps whatever state it had, because bindCard
            // is not called on failure.
            observeEvents { showErrorMessage(it)}
        }

        onlinePayment.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    with (binding) {
                        onlinePaymentSwitch.hide()
                        onlinePaymentProgressBar.show()

                        paymentAbroadSwitch.disable()
                        cashWithdrawSwitch.disable()
                        contactlessPaymentSwitch.disable()
                        orderNewCardBtn.disable()
                        resetPinBtn.disable()
                    }
                } else {
                    with (binding) {
                        onlinePaymentSwitch.show()
                        onlinePaymentProgressBar.gone()

                        paymentAbroadSwitch.enable()
                        cashWithdrawSwitch.enable()
                        contactlessPaymentSwitch.enable()
                        orderNewCardBtn.enable()
                        resetPinBtn.enable()
                    }
                }
            }

            observeState { card = it; bindCard(it) }
            observeEvents { showErrorMessage(it)}
        }

        paymentAbroad.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    with (binding) {
                        paymentAbroadSwitch.hide()
                        paymentAbroadProgressBar.show()

                        onlinePaymentSwitch.disable()
                        cashWithdrawSwitch.disable()
                        contactlessPaymentSwitch.disable()
                        orderNewCardBtn.disable()
                        resetPinBtn.disable()
                    }
                } else {
                    with (binding) {
                        paymentAbroadSwitch.show()
                        paymentAbroadProgressBar.gone()

                        onlinePaymentSwitch.enable()
                        cashWithdrawSwitch.enable()
                        contactlessPaymentSwitch.enable()
                        orderNewCardBtn.enable()
                        resetPinBtn.enable()
                    }
                }
            }

            observeState { card = it; bindCard(it) }
            observeEvents { showErrorMessage(it)}
        }

        contactlessPayment.observeResult {
            observeLoading { isLoading ->
                if (isLoading) {
                    with (binding) {
                        contactlessPaymentSwitch.hide()
                        contactlessPaymentProgressBar.show()

                        onlinePaymentSwitch.disable()
                        cashWithdrawSwitch.disable()
                        paymentAbroadSwitch.disable()
                        orderNewCardBtn.disable()
                        resetPinBtn.disable()
                    }
                } else {
                    with (binding) {
                        contactlessPaymentSwitch.show()
                        contactlessPaymentProgressBar.gone()

                        onlinePaymentSwitch.enable()
                        cashWithdrawSwitch.enable()
                        paymentAbroadSwitch.enable()
                        orderNewCardBtn.enable()
                        resetPinBtn.enable()
                    }
                }
            }

            observeState { card = it; bindCard(it) }
            observeEvents { showErrorMessage(it)}
        }

        // Only two destinations start a screen, and any other value is ignored. Both read card.id
        // at that moment, so they use the latest card.
        reorderDestination.observeResult {
            observeState {
                when (it) {
                    GetReorderCardDestinationUseCase.ReorderDestination.NAVIGATE_TO_CONFIRM_ADDRESS_SCREEN -> {
                        startActivity(ConfirmAddressActivity.createIntent(
                            this@CardSettingsActivity,
                            ConfirmAction.ReorderCard(card.id)
                        ))
                    }
                    GetReorderCardDestinationUseCase.ReorderDestination.NAVIGATE_TO_SET_ADDRESS_SCREEN -> {
                        // This branch passes a HomeAction carrying the card id to the address
                        // screen, while the branch above passes a ConfirmAction to the
                        // confirmation screen.
                        startActivity(
                            SetAddress.createIntent(this@CardSettingsActivity, HomeAction.REORDER_CARD(card.id))
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Switch positions always mirror the card's flags. A locked card shows its settings but
     * disables every control and dims both buttons to 0.25 alpha. An active card enables the
     * controls again. Any other state is only logged and leaves the views unchanged.
     */
    private fun bindCard(card: Card) {
        when (card) {
            is Card.LockedCard -> {
                with(binding) {
                    ninthLabel.text = getString(StringResources.card_settings_title, card.lastFourDigits)

                    onlinePaymentSwitch.isChecked = card.isPaymentOnlineEnabled
                    cashWithdrawSwitch.isChecked = card.isCashWithdrawalsEnabled
                    paymentAbroadSwitch.isChecked = card.isPaymentAbroadEnabled
                    contactlessPaymentSwitch.isChecked = card.isContactlessPaymentEnabled

                    onlinePaymentSwitch.disable()
                    cashWithdrawSwitch.disable()
                    paymentAbroadSwitch.disable()
                    contactlessPaymentSwitch.disable()
                    orderNewCardBtn.disable()
                    // Alpha is set only here; the ActiveCard branch enables the buttons but does
                    // not change alpha.
                    orderNewCardBtn.alpha = 0.25F
                    resetPinBtn.disable()
                    resetPinBtn.alpha = 0.25F
                }
            }
            is Card.ActiveCard -> {
                with(binding) {
                    ninthLabel.text = getString(StringResources.card_settings_title, card.lastFourDigits)

                    onlinePaymentSwitch.isChecked = card.isPaymentOnlineEnabled
                    cashWithdrawSwitch.isChecked = card.isCashWithdrawalsEnabled
                    paymentAbroadSwitch.isChecked = card.isPaymentAbroadEnabled
                    contactlessPaymentSwitch.isChecked = card.isContactlessPaymentEnabled

                    onlinePaymentSwitch.enable()
                    cashWithdrawSwitch.enable()
                    paymentAbroadSwitch.enable()
                    contactlessPaymentSwitch.enable()
                    orderNewCardBtn.enable()
                    resetPinBtn.enable()
                }
            }
            else -> {
                AppLogger.log("Unsupported card state in ${CardSettingsActivity::class.java.simpleName}")
            }
        }
    }
    /**
     * ApiError shows the message it carries, and the other two cases use fixed string resources.
     * Because this when is used as an expression without an else branch, adding another ViewError
     * case requires a new branch here.
     */
    private fun showErrorMessage(error: ViewError) {
        showErrorDialog(
            when (error) {
                is ViewError.ApiError -> error.message
                ViewError.UnknownError -> getString(StringResources.unknown_error)
                ViewError.EmptyError -> getString(StringResources.empty_error)
            }
        )
    }

    /**
     * The click listener reads card.id when it is clicked, not when it is wired, so the
     * confirmation dialog always gets the card id current at that time.
     */
    private fun bindOrderButton() {

            binding.orderNewCardBtn.setOnClickListener {
                VelleVanConfirmationDialog
                    .newInstance(card.id)
                    .show(supportFragmentManager, null)
            }

    }
}
