/*
 * This view model turns a transaction total and a list of selected contacts into one split item
 * per contact, plus one for the user. It lets each amount be edited, with the difference spread
 * over the other unlocked items, and lets edited amounts be locked. It then sends the positive
 * contact shares as a split request. Events are collected one at a time. Each handler first sets
 * its sub-state to idle, loading or reset, then runs its work on Dispatchers.Default. The handlers
 * share the mutable splits list, whose items are changed in place. Init must come first, because
 * every other handler dereferences splits with !! and reads lateinit fields.
 */
package io.aldefen.transaction_details.selreRo.confirmSelreRo.presentation

import core.remote.result.ApiResult
import mvi.ViewError
import extensions.toInitials
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transaction_details.common.remote.model.SplitTransactionsRequesteesRaw
import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem
import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem.OthersItem
import io.aldefen.transaction_details.selreRo.confirmSelreRo.ConfirmSplitItem.SelfItem
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter.SelectedContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.money.fromAmount
import app.profile.usecase.GetProfileFromCache
import selrero.CommitSelreRo
import app.ui.base.BaseViewModel
import selreRo.viewstate.InputValidation
import selreRo.viewstate.SelreRoError
import selreRo.viewstate.SelreRoEvent
import selreRo.viewstate.SelreRoSummaryViewState
import selreRo.viewstate.reset as canEditAmountReset
import selreRo.viewstate.setFailure as canEditAmountSetFailure
import selreRo.viewstate.setSuccess as canEditAmountSetSuccess
import selreRo.viewstate.setFailure as commitSplitTransactionSetFailure
import selreRo.viewstate.setLoading as commitSplitTransactionSetLoading
import selreRo.viewstate.setSuccess as commitSplitTransactionSetSuccess
import selreRo.viewstate.setLoading as initSetLoading
import selreRo.viewstate.setSuccess as initSetSuccess
import selreRo.viewstate.toIdle as updateAmountsToIdle
import selreRo.viewstate.toSuccess as updateAmountsToSuccess
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID

class SelreRoSummaryViewModel(
    private val getProfileFromCache: GetProfileFromCache,
    private val commitSelreRo: CommitSelreRo
) : BaseViewModel<SelreRoEvent, SelreRoSummaryViewState>(
    initialState = SelreRoSummaryViewState()
) {
    /**
     * Null until Init. After Init it holds the user's item at index 0, followed by one item per
     * contact in the order they were given. Edits replace the list but reuse and mutate the same
     * item objects.
     */
    private var splits: MutableList<ConfirmSplitItem>? = null
    /**
     * A deep copy of the amounts as Init set them. Nothing updates it afterwards, so amountEdited
     * always compares against the starting split.
     */
    private var displayedSplits: List<ConfirmSplitItem>? = null
    private lateinit var transactionTotalAmount: MonetaryValue
    private lateinit var transactionId: String
    /**
     * Created on the first submit that has requestees. It is kept afterwards, and nothing here
     * resets it, so every later commit from this instance sends the same id.
     */
    private var requestId: String? = null

    override suspend fun handleIntent(intents: Flow<SelreRoEvent>) {
        // collect handles one event at a time, because it waits for each handler's suspending work
        // to finish before taking the next event.
        intents.collect {
            when (it) {
                is SelreRoEvent.Init -> init(
                    transactionTotalAmount = it.transactionTotalAmount,
                    transactionId = it.transactionId,
                    selectedContacts = it.selectedContactList
                )
                is SelreRoEvent.OnAmountChanged -> {
                    // The sub-state is reset to idle before recomputing, so the following success
                    // is a distinct transition even if its content matches the previous one.
                    setState {
                        copy(
                            updateAmountsViewState = currentState.updateAmountsViewState.updateAmountsToIdle()
                        )
                    }
                    withContext(Dispatchers.Default) {
                        applyPeerAmountChange(it)
                    }
                }
                is SelreRoEvent.OnAmountSubmitted -> {
                    setState {
                        copy(
                            updateAmountsViewState = currentState.updateAmountsViewState.updateAmountsToIdle()
                        )
                    }
                    withContext(Dispatchers.Default) {
                        markContactSubmitted(it)
                    }
                }
                // This event sets the commit sub-state to loading before submitSelreRo runs. The
                // loading state is set even when submitSelreRo ends at once because there are no
                // requestees.
                SelreRoEvent.Nothing -> {
                    setState {
                        copy(commitSelreRoViewState = currentState.commitSelreRoViewState.commitSplitTransactionSetLoading())
                    }
                    withContext(Dispatchers.Default) {
                        submitSelreRo()
                    }
                }
                is SelreRoEvent.CanEditAmount -> {
                    // The can-edit sub-state is reset first, so asking twice for the same contact
                    // still yields a new success or failure state.
                    setState {
                        copy(
                            canEditAmountViewState = currentState.canEditAmountViewState.canEditAmountReset()
                        )
                    }
                    withContext(Dispatchers.Default) {
                        resolveSplitPeers(it)
                    }
                }
            }
        }
    }

    private suspend fun init(
        transactionTotalAmount: MonetaryValue,
        transactionId: String,
        selectedContacts: List<SelectedContact>
    ) {
        setState { copy(initViewState = currentState.initViewState.initSetLoading()) }

        // The total is stored as an absolute value. Both negative (debit) and positive totals
        // therefore split into non-negative shares.
        this.transactionTotalAmount =
            MonetaryValue(
                transactionTotalAmount.amount.abs(),
                transactionTotalAmount.currency
            )
        this.transactionId = transactionId

        // Throws if no profile is cached, so Init cannot finish without one.
        val profile = requireNotNull(getProfileFromCache())

        // The user's own share is the difference between the total amount
        // and the sum of the selected contacts' amounts.

        val splits: MutableList<ConfirmSplitItem> = selectedContacts.map { OthersItem(selectedContact = it) }.toMutableList()

        // selectedContacts must be non-empty, since reduce throws on an empty list. Worked
        // example: total 10000 with contacts at 3000 and 2000 gives a self share of 5000. Because
        // of the final abs, contacts summing to 12000 would also give 2000.
        val differenceAmount = splits
            .map { it.amount }
            .reduce(BigDecimal::add)
            .subtract(transactionTotalAmount.amount.abs())
            .abs()

        splits.add(
            0,
            SelfItem(
                profilePicture = profile.imageUrl,
                initials = "${profile.firstName} ${profile.lastName}".toInitials(),
                amount = MonetaryValue(differenceAmount, transactionTotalAmount.currency)
            )
        )
        this.splits = splits

        // selectedContact is copied as well, so later in-place writes to selectedContact.amount in
        // splits do not change these reference amounts.
        displayedSplits = splits.map {
            when (it) {
                is OthersItem -> it.copy(selectedContact = it.selectedContact.copy())
                is SelfItem -> it.copy()
            }
        }

        // Unlike later updates, this publishes the live splits list itself rather than a snapshot.
        setState {
            copy(
                initViewState = currentState.initViewState.initSetSuccess(
                    requireNotNull(this@SelreRoSummaryViewModel.splits)
                )
            )
        }
    }

    private suspend fun applyPeerAmountChange(e: SelreRoEvent.OnAmountChanged) {
        // Throws if no item has the event's contactId.
        val contact = requireNotNull(splits!!.firstOrNull { it.id == e.contactId })

        val splitAmount = fromAmount(
            BigDecimal(e.newAmount),
            transactionTotalAmount.currency
        )

        // This value is positive when the amount was lowered and negative when it was raised.
        // Example: an old amount of 5000 set to 3000 leaves 2000 for the other unlocked items.
        val remainingSplitAmount = contact.amount.subtract(splitAmount.amount)

        // unlockedContacts includes the edited item, so size minus one is the number of peers that
        // share the difference. That count is zero when no other item is unlocked, and the
        // division would then throw. resolveSplitPeers refuses editing in that case.
        val unlockedContacts = splits!!.filter { !it.amountLocked || it.id == e.contactId }
        val equalAmount =
            remainingSplitAmount.divide(
                BigDecimal.valueOf(unlockedContacts.size.toLong() - 1),
                RoundingMode.HALF_EVEN
            )

        // Each peer gets a share cut down to a multiple of 1000, and the last unlocked item other
        // than the edited one gets the rest of the difference. Example: remaining 5000 over 2 peers
        // gives 2500, remainder 500, so one peer gets 2000 and the last gets 5000 - 2000 = 3000.
        val cents1000mod = equalAmount.remainder(BigDecimal.valueOf(1000))
        val splitAmountExceptLast = equalAmount.subtract(cents1000mod)
        // The last peer is taken in list order among the unlocked items other than the edited one.
        val lastPeerId = unlockedContacts.last { it.id != e.contactId }.id
        // n minus 2 counts the peers other than the last one. For a raise the signs carry through.
        // Remaining -5000 over 2 peers gives -2500. BigDecimal.remainder keeps the dividend's
        // sign, so the remainder is -500 and the base share is -2000. The last share is then -5000
        // - (-2000) = -3000.
        val lastShare = remainingSplitAmount - splitAmountExceptLast * BigDecimal.valueOf(unlockedContacts.size.toLong() - 2)

        // Locked items other than the edited one count as zero, because their amounts cannot move.
        // Example: a total of 10000 with one item locked at 4000 allows at most 6000 for the
        // edited item.
        val availableAmount = splits!!
            .map { if (it.amountLocked && it.id != e.contactId) BigDecimal.ZERO else it.amount }
            .reduce(BigDecimal::add)

        // When the amount is too large or a peer's share would go below zero, splits is left as it
        // was and returned as invalid.
        val result = if (splitAmount.amount <= availableAmount && splits!!.none {
                // Every unlocked peer, after adding its base share or its last share, must stay at
                // zero or above.
                !it.amountLocked && it.id != e.contactId &&
                    it.amount + (if (it.id == lastPeerId) lastShare else splitAmountExceptLast) < BigDecimal.ZERO
            }) {
            // The last unlocked contact also takes the remainders cut off the other shares
            splits = splits!!.map { contact ->
                if (contact.id == e.contactId) {
                    // BigDecimal != uses equals, which also compares scale, so 3000 and 3000.00
                    // count as different. A value that matches the Init amount clears the flag
                    // again.
                    contact.amountEdited = splitAmount.amount != requireNotNull(displayedSplits!!.firstOrNull { it.id == contact.id }).amount
                    when (contact) {
                        is OthersItem -> contact.selectedContact.amount = splitAmount
                        is SelfItem -> contact.amount = splitAmount
                    }
                } else if (!contact.amountLocked) {
                    when (contact) {
                        is OthersItem -> {
                            contact.selectedContact.amount =
                                MonetaryValue(
                                    contact.selectedContact.amount.amount + if (contact.id == lastPeerId) {
                                        lastShare
                                    } else {
                                        splitAmountExceptLast
                                    },
                                    transactionTotalAmount.currency
                                )
                        }
                        is SelfItem -> {
                            contact.amount =
                                MonetaryValue(
                                    contact.amount.amount + if (contact.id == lastPeerId) {
                                        lastShare
                                    } else {
                                        splitAmountExceptLast
                                    },
                                    transactionTotalAmount.currency
                                )
                        }
                    }
                }
                // The same item object is returned after mutation, so the new list holds the old
                // items.
                contact
            }.toMutableList()
            // A snapshot is published so that the state does not share the mutable items in
            // splits.
            InputValidation.ValidInput(splits!!.snapshot())
        } else {
            // splits is untouched here. The view receives the current amounts, which undo the
            // rejected input.
            InputValidation.InvalidInput(splits!!.snapshot())
        }

        setState { copy(updateAmountsViewState = currentState.updateAmountsViewState.updateAmountsToSuccess(result)) }
    }

    /**
     * An item is locked only if its amount was edited, and once locked it stays locked. Submitting
     * an unchanged amount leaves the item unlocked, so it still absorbs later redistributions.
     */
    private suspend fun markContactSubmitted(e: SelreRoEvent.OnAmountSubmitted) {
        splits = splits!!.map { contact ->
            if (contact.id == e.contactId) {
                contact.amountLocked = contact.amountEdited || contact.amountLocked
            }
            contact
        }.toMutableList()

        setState { copy(updateAmountsViewState = currentState.updateAmountsViewState.updateAmountsToSuccess(InputValidation.ValidInput(splits!!.snapshot()))) }
    }

    private suspend fun resolveSplitPeers(event: SelreRoEvent.CanEditAmount) {

        // The contact being edited is excluded, so success means at least one other unlocked item
        // can take the difference. This keeps the divisor in applyPeerAmountChange above zero.
        val unlockedContacts = splits!!.filter { !it.amountLocked && it.id != event.contactId }
        val canEditAmountSetState = if (unlockedContacts.isNotEmpty()) {
            currentState.canEditAmountViewState.canEditAmountSetSuccess(event.contactId)
        } else {
            currentState.canEditAmountViewState.canEditAmountSetFailure(event.contactId)
        }
        setState { copy(canEditAmountViewState = canEditAmountSetState) }
    }

    private suspend fun submitSelreRo() {

        // The user's own item is never sent. Only contact items with an amount greater than zero
        // become requestees.
        val requestees =
            splits!!
                .filterIsInstance<OthersItem>()
                .filter { it.amount.compareTo(BigDecimal.ZERO) > 0 } // Do not send empty splits
                .map { SplitTransactionsRequesteesRaw(requesteeId = it.id, amount = it.selectedContact.amount) }

        // When every contact share is zero, the commit fails with NoError. It returns before any
        // requestId is created.
        if (requestees.isEmpty()) {
            setState {
                copy(
                    commitSelreRoViewState = currentState.commitSelreRoViewState.commitSplitTransactionSetFailure(
                        SelreRoError.NoError
                    )
                )
            }
            return
        }

        // Re-use the request id of a previous call
        requestId = requestId ?: UUID.randomUUID().toString()

        val result =
            commitSelreRo(
                transactionId = transactionId,
                requestId = requireNotNull(requestId),
                requestees = requestees
            )

        // Each ApiResult case maps to one failure or success state. Only ApiError carries a server
        // message, and a network error maps to ViewError.EmptyError.
        val resultState = when (result) {
            is ApiResult.Success -> currentState.commitSelreRoViewState.commitSplitTransactionSetSuccess()
            is ApiResult.ApiError -> currentState.commitSelreRoViewState.commitSplitTransactionSetFailure(
                SelreRoError.ApiFailure(ViewError.ApiError(result.body.userMessage))
            )
            is ApiResult.NetworkError -> currentState.commitSelreRoViewState.commitSplitTransactionSetFailure(
                SelreRoError.ApiFailure(ViewError.EmptyError)
            )
            is ApiResult.UnknownError -> currentState.commitSelreRoViewState.commitSplitTransactionSetFailure(
                SelreRoError.ApiFailure(ViewError.UnknownError)
            )
        }

        setState { copy(commitSelreRoViewState = resultState) }
    }

    /**
     * The items as they stand now. The items in splits are changed in place, so a state holding
     * them would equal the last one shown and the view would skip the new amounts and locks.
     */
    private fun List<ConfirmSplitItem>.snapshot(): List<ConfirmSplitItem> = map {
        when (it) {
            is OthersItem -> it.copy(selectedContact = it.selectedContact.copy())
            is SelfItem -> it.copy()
        }
    }

    /**
     * Reads the amount as a plain BigDecimal for either item type. Inside the SelfItem branch,
     * amount is the item's own MonetaryValue.
     */
    private val ConfirmSplitItem.amount
        get() = when (this) {
            is OthersItem -> selectedContact.amount.amount
            is SelfItem -> amount.amount
        }
}
