/*
 * Backs the screen where the user picks the contacts to send money to or request money from. Every
 * action arrives through handleIntent, which dispatches it to one private handler at a time; each
 * handler changes the view model's lists and then publishes a new state through setState.
 * selectedContacts holds the chosen chips, always followed by the search field. allContacts and
 * activeContacts hold the general list and the ACTIVE Aldefen contacts, and toggleUserSelection
 * keeps their selection flags in step with the chips. Init must run before any SelectContact,
 * because selection reads the lateinit action and selectedAmount; contacts are loaded from the
 * cache or device, shown, and then merged with synced peers and cached again.
 */
package io.aldefen.payments.select_contact.selectContactV1.presentation

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.contacts.model.Contact
import app.contacts.model.ContactMerger
import app.contacts.model.PeerStateMapper
import contactmodel.matchesContact
import contactmodel.matchesUsername
import app.contacts2.ContactsFetcher
import app.contacts2.ContactsSearch
import app.contacts2.ContactsUploader
import app.contacts2.LocalContactsSync
import app.contacts.ContactsReader
import app.featureflags.FeatureFlagReader
import app.featureflags.FeatureFlagWriter
import contacts.select.GifFeatureFlag
import io.aldefen.actions.deeplinks.normalizeDigits
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import money.toMonetaryValue
import mvi.ViewError
import org.joda.time.DateTime
import paymentflow.ActionType
import paymentflow.ContactsPayload
import paymentflow.InitPayload
import paymentflow.SelectContactAction
import paymentflow.SelectContactError
import paymentflow.SelectContactViewState
import paymentflow.SelectedContactPayload
import paymentflow.reset
import paymentflow.setError
import paymentflow.setIdle
import paymentflow.setInitialized
import paymentflow.setLoaded
import paymentflow.setLoading
import paymentflow.setResult
import paymentflow.setSuccess
import paymentflow.setUpdating
import paymentflow.setVisible
import paymentflow.withError
import paymentflow.withIdle
import paymentflow.withLoading
import paymentflow.withSuccess
import app.profile.usecase.GetMainAccountCurrencyFromCache
import app.profile.usecase.GetReferrerDataFromCache
import app.models.ui.ReferralDataUiModel
import app.profile.mapping.ReferralDataMapper
import result.successOrNull
import sendrequest.SendRequestType

/**
 * The state starts as an empty SelectContactViewState(); the lists below outlive single intents
 * and are the source every published payload is built from.
 */
class SelectContactViewModel(
        private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache,
        private val getReferrerDataFromCache: GetReferrerDataFromCache,
        private val syncContacts: LocalContactsSync,
        private val getContactsFromCache: ContactsFetcher,
        private val cacheContacts: ContactsUploader,
        private val searchAccountByUsername: ContactsSearch,
        private val isFeatureUsed: FeatureFlagReader,
        private val setFeatureUsed: FeatureFlagWriter,
        private val retrieveContactsFromDevice: ContactsReader,
        private val mapPeerToContactUiModel: MapPeerToContactUiModel,
) : BaseViewModel<SelectContactAction, SelectContactViewState>(SelectContactViewState()) {

    /**
     * These three are assigned only by init; reading action or selectedAmount first, as
     * selectContact does, throws UninitializedPropertyAccessException.
     */
    private lateinit var referralData: ReferralDataUiModel
    private lateinit var action: SendRequestType
    private lateinit var selectedAmount: MonetaryValue
    /**
     * Holds the coroutine of the latest remote username lookup, so that a newer query can cancel
     * it.
     */
    private var searchScope: CoroutineScope? = null

    // the search field always stays the last item of this list
    private val selectedContacts =
            mutableListOf<ContactListItem>(ContactListItem.SearchField(shouldShowHint = true))
    /**
     * The general contact list, after updateContactsList has turned Aldefen contacts that are not
     * ACTIVE into LocalContact.
     */
    private var allContacts = emptyList<Contact>()
    /**
     * Only ACTIVE Aldefen contacts; search, toggling and every published payload read this list.
     */
    private var activeContacts = emptyList<Contact.AldefenContact>()

    /**
     * Removes every chip whose id matches the contact, clears the contact's selection flags, and
     * publishes the remaining chips while resetting the selection state to idle.
     */
    private suspend fun deSelectContact(contact: Contact) {
        val newSelectedState = currentState.selectedState.withIdle()

        // find and remove contact from selected contacts
        selectedContacts.removeAll {
            it is ContactListItem.SelectedContact && it.contact.id == contact.id
        }
        toggleUserSelection(
                contact = contact,
                selected = false,
        )

        // A size of 1 means only the search field is left, so the cast holds as long as the search
        // field stays last and is never removed.
        if (selectedContacts.size == 1) {
            // remove <- DEL
            //   ||
            //   \/
            // <- DEL
            (selectedContacts.first() as ContactListItem.SearchField).shouldShowHint = true
        }

        // toList publishes a copy of the list, so later changes to selectedContacts do not alter
        // this state; the items themselves are still shared.
        val newDeSelectedContact = currentState.deSelectedContact.setSuccess(selectedContacts.toList())
        setState {
            copy(
                    selectedState = newSelectedState,
                    deSelectedContact = newDeSelectedContact,
            )
        }
    }

    /**
     * Runs in its own coroutine launched by search, so it can be cancelled when the next username
     * query arrives.
     */
    private suspend fun findRemoteUserByUserName(userName: String) {

        // A null response, a null peer, or a mapped contact that is not a RemoteContact all lead
        // to the error branch below.
        val response = searchAccountByUsername(userName).successOrNull()
        val peer = response?.peer
        val contact = peer?.let { mapPeerToContactUiModel(it) }

        // is it a remote Aldefen contact
        if (contact is Contact.RemoteContact && peer != null) {

            // A search result whose id is already on a chip comes back with isSelected true, so it
            // is shown as already chosen.
            val contactFound = selectedContacts.filterIsInstance<ContactListItem.SelectedContact>()
                    .firstOrNull { it.contact.id == contact.id }

            val isSelected = contactFound != null

            // The contact state is taken from the peer type rather than from the mapped contact.
            val contactState = PeerStateMapper.toContactState(peer.peerType)

            val remoteContact = Contact.RemoteContact(
                    contact.id,
                    contact.imageUrl,
                    contact.name,
                    contact.username,
                    contactState,
                    isSelected,
            )

            setState {
                copy(
                        searchViewState = searchViewState.setResult(remoteContact)
                )
            }

        }
        // remote contact is not a Aldefen contact
        else {
            setState {
                // the current millisecond text keeps consecutive errors distinct
                copy(
                        searchViewState = currentState.searchViewState.setError(
                                ViewError.ApiError(DateTime.now().millisOfSecond().asText)
                        )
                )
            }
        }
    }

    /**
     * The first list excludes every AldefenContact and uses matchesContact. The second matches Aldefen
     * contacts by name prefix (ignoring case), phone substring or username.
     */
    private fun filterContacts(query: String): Pair<List<Contact>, List<Contact.AldefenContact>> = allContacts.filter {
        // Inactive Aldefen contacts are LocalContact by now, so they can appear in the first list.
        // In the second list, the query "an" matches an Aldefen contact named "Anna" but not one
        // named "Joanna", because the name is matched only by prefix, while a phone number matches
        // anywhere.
        it.matchesContact(query) && it !is Contact.AldefenContact
    } to activeContacts.filter { contact ->
        contact.name.startsWith(query, ignoreCase = true) ||
                contact.phoneNumber.contains(query) ||
                contact.matchesUsername(query)
    }

    /**
     * Sets up the amount, the action and the referral data, then publishes the first list, which
     * holds just the search field.
     */
    private suspend fun init(selectedAmountValue: String, action: SendRequestType) {
        // requireNotNull throws IllegalArgumentException when no referrer data is cached; this
        // happens before action and selectedAmount are assigned, so they stay uninitialized.
        val referrerData = requireNotNull(getReferrerDataFromCache())
        referralData = ReferralDataMapper.toUiModel(referrerData)
        this.action = action

        val currency = getMainAccountCurrencyFromCache()
        // BigDecimal(String) accepts text such as "12.50" but throws NumberFormatException for ""
        // or "12,50".
        selectedAmount = BigDecimal(selectedAmountValue).toMonetaryValue(currency)

        val newInitState = currentState.initState.setInitialized(
                InitPayload(
                        selectedAmount,
                        selectedContacts.toList(),
                        referralData,
                )
        )
        // The GIF hint is shown only while GifFeatureFlag is unread; DismissGifHint sets that
        // flag.
        setState {
            copy(
                    initState = newInitState,
                    gifHintState = gifHintState.setVisible(!isFeatureUsed(GifFeatureFlag)),
            )
        }
    }

    /**
     * Returns false only when a chip already carries the contact's id; the search field item
     * always passes the check.
     */
    private fun canSelectContact(contact: Contact): Boolean {
        return if (selectedContacts.isEmpty()) true
        else {
            selectedContacts.all { contactInList ->
                contactInList !is ContactListItem.SelectedContact ||
                        contactInList.contact.id != contact.id
            }
        }
    }

    /**
     * The when is used as an expression over the enum, so it must cover every SendRequestType
     * value to compile.
     */
    private fun toActionType(action: SendRequestType): ActionType = when (action) {
        SendRequestType.SEND -> ActionType.Send
        SendRequestType.REQUEST -> ActionType.Request
    }

    /**
     * Has the same effect as deSelectContact, but acts on the newest chip instead of on a given
     * contact.
     */
    private suspend fun removeLastSelectedContact() {
        val newSelectedState = currentState.selectedState.withIdle()

        // This early return leaves at least one chip in the list, so lastIndex - 1 always points
        // at a chip: in [A, B, search] it removes B at index 1.
        if (selectedContacts.filterIsInstance<ContactListItem.SelectedContact>().isEmpty()) return

        // the last selected contact sits right before the search field
        val deletedContact =
                selectedContacts.removeAt(selectedContacts.lastIndex - 1) as ContactListItem.SelectedContact
        // Clears the removed contact's flags in activeContacts, allContacts and the shown payload.
        toggleUserSelection(
                contact = deletedContact.contact,
                selected = false,
        )

        if (selectedContacts.size == 1) {
            // remove <- DEL
            //   ||
            //   \/
            // <- DEL
            (selectedContacts.first() as ContactListItem.SearchField).shouldShowHint = true
        }

        val newDeSelectedContact = currentState.deSelectedContact.setSuccess(selectedContacts.toList())
        setState {
            copy(
                    selectedState = newSelectedState,
                    deSelectedContact = newDeSelectedContact,
            )
        }
    }

    /**
     * Changes the shared SearchField object in place, so every InitPayload or
     * SelectedContactPayload list that already holds this object sees the cleared query and the
     * hidden hint.
     */
    private fun resetContactSelection(searchField: ContactListItem.SearchField): ContactListItem.SearchField {
        searchField.shouldShowHint = false
        searchField.searchQuery = ""
        return searchField
    }

    /**
     * Resets the contacts state, then publishes contacts twice: first from the cache or the
     * device, then again after the peer sync.
     */
    private suspend fun retrieveContacts() {
        setState {
            copy(
                    contactsViewState = contactsViewState.reset(),
            )
        }
        // The device read, the cache read, the sync and the cache write all run on the IO
        // dispatcher, and setState is called from there.
        withContext(Dispatchers.IO) {
            val localContacts = retrieveContactsFromDevice()

            // Cached contacts are sorted by name and split into non-Aldefen and Aldefen contacts.
            // Inside let, localContacts is the non-Aldefen half of the cache and hides the device
            // list of the same name. An empty cache falls back to the device contacts.
            getContactsFromCache()
                    .sortedBy { it.name }
                    .also { ContactMerger.pickContacts(localContacts, it) }
                    .takeIf { it.isNotEmpty() }
                    ?.run { partition { it !is Contact.AldefenContact } }
                    ?.let { (localContacts, aldefenContacts) ->
                        updateContactsList(localContacts)
                        // partition returns List<Contact>, so filterIsInstance narrows the list
                        // back to AldefenContact before the ACTIVE filter is applied.
                        updateSelectedContacts(
                                aldefenContacts.filterIsInstance<Contact.AldefenContact>()
                        )
                    } ?: updateContactsList(list = localContacts)

            // The first publish shows the cached or device contacts without waiting for the
            // network sync.
            setState {
                copy(
                        contactsViewState = contactsViewState.setLoaded(
                                ContactsPayload(activeContacts, allContacts)
                        ),
                )
            }

            // The let's shadowing has ended here, so the sync sends the device contacts. If no
            // success or no peers come back, this block is skipped and the first publish stays.
            syncContacts(localContacts).successOrNull()?.peers?.let { friends ->

                AnalyticsFacade.setNumberOfFriends(friends.size)
                // The device contacts merged with the synced peers become the new source for both
                // lists, replacing the cached ones completely.
                val mergedContacts = ContactMerger.mergeWithPeers(
                        contacts = localContacts,
                        peers = friends,
                )

                // Selection flags set earlier by toggleUserSelection are carried over only if
                // mergeWithPeers keeps them.
                updateContactsList(mergedContacts)
                mergedContacts.filterIsInstance<Contact.AldefenContact>()
                        .also {
                            updateSelectedContacts(it)
                            // This runs after updateContactsList, so the cache receives inactive
                            // Aldefen contacts already turned into LocalContact.
                            cacheContacts(allContacts)
                        }

                // The second publish replaces the first one with the merged lists.
                setState {
                    copy(
                            contactsViewState = contactsViewState.setLoaded(
                                    ContactsPayload(activeContacts, allContacts)
                            ),
                    )
                }
            }
        }
    }


    /**
     * Filters locally on every non-empty query and also starts a remote lookup for username-shaped
     * queries.
     */
    private suspend fun search(query: String) {
        if (query.isNotEmpty()) {
            val trimmedQueryText = query.normalizeDigits()
            // filterContacts returns the local list first, but ContactsPayload takes the Aldefen
            // list first, hence the swapped order.
            val (localContacts, aldefenContacts) = filterContacts(trimmedQueryText)
            setState {
                copy(
                        contactsViewState = currentState.contactsViewState.setLoaded(
                                ContactsPayload(aldefenContacts, localContacts)
                        )
                )
            }

            // a query like "@username" is also looked up remotely
            val isUsernameQuery = trimmedQueryText.first() == '@'
            // "@ab" (length 3) starts a lookup, "@a" (length 2) or a 17-character query does not,
            // and "ab" without "@" sets the search state to UnknownError.
            if (trimmedQueryText.length in USERNAME_QUERY_LENGTH_RANGE && isUsernameQuery) {
                setState {
                    copy(
                            searchViewState = currentState.searchViewState.setLoading()
                    )
                }
                val userName = trimmedQueryText.removePrefix("@")
                // only the latest remote search is kept running
                searchScope?.cancel()
                // The lookup is launched instead of awaited, so the intent collector can go on to
                // the next action at once.
                viewModelScope.launch {
                    searchScope = this
                    findRemoteUserByUserName(userName)
                }
            } else {
                setState {
                    copy(
                            searchViewState = currentState.searchViewState.setError(
                                    ViewError.UnknownError
                            )
                    )
                }
            }
        } else {
            // An empty query restores the full lists and marks the remote search as UnknownError.
            setState {
                copy(
                        contactsViewState = currentState.contactsViewState.setLoaded(
                                ContactsPayload(activeContacts, allContacts)
                        ),
                        searchViewState = currentState.searchViewState.setError(
                                ViewError.UnknownError
                        ),
                )
            }
        }
    }

    /**
     * Marks the selection as loading, then tries to add the contact as a chip and publishes either
     * the new chips or an error.
     */
    private suspend fun selectContact(contact: Contact) {
        setState {
            copy(
                    selectedState = currentState.selectedState.withLoading(),
            )
        }
        withContext(Dispatchers.IO) {
            // Both enum values share one branch, so the limit check always runs.
            val newSelectedState = when (action) {
                SendRequestType.SEND, SendRequestType.REQUEST -> {
                    // at most 5 contacts can be selected at once
                    if (selectedContacts.filterIsInstance<ContactListItem.SelectedContact>().size < 5) {
                        when (contact) {
                            is Contact.LocalContact -> throw IllegalStateException("Local aldefenContact was Selected in SelectContactIntent while this is not allowed")
                            is Contact.AldefenContact -> {
                                // Inserting at size - 1 keeps the search field as the last item.
                                if (canSelectContact(contact)) {
                                    //Keep that to add the search field at the end
                                    selectedContacts.add(
                                            selectedContacts.size - 1,
                                            ContactListItem.SelectedContact(contact, selectedAmount)
                                    )
                                    // Only the AldefenContact branch updates list flags; the
                                    // RemoteContact branch below adds the chip without calling
                                    // toggleUserSelection.
                                    toggleUserSelection(
                                            contact = contact,
                                            selected = true,
                                    )
                                    // After each successful pick the search query is cleared and
                                    // the hint hidden.
                                    resetContactSelection(selectedContacts.last() as ContactListItem.SearchField)
                                    currentState.selectedState.withSuccess(
                                            SelectedContactPayload(
                                                    selectedContacts.toList(),
                                                    selectedAmount,
                                                    toActionType(action),
                                            )
                                    )
                                } else {
                                    currentState.selectedState.withError(SelectContactError.AlreadySelected)
                                }
                            }
                            is Contact.RemoteContact -> {
                                if (canSelectContact(contact)) {
                                    //Keep that to add the search field at the end
                                    selectedContacts.add(
                                            selectedContacts.size - 1,
                                            ContactListItem.SelectedContact(contact, selectedAmount)
                                    )
                                    resetContactSelection(selectedContacts.last() as ContactListItem.SearchField)
                                    currentState.selectedState.withSuccess(
                                            SelectedContactPayload(
                                                    selectedContacts.toList(),
                                                    selectedAmount,
                                                    toActionType(action),
                                            )
                                    )
                                } else {
                                    currentState.selectedState.withError(SelectContactError.AlreadySelected)
                                }
                            }
                        }
                    } else {
                        currentState.selectedState.withError(SelectContactError.MaxContactsReached(5))
                    }
                }
            }
            // The deselection state is reset to idle in the same update that publishes the new
            // selection.
            val newDeSelectedContact = currentState.deSelectedContact.setIdle()
            setState {
                copy(
                        selectedState = newSelectedState,
                        deSelectedContact = newDeSelectedContact,
                )
            }
        }
    }

    // Aldefen contacts that are not active are shown as local contacts
    private fun updateContactsList(list: List<Contact>) {
        // Aldefen contacts that are not ACTIVE become LocalContact with that flag set to false.
        // Their localId is kept, and so is their isSelected.
        allContacts = list.map { contact ->
            if (contact is Contact.AldefenContact && contact.state != Contact.ContactState.ACTIVE) {
                // Built with localId rather than id, so a later toggleUserSelection, which matches
                // by id and only changes AldefenContact entries, leaves this entry unchanged.
                Contact.LocalContact(
                        contact.localId,
                        contact.name,
                        contact.phoneNumber,
                        false,
                        contact.isSelected,
                )
            } else {
                contact
            }
        }
    }

    /**
     * activeContacts keeps only ACTIVE Aldefen contacts, which is why toggling and filtering only
     * ever see active ones.
     */
    private fun updateSelectedContacts(list: List<Contact.AldefenContact>) {
        activeContacts =
                list.filter {
                    it.state == Contact.ContactState.ACTIVE
                }
    }

    /**
     * Keeps the selection flag in step in three places: activeContacts, allContacts and the
     * payload currently shown.
     */
    private suspend fun toggleUserSelection(contact: Contact, selected: Boolean) {

        updateSelectedContacts(activeContacts.map {
            if (it.id == contact.id) it.copy(isSelected = selected)
            else it
        })

        // Only AldefenContact entries change here; inactive ones are already LocalContact and stay
        // untouched.
        updateContactsList(allContacts.map {
            if (it.id == contact.id && it is Contact.AldefenContact) it.copy(isSelected = selected)
            else it
        })

        // the shown lists are only updated once contacts were loaded
        val contactsPayload = currentState.contactsViewState.data ?: return

        // The shown payload may be a search-filtered list, so it is mapped on its own instead of
        // being rebuilt from the full lists, which keeps the filter.
        val updatedContacts = contactsPayload.contacts.map {
            if (contact.id == it.id && it is Contact.AldefenContact) it.copy(isSelected = selected)
            else it
        }
        val updatedAldefenContacts = contactsPayload.aldefenContacts.map {
            if (contact.id == it.id) it.copy(isSelected = selected)
            else it
        }

        // Publishing setUpdating before setLoaded lets the view see the list pass through an
        // updating state.
        setState {
            copy(
                    contactsViewState = currentState.contactsViewState.setUpdating(),
            )
        }

        withContext(Dispatchers.IO) {
            setState {
                copy(
                        contactsViewState = currentState.contactsViewState.setLoaded(
                                ContactsPayload(updatedAldefenContacts, updatedContacts)
                        ),
                )
            }
        }
    }

    /**
     * collect runs one handler at a time and in order, so a long retrieveContacts holds back later
     * actions; only the remote username lookup runs in a separate coroutine.
     */
    override suspend fun handleIntent(intents: Flow<SelectContactAction>) {
        intents.collect { intent ->
            when (intent) {
                is SelectContactAction.Init -> init(intent.amount, intent.action)
                is SelectContactAction.Search -> search(intent.query)
                is SelectContactAction.RetrieveContacts -> retrieveContacts()
                is SelectContactAction.SelectContact -> selectContact(intent.contact)
                is SelectContactAction.DeselectContact -> deSelectContact(intent.contact)
                SelectContactAction.RemoveLastSelectedContact -> removeLastSelectedContact()
                SelectContactAction.DismissGifHint -> {
                    // Saving the flag keeps the hint hidden when init runs again, since init shows
                    // it only while the flag is unread.
                    setFeatureUsed(GifFeatureFlag)
                    setState {
                        copy(gifHintState = gifHintState.setVisible(false))
                    }
                }
            }
        }
    }

    /**
     * A username query must be 3 to 16 characters long, "@" included, before a remote lookup is
     * started.
     */
    private companion object {
        // allowed length of a "@username" query, including the "@"
        private val USERNAME_QUERY_LENGTH_RANGE = 3..16
    }
}
