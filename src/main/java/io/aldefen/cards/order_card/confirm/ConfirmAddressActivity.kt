/*
 * Reads a ConfirmAction from its launch intent and uses it twice: to pick what the confirm button
 * sends to ConfirmAddressViewModel, and to pick what the change-address link passes to the address
 * screen. getIntents merges a DismissIntent, emitted once on subscription, with the button's
 * clicks. render shows the current address and toggles the button's loading state. On success it
 * shows a result sheet whose dismissal opens home on the card tab with the task cleared; errors go
 * to a dialog.
 */
package io.aldefen.cards.order_card.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.ConfirmAddressBinding
import app.dialog.showErrorDialog
import app.label.HomeAction
import app.label.HomeSection
import app.navigation.HomeIntents
import app.navigation.SetAddress
import app.ordercard.ConfirmAddressViewState
import app.ordercard.KycAction
import app.ordercard.OrderCardIntent
import app.ui.resultsheet.ResultMessageBottomSheet
import com.jakewharton.rxbinding3.view.clicks
import io.aldefen.cards.order_card.confirm.presentation.ConfirmAddressViewModel
import io.reactivex.Observable
import mvi.ViewError
import profile.flags.StringResources

/**
 * Shows the delivery address from the cached profile and places the order (or the replacement's
 * order) for it; the address can be changed first on the address screen.
 */
class ConfirmAddressActivity :
    ConfirmAddressActivityBase<OrderCardIntent, ConfirmAddressViewState, ConfirmAddressBinding>() {

    override val viewModel: ConfirmAddressViewModel by viewModels()

    /**
     * Read on first use, after the activity has its intent. Launching without createIntent's extra
     * makes requireNotNull throw IllegalArgumentException.
     */
    private val confirmAction by lazy {
        requireNotNull(intent.getParcelableExtra<ConfirmAction>(CONFIRM_ACTION_KEY))
    }

    override fun createBinding(): ConfirmAddressBinding = ConfirmAddressBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.tvChangeAddress.setOnClickListener {
            // Saving there comes back here for a reorder; otherwise the address screen places the order.
            val source = when (val action = confirmAction) {
                ConfirmAction.Cancelled -> HomeAction.Refresh
                ConfirmAction.Dismissed -> HomeAction.Dismiss
                is ConfirmAction.ReorderCard -> HomeAction.REORDER_CARD(action.cardId)
            }
            startActivity(SetAddress.createIntent(this, source))
            // Finishing keeps this screen off the back stack while the address screen takes over.
            finish()
        }
    }

    /**
     * Observable.just emits DismissIntent as soon as the merged stream is subscribed, before any
     * click.
     */
    override fun getIntents(): Observable<OrderCardIntent> = Observable.merge(
        Observable.just(OrderCardIntent.DismissIntent),
        binding.confirmButton.clicks().map {
            when (val action = confirmAction) {
                // Cancelled sends KycCancelAction and Dismissed sends KycSkipAction, both inside
                // ConfirmIntent. A reorder skips ConfirmIntent and sends its own intent carrying
                // the card id.
                ConfirmAction.Cancelled -> OrderCardIntent.ConfirmIntent(KycAction.KycCancelAction)
                ConfirmAction.Dismissed -> OrderCardIntent.ConfirmIntent(KycAction.KycSkipAction)
                is ConfirmAction.ReorderCard -> OrderCardIntent.ReorderCardIntent(action.cardId)
            }
        }
    )

    override fun render(viewState: ConfirmAddressViewState) {
        consume(viewState.currentAddressState) {
            observeState { binding.tvAddress.text = it.toString() }
        }
        consume(viewState.orderCardState) {
            observeLoading { if (it) binding.confirmButton.startLoading() else binding.confirmButton.stopLoading() }
            observeState {
                // Chooses both title and body. For example, ReorderCard("42") shows the reorder
                // success title with a message. Cancelled or Dismissed shows the card-ordered text
                // as the title, with a null message.
                val reorder = confirmAction is ConfirmAction.ReorderCard
                ResultMessageBottomSheet.create(
                    ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    getString(if (reorder) StringResources.card_reorder_success_title else StringResources.cardOrderedMessage),
                    if (reorder) getString(StringResources.card_reorder_success_message) else null,
                    onDismissAction = { startActivity(HomeIntents.createIntent(this@ConfirmAddressActivity, HomeSection.CARD, clearTask = true)) }
                ).show(supportFragmentManager, null)
            }
            // Each of the three ViewError cases maps to text: the server's message for ApiError,
            // and fixed strings for the empty and unknown cases.
            observeEvents {
                showErrorDialog(
                    when (it) {
                        is ViewError.ApiError -> it.message
                        ViewError.EmptyError -> getString(StringResources.emptyErrorMessage)
                        ViewError.UnknownError -> getString(StringResources.unknownErrorMessage)
                    }
                )
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in confirmAction.
         */
        private const val CONFIRM_ACTION_KEY = "CONFIRM_ACTION_KEY"

        /**
         * ConfirmAction is Parcelable, so putExtra stores it as a Parcelable extra.
         */
        fun createIntent(context: Context, action: ConfirmAction): Intent =
            Intent(context, ConfirmAddressActivity::class.java).putExtra(CONFIRM_ACTION_KEY, action)
    }
}
