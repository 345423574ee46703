/*
 * Shows a transaction's header (title, logo or initials, and amount) above a list of selected
 * contacts whose shares can be edited, then lets the user confirm the split. The transaction and
 * the contacts arrive as intent extras built by createIntent. Actions on the contact list and on
 * the confirm button go into four relays. getIntents merges those relays with a one-off Init event
 * into a single event stream. Results come back through render, which splits the view state into
 * four parts and handles each through state, loading and event callbacks. The confirm button is
 * shown or hidden as the keyboard changes.
 */
package io.aldefen.transaction_details.selreRo.confirmSelreRo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.SelreRoBinding
import app.category.iconRes
import com.bumptech.glide.Glide
import app.dialog.showErrorDialog
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide as gone
import views.KeyboardHelper
import app.ui.extensions.setHideKeyboardOnTouch as hideKeyboardOnTouch
import app.ui.extensions.show as visible
import io.aldefen.transaction_details.selreRo.confirmSelreRo.presentation.SelreRoSummaryViewModel
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter as ContactItem
import com.jakewharton.rxrelay2.BehaviorRelay
import app.money.MonetaryValueFormatter
import mvi.ViewError
import app.navigation.HomeIntents
import resources.R
import app.ui.resultsheet.ResultMessageBottomSheet
import selreRo.viewstate.InputValidation
import selreRo.viewstate.SelreRoError
import selreRo.viewstate.SelreRoEvent
import selreRo.viewstate.SelreRoSummaryViewState
import app.label.LogoSource
import app.label.Transaction
import app.label.isLogoUrlAndPeerBlank

class SelreRoSummaryActivity :
    SelreRoSummaryBaseActivity<SelreRoEvent, SelreRoSummaryViewState, SelreRoBinding>() {

    /**
     * Read from the intent on first access, which onCreate triggers through bindTransactionHeader.
     * A missing extra throws IllegalArgumentException instead of leaving a null value.
     */
    private val transactionDetails by lazy {
        intent.getParcelableExtra<Transaction.TransactionDetails>(TRANSACTION_DETAILS_EXTRA) ?: throw IllegalArgumentException(
            "Required value was null."
        )
    }

    override val viewModel by viewModels<SelreRoSummaryViewModel>()

    /**
     * BehaviorRelay replays only its latest value to a new subscriber. An event accepted before
     * the merged stream subscribes is still delivered, but only the most recent one from each
     * relay.
     */
    private val amountChangedRelay =
        BehaviorRelay.create<SelreRoEvent.OnAmountChanged>()
    private val amountSubmittedRelay =
        BehaviorRelay.create<SelreRoEvent.OnAmountSubmitted>()
    private val canEditRelay =
        BehaviorRelay.create<SelreRoEvent.CanEditAmount>()
    /**
     * Each confirm click emits SelreRoEvent.Nothing here. The event carries no data; its arrival
     * alone is the signal.
     */
    private val commitRelay =
        BehaviorRelay.create<SelreRoEvent.Nothing>()

    companion object {
        private const val TRANSACTION_DETAILS_EXTRA = "TRANSACTION_DETAILS_EXTRA"
        private const val SELECTED_CONTACTS_EXTRA = "SELECTED_CONTACTS_EXTRA"

        internal fun createIntent(
            context: Context,
            transactionDetails: Transaction.TransactionDetails,
            selectedContacts: List<ContactItem.SelectedContact>
        ): Intent {
            // The contacts are copied into an ArrayList because putParcelableArrayListExtra
            // accepts only that type.
            return Intent(context, SelreRoSummaryActivity::class.java).apply {
                putExtra(TRANSACTION_DETAILS_EXTRA, transactionDetails)
                putParcelableArrayListExtra(
                    SELECTED_CONTACTS_EXTRA,
                    arrayListOf<ContactItem.SelectedContact>().apply { addAll(selectedContacts) }
                )
            }
        }
    }

    override fun createBinding(): SelreRoBinding =
        SelreRoBinding.inflate(layoutInflater)

    private fun bindTransactionHeader() {
        binding.apply {
            splitText.text = HtmlCompat.fromHtml(transactionDetails.title.resolve(this@SelreRoSummaryActivity), 63)

            // A LogoResId source supplies its own drawable. Any other LogoSource falls back to the
            // icon of the transaction's category.
            val logoPlaceHolder = when (val logoSource = transactionDetails.logoPlaceHolder) {
                is LogoSource.LogoResId -> this@SelreRoSummaryActivity.getDrawableCompat(logoSource.logo)
                else -> this@SelreRoSummaryActivity.getDrawableCompat(transactionDetails.category.iconRes())
            }

            // When isLogoUrlAndPeerBlank holds, the initials text takes the image's place, and a
            // null titleInitials throws. Otherwise Glide loads the logo into a circular crop and
            // shows the placeholder until the load finishes.
            if (transactionDetails.isLogoUrlAndPeerBlank()) {
                contactInitialsTv.text = transactionDetails.titleInitials ?: throw IllegalArgumentException("Required value was null.")
                contactInitialsTv.visible()
                transactionIv.gone()
            } else {
                Glide.with(this@SelreRoSummaryActivity)
                    .load(transactionDetails.logo.logo)
                    .placeholder(logoPlaceHolder)
                    .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                    .into(transactionIv)
                transactionIv.visible()
            }

            // formatPositive is used here, while the invalid-amount dialog in render formats the
            // same amount with formatWithCurrency.
            statusText.text =
                MonetaryValueFormatter.formatPositive(transactionDetails.amount, this@SelreRoSummaryActivity)
        }
    }

    // The confirm button is hidden while the keyboard is shown.
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        // Both branches check the button's current visibility, so repeated notifications with the
        // same keyboard state change nothing.
        if (isVisible && binding.confirmBtn.isVisible) {
            binding.confirmBtn.gone()
            return
        }
        if (!isVisible && binding.confirmBtn.isGone) {
            binding.confirmBtn.visible()
        }

    }

    override fun render(viewState: SelreRoSummaryViewState) {

        // Destructuring relies on the component order of SelreRoSummaryViewState: init,
        // updateAmounts, canEditAmount, then commitSelreRo.
        val (init, updateAmounts, canEditAmount, commitSelreRo) = viewState

        consume(init) {
            // The state is the contact list. Its size fills the count text, and the three
            // callbacks turn amount edits, submissions and edit requests into events on their
            // relays.
            observeState { state ->
                binding.nameText.text =
                    getString(R.string.split_summary_contacts_count, state.size)

                binding.contactsList.setContacts(
                    state,
                    { contactId, amount -> amountChangedRelay.accept(SelreRoEvent.OnAmountChanged(contactId, amount)) },
                    { amountSubmittedRelay.accept(SelreRoEvent.OnAmountSubmitted(it)) },
                    { canEditRelay.accept(SelreRoEvent.CanEditAmount(it)) }
                )
            }
        }

        consume(updateAmounts) {
            observeState { state ->
                binding.contactsList.updateAmounts(state.list)
                // Amounts and validation marks are refreshed for both valid and invalid input,
                // before the error dialog is shown for the invalid case.
                binding.contactsList.updateValidation(state.list)

                when (state) {
                    is InputValidation.InvalidInput -> {
                        // The dialog message includes the transaction's total with its currency,
                        // for example the full amount the contact shares must match.
                        showErrorDialog(
                            getString(
                                R.string.split_summary_invalid_amount_error,
                                MonetaryValueFormatter.formatWithCurrency(transactionDetails.amount, this@SelreRoSummaryActivity)
                            )
                        )
                    }
                    is InputValidation.ValidInput -> Unit
                }
            }
        }

        consume(canEditAmount) {
            // State carries the contact whose amount may now be edited. An event means editing was
            // refused, so the keyboard is hidden, an error dialog is shown and that contact is
            // locked in the list.
            observeState { contactId ->
                binding.contactsList.enableEditing(contactId)
            }
            observeEvents { error ->
                KeyboardHelper.hideKeyboard(this@SelreRoSummaryActivity)
                showErrorDialog(getString(R.string.split_summary_locked_peer_error))
                binding.contactsList.lockContact(error)
            }
        }

        consume(commitSelreRo) {
            // The list and the confirm button enter and leave loading together, so neither stays
            // busy alone.
            observeLoading { isLoading ->
                if (isLoading) {
                    binding.contactsList.showLoading()
                    binding.confirmBtn.startLoading()
                } else {
                    binding.contactsList.hideLoading()
                    binding.confirmBtn.stopLoading()
                }
            }
            // On success, the home screen starts once the sheet is dismissed.
            observeState {
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(R.string.split_summary_success),
                    onDismissAction = {
                        startActivity(HomeIntents.createIntent(this@SelreRoSummaryActivity))
                    }
                ).show(supportFragmentManager, null)
            }
            // SelreRoError.NoError shows the all-zero message. An ApiFailure opens a failure sheet
            // instead of a dialog.
            observeEvents { error ->
                when (error) {
                    SelreRoError.NoError -> {
                        showErrorDialog("Cannot split transaction when all values are 0's")
                    }
                    is SelreRoError.ApiFailure -> {
                        ResultMessageBottomSheet.create(
                            ResultMessageBottomSheet.Companion.ResultType.FAILURE,
                            title = error.error.let {
                                // EmptyError maps to the internet error subtitle, UnknownError to
                                // the general one, and ApiError uses the message it carries.
                                when (it) {
                                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                                    is ViewError.ApiError -> it.message
                                }
                            }
                        ).show(supportFragmentManager, null)
                    }
                }

            }
        }
    }

    /**
     * Init is emitted once for each subscription, with the transaction's id and amount and the
     * contacts from the intent; a missing contact list throws. The relays then add user actions in
     * whatever order they happen.
     */
    override fun getIntents(): io.reactivex.Observable<SelreRoEvent> {
        val transactionId = transactionDetails.id
        val transactionAmount = transactionDetails.amount
        val selectedContacts: List<ContactItem.SelectedContact> =
            intent.getParcelableArrayListExtra(SELECTED_CONTACTS_EXTRA) ?: throw IllegalArgumentException(
                "Required value was null."
            )
        return io.reactivex.Observable.merge(
            listOf(
                io.reactivex.Observable.just(
                    SelreRoEvent.Init(
                        transactionId,
                        transactionAmount,
                        selectedContacts
                    )
                ),
                amountChangedRelay,
                amountSubmittedRelay,
                canEditRelay,
                commitRelay
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {

            bindTransactionHeader()

            // The click carries no amounts. Whatever is committed comes from the amounts already
            // sent through amountChangedRelay and amountSubmittedRelay.
            confirmBtn.setOnClickListener {
                commitRelay.accept(SelreRoEvent.Nothing)
            }

            // Touching the scroll area hides the keyboard, which in turn brings the confirm button
            // back through onKeyboardVisibilityChanged.
            scrollLayout.hideKeyboardOnTouch(this@SelreRoSummaryActivity)

            // The toolbar's navigation icon acts the same as the system back action.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

}
