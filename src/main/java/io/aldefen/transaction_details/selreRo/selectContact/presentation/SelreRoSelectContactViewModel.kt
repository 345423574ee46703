/*
 * Runs the contact picker for splitting a transaction. It loads device and cached contacts, keeps
 * only Aldefen contacts in ACTIVE or INACTIVE state, and lets the user search that list locally or
 * look up an '@' username remotely. handleIntent sends each SelectContactAction to one handler.
 * Each handler changes the private lists and then publishes them as view state through
 * reduceState. Selecting or deselecting updates the isSelected flag in visibleContacts and the
 * selectedContacts list, then splits the transaction amount again across every selected contact
 * plus one more share. List work runs on Dispatchers.Default, and a newer query cancels any
 * running remote search.
 */
package io.aldefen.transaction_details.selreRo.selectContact.presentation

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.contacts.model.Contact
import app.contacts.model.ContactMerger
import app.contacts.model.matchesContact
import app.contacts2.ContactsFetcher
import app.contacts2.ContactsSearch
import app.contacts2.ContactsUploader
import app.contacts2.LocalContactsSync
import app.contacts.ContactsReader
import io.aldefen.actions.deeplinks.normalizeDigits
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.contacts.remote.peer.PeerType
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.transaction_details.selreRo.selectContact.SelectedContactsAdapter.SelectedContact
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import core.remote.result.successOrNull
import app.selectcontact.RetrieveContactPayload
import app.selectcontact.SearchPayload
import app.selectcontact.SelectContactAction
import app.selectcontact.SelectedContactsPayload
import app.selectcontact.SelreRoSelectContactViewState
import selectcontact.toIdle
import selectcontact.toLoading
import selectcontact.toSuccess
import app.ui.base.BaseViewModel

/**
 * The five collaborators are named by what this class asks of them: reading device contacts,
 * reading and uploading the contact cache, syncing with the server, and searching accounts by
 * username.
 */
class SelreRoSelectContactViewModel(
    private val syncContacts: LocalContactsSync,
    private val getContactsFromCache: ContactsFetcher,
    private val cacheContacts: ContactsUploader,
    private val searchAccountByUsername: ContactsSearch,
    private val retrieveContactsFromDevice: ContactsReader,
) : BaseViewModel<SelectContactAction, SelreRoSelectContactViewState>(
    initialState = SelreRoSelectContactViewState()
) {

    /**
     * Full filtered list that searches start from and that an empty query restores. It is replaced
     * only through setCachedContacts.
     */
    private var cachedContacts = listOf<Contact>()

    /**
     * The list that is shown. It is always derived from cachedContacts, either whole or filtered,
     * and it carries the isSelected flags.
     */
    private var visibleContacts = listOf<Contact>()

    /**
     * Each selected contact with its share. The list is iterated, searched and changed by index
     * from Dispatchers.Default, and it is copied with toList before it goes into state.
     */
    private val selectedContacts = CopyOnWriteArrayList<SelectedContact>()

    /**
     * Scope of the coroutine started for the latest remote username search. It is kept so that the
     * next query can cancel it.
     */
    private var searchJob: CoroutineScope? = null

    companion object {
        /**
         * Allowed length of an '@' query, measured before the '@' is removed.
         */
        private val nameLengthRange = 3..16
    }

    /**
     * Intents are collected one at a time, so each handler's suspending work finishes before the
     * next intent is handled.
     */
    override suspend fun handleIntent(intents: Flow<SelectContactAction>) {
        intents.collect {
            when (it) {
                is SelectContactAction.DeselectContact -> deselectContact(
                    it.contactId,
                    it.transactionAmount
                )
                is SelectContactAction.SelectContact -> selectContact(
                    it.contact,
                    it.transactionAmount
                )
                is SelectContactAction.FindUser -> findUser(it.query)
                is SelectContactAction.Clear -> retrieveContacts()
            }
        }
    }

    /**
     * Publishes the contacts twice. The first time comes from device contacts combined with the
     * cache; the second comes after a successful server sync. If the sync fails, the first list
     * stays.
     */
    private suspend fun retrieveContacts() {
        reduceState(MarkContactsLoading)

        withContext(Dispatchers.Default) {
            val phoneContacts = retrieveContactsFromDevice.readContacts()

            // Sorting by name here means the picked list follows cache order by name.
            val cachedContacts = getContactsFromCache.fetchAllContacts()
                .sortedBy { it.name }

            val pickedContacts = ContactMerger.pickContacts(phoneContacts, cachedContacts)

            setCachedContacts(pickedContacts)
            // Reads the filtered property that setCachedContacts just wrote, not the local
            // cachedContacts value, which is unfiltered.
            setVisibleContacts(this@SelreRoSelectContactViewModel.cachedContacts)
            reduceState {
                it.copy(
                    retrieveContactState = toSuccess(
                        state = it.retrieveContactState,
                        data = RetrieveContactPayload(visibleContacts)
                    )
                )
            }

            // The friends count goes to analytics only when the sync succeeds and returns a
            // friends list.
            val postSyncContacts = syncContacts.syncLocalContacts(phoneContacts)
                .successOrNull()?.friends?.also {
                    AnalyticsFacade.setNumberOfFriends(it.size)
                }

            if (postSyncContacts != null) {
                val mergedContacts = ContactMerger.mergeWithPeers(phoneContacts, postSyncContacts)
                setCachedContacts(mergedContacts)
                // The merged list is uploaded before filtering, so the stored cache keeps every
                // contact type, while the screen keeps only Aldefen contacts.
                cacheContacts.uploadContacts(mergedContacts)
                setVisibleContacts(this@SelreRoSelectContactViewModel.cachedContacts)
                reduceState {
                    it.copy(
                        retrieveContactState = toSuccess(
                            state = it.retrieveContactState,
                            data = RetrieveContactPayload(visibleContacts)
                        )
                    )
                }
            }
        }
    }

    /**
     * Selecting a contact that is already selected changes nothing in the lists, but the current
     * lists are still published again.
     */
    private suspend fun selectContact(
        contact: Contact,
        transactionAmount: MonetaryValue
    ) {
        reduceState(ShowSearchLoading)

        withContext(Dispatchers.Default) {
            // Duplicates are checked by id, so one contact can hold at most one share.
            if (selectedContacts.find { it.contact.id == contact.id } == null) {
                setVisibleContacts(
                    visibleContacts.map {
                        if (it.id == contact.id) {
                            when (it) {
                                is Contact.AldefenContact -> it.copy(isSelected = true)
                                is Contact.LocalContact -> it.copy(isSelected = true)
                                is Contact.RemoteAldefenContact -> it.copy(isSelected = true)
                            }
                        } else {
                            it
                        }
                    }
                )

                // The new entry starts with a zero amount in the transaction's currency.
                // redistributeAmount replaces that amount right away.
                selectedContacts.add(
                    SelectedContact(
                        contact,
                        MonetaryValue(
                            amount = BigDecimal.valueOf(0L),
                            currency = transactionAmount.currency
                        )
                    )
                )

                redistributeAmount(transactionAmount)
            }

            // Resetting the state through toSuccess also ends the loading that ShowSearchLoading
            // set on updateSelectedContactsState.
            reduceState {
                it.copy(
                    retrieveContactState = toSuccess(
                        state = it.retrieveContactState,
                        data = RetrieveContactPayload(visibleContacts)
                    ),
                    updateSelectedContactsState = toSuccess(
                        state = it.updateSelectedContactsState,
                        data = SelectedContactsPayload(selectedContacts.toList())
                    )
                )
            }
        }
    }

    /**
     * Deselecting an id that is not present still splits the amount again and publishes the lists.
     */
    private suspend fun deselectContact(
        contactId: String,
        transactionAmount: MonetaryValue
    ) {
        reduceState(ClearUserSearchState)

        withContext(Dispatchers.Default) {
            setVisibleContacts(
                visibleContacts.map {
                    if (it.id == contactId) {
                        when (it) {
                            is Contact.AldefenContact -> it.copy(isSelected = false)
                            is Contact.LocalContact -> it.copy(isSelected = false)
                            is Contact.RemoteAldefenContact -> it.copy(isSelected = false)
                        }
                    } else {
                        it
                    }
                }
            )

            // removeAll drops every entry with this id, and the remaining shares are then
            // recomputed.
            selectedContacts.removeAll { it.contact.id == contactId }

            redistributeAmount(transactionAmount)

            reduceState {
                it.copy(
                    retrieveContactState = toSuccess(
                        state = it.retrieveContactState,
                        data = RetrieveContactPayload(visibleContacts)
                    ),
                    updateSelectedContactsState = toSuccess(
                        state = it.updateSelectedContactsState,
                        data = SelectedContactsPayload(selectedContacts.toList())
                    )
                )
            }
        }
    }

    /**
     * A non-empty query always filters the local list first. Only an '@' query of valid length
     * also starts a remote search.
     */
    private suspend fun findUser(query: String) {
        if (query.isNotEmpty()) {
            val normalizedQuery = query.normalizeDigits()
            // Matching uses the digit-normalized query, so local matching and the length check
            // both work on that form.
            setVisibleContacts(filterCachedContacts(normalizedQuery))
            reduceState {
                it.copy(
                    retrieveContactState = toSuccess(
                        it.retrieveContactState,
                        data = RetrieveContactPayload(visibleContacts)
                    )
                )
            }

            // The '@' test looks at the raw query, but the length test uses the normalized query.
            // For example, "@ab" has length 3, so it passes if normalization leaves it unchanged.
            if (query.first() == '@' && normalizedQuery.length in nameLengthRange) {
                reduceState {
                    it.copy(searchState = toLoading(currentState.searchState))
                }
                val username = normalizedQuery.removePrefix("@")

                searchJob?.cancel()
                // searchJob is assigned inside the launched coroutine, so cancelling it cancels
                // that search. A result from a cancelled search is then never reduced into state.
                viewModelScope.launch {
                    searchJob = this
                    findRemoteUserByUsername(username)
                }
            } else {
                // Any query that does not start a remote search resets the search result to
                // NotFound.
                searchJob?.cancel()
                reduceState {
                    it.copy(searchState = toSuccess(currentState.searchState, SearchPayload.NotFound))
                }
            }
        } else {
            // An empty query restores the full cached list and clears the search result.
            searchJob?.cancel()
            setVisibleContacts(cachedContacts)
            reduceState {
                it.copy(
                    retrieveContactState = toSuccess(
                        state = it.retrieveContactState,
                        data = RetrieveContactPayload(visibleContacts)
                    ),
                    searchState = toSuccess(it.searchState, SearchPayload.NotFound)
                )
            }
        }
    }

    /**
     * Reports a user as found only when the user exists, is not deleted and is not already in
     * cachedContacts. A failed search call gives a null result, which ends as NotFound.
     */
    private suspend fun findRemoteUserByUsername(username: String) {
        val searchResult = searchAccountByUsername.searchContacts(username).successOrNull()

        // A deleted user, or a peer that is not a Aldefen peer, is treated as not found.
        val remoteNullableUserFound = searchResult?.peer as? PeerRaw.AldefenPeer
        val remoteUserFound = if (remoteNullableUserFound?.peerType == PeerType.DELETED_USER) {
            null
        } else {
            remoteNullableUserFound
        }

        // Users are matched by username, not id. A found friend therefore ends in NotFound,
        // because that friend is already in the local list.
        val isUserAFriend = cachedContacts
            .find {
                when (it) {
                    is Contact.AldefenContact -> it.username == remoteUserFound?.username
                    is Contact.RemoteAldefenContact -> it.username == remoteUserFound?.username
                    else -> false
                }
            } != null

        // The contact is built as RemoteAldefenContact. The setters keep only AldefenContact, so
        // it appears only in the search state and never in visibleContacts.
        if (!isUserAFriend && remoteUserFound != null) {
            val contact = Contact.RemoteAldefenContact(
                id = remoteUserFound.id,
                imageUrl = remoteUserFound.imageUrl,
                name = "${remoteUserFound.firstName} ${remoteUserFound.lastName}",
                username = remoteUserFound.username,
                state = when (remoteUserFound.peerType) {
                    PeerType.ALDEFEN_USER -> Contact.ContactState.ACTIVE
                    PeerType.DELETED_USER -> Contact.ContactState.DELETED
                    PeerType.INACTIVE_USER -> Contact.ContactState.INACTIVE
                    // error() throws IllegalStateException. DELETED_USER was already turned into
                    // null above, so the mapping that follows is reached only for the other peer
                    // types.
                    PeerType.ANONYMOUS_USER -> error("Search can't return an anonymous user")
                },
                isSelected = selectedContacts.any { it.contact.id == remoteUserFound.id }
            )

            reduceState {
                it.copy(
                    searchState = toSuccess(it.searchState, SearchPayload.FoundUser(contact))
                )
            }
        } else {
            reduceState {
                it.copy(searchState = toSuccess(currentState.searchState, SearchPayload.NotFound))
            }
        }
    }

    /**
     * Splits the absolute amount into equal shares rounded down to a multiple of 1000. The user's
     * own share is counted but not stored, and the last selected contact absorbs the leftover.
     * Example: 10000 with two contacts gives 10000/3 = 3333 at scale 0. Subtracting the remainder
     * 333 gives 3000, and the last contact gets 10000 - 2*3000 = 4000.
     */
    private fun redistributeAmount(transactionAmount: MonetaryValue) {
        val groupTotalAmount = transactionAmount.amount.abs()
        // The +1 counts the user, whose share is the leftover that no entry holds.
        val participantsCount = selectedContacts.size + 1

        val amountPerParticipantDivided = groupTotalAmount
            .divide(BigDecimal.valueOf(participantsCount.toLong()), RoundingMode.HALF_EVEN)
        // remainder keeps the sign of the quotient, which is never negative because the total is
        // taken with abs().
        val rounding = amountPerParticipantDivided.remainder(BigDecimal.valueOf(1000))
        val amountPerParticipant = amountPerParticipantDivided.subtract(rounding)

        // With no selected contacts this is the full amount, but the loop below then has no entry
        // to assign it to.
        val lastUserAmount = transactionAmount.amount.abs().subtract(
            amountPerParticipant * BigDecimal.valueOf(selectedContacts.size.toLong())
        )

        // Every entry is rewritten, so shares already assigned change whenever a contact is added
        // or removed.
        selectedContacts.indices.forEach { index ->
            selectedContacts[index] = selectedContacts[index].copy(
                amount = MonetaryValue(
                    amount = if (index == selectedContacts.size - 1) {
                        lastUserAmount
                    } else {
                        amountPerParticipant
                    },
                    currency = transactionAmount.currency
                )
            )
        }
    }

    /**
     * The result still passes through setVisibleContacts, which drops every entry that is not an
     * active or inactive AldefenContact.
     */
    private fun filterCachedContacts(query: String): List<Contact> =
        cachedContacts
            .filter {
                it.matchesContact(query)
            }

    /**
     * Only AldefenContact entries in ACTIVE or INACTIVE state are kept. Local, remote and deleted
     * contacts never reach the list.
     */
    private fun setCachedContacts(data: List<Contact>) {
        cachedContacts = data
            .filterIsInstance<Contact.AldefenContact>()
            .filter { it.state == Contact.ContactState.ACTIVE || it.state == Contact.ContactState.INACTIVE }
    }

    /**
     * Uses the same filter as setCachedContacts, so a list passed in from anywhere is cut down to
     * active or inactive AldefenContact entries.
     */
    private fun setVisibleContacts(data: List<Contact>) {
        visibleContacts = data
            .filterIsInstance<Contact.AldefenContact>()
            .filter { it.state == Contact.ContactState.ACTIVE || it.state == Contact.ContactState.INACTIVE }
    }

    /**
     * Runs before loading and puts only the contact list into its loading state.
     */
    private object MarkContactsLoading :
        (SelreRoSelectContactViewState) -> SelreRoSelectContactViewState {
        override fun invoke(
            currentState: SelreRoSelectContactViewState,
        ) = currentState.copy(
            retrieveContactState = toLoading(state = currentState.retrieveContactState),
        )
    }

    /**
     * Used before a selection. It sets the contact list to idle and the selected-contacts state to
     * loading, and the later toSuccess calls replace both.
     */
    private object ShowSearchLoading :
        (SelreRoSelectContactViewState) -> SelreRoSelectContactViewState {
        override fun invoke(
            currentState: SelreRoSelectContactViewState,
        ) = currentState.copy(
            retrieveContactState = toIdle(currentState.retrieveContactState),
            updateSelectedContactsState = toLoading(state = currentState.updateSelectedContactsState)
        )
    }

    /**
     * Used before a deselection and makes the same two changes as ShowSearchLoading.
     */
    private object ClearUserSearchState :
        (SelreRoSelectContactViewState) -> SelreRoSelectContactViewState {
        override fun invoke(
            currentState: SelreRoSelectContactViewState,
        ) = currentState.copy(
            retrieveContactState = toIdle(currentState.retrieveContactState),
            updateSelectedContactsState = toLoading(currentState.updateSelectedContactsState)
        )
    }
}
