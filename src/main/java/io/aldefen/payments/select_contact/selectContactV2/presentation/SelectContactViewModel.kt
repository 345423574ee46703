/*
 * Runs a contact-picker screen: handleIntent collects actions one at a time and hands each to a
 * suspend handler, which edits private lists and then publishes new view state through setState.
 * Init must run first, because selectContact and cleanContacts read the lateinit action and
 * selectedAmount. Reset shows the cached or device contacts at once, then syncs with the server
 * and replaces the list with merged friends plus recents. Search filters the in-memory list and,
 * for "@" queries, launches a remote username lookup. Select, deselect and Back edit
 * selectedContacts, keeping the search field last, and toggleUserSelection mirrors the isSelected
 * flag into both contact lists and the shown payload.
 */
package io.aldefen.payments.select_contact.selectContactV2.presentation

import analytics.AnalyticsFacade
import androidx.lifecycle.viewModelScope
import app.contacts.model.Contact
import app.contacts.model.Contact.ContactState
import app.contacts.model.ContactMerger
import app.contacts.model.matchesContact as matchesQuery
import app.contacts2.ContactsFetcher
import app.contacts2.ContactsSearch
import app.contacts2.ContactsUploader
import app.contacts2.LocalContactsSync
import app.contacts.ContactsReader
import app.featureflags.FeatureFlagReader
import app.featureflags.FeatureFlagWriter
import io.aldefen.actions.deeplinks.normalizeDigits
import io.aldefen.contacts.remote.SyncLocalContactsResponse
import io.aldefen.contacts.remote.peer.MapPeerToContactUiModel
import io.aldefen.contacts.remote.peer.PeerRaw
import io.aldefen.contacts.remote.peer.PeerType
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.profile.mapping.ReferralDataMapper
import app.money.fromAmount
import mvi.ViewError
import org.joda.time.DateTime
import app.profile.usecase.GetMainAccountCurrencyFromCache
import app.profile.usecase.GetReferrerDataFromCache
import app.models.ui.ReferralDataUiModel
import core.remote.result.successOrNull
import selectcontact.CallToAction as ActionType
import contacts.select.ContactsPayload
import contacts.select.GifFeatureFlag
import contacts.select.InitPayload
import contacts.select.SelectContactAction
import contacts.select.SelectContactError
import contacts.select.SelectContactViewState
import contacts.select.SelectedContactPayload
import contacts.select.reset
import contacts.select.startLoading
import contacts.select.toFailure
import contacts.select.toIdle
import contacts.select.toLoading
import contacts.select.toSuccess
import contacts.select.toUpdating
import sendrequest.SendRequestType
import sendrequest.AldefenUserType
import app.ui.base.BaseViewModel

/**
 * Holds the selection state in plain mutable fields rather than in the view state, so every
 * handler must republish through setState after changing them.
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
) : BaseViewModel<SelectContactAction, SelectContactViewState>(
    SelectContactViewState(),
) {

    /**
     * A getter with no backing field, so currentState is read again on every access and reflects
     * the latest setState.
     */
    private val viewState get() = currentState
    /**
     * The three lateinit fields are set only by init; any handler that reads them before Init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var referralData: ReferralDataUiModel
    private lateinit var action: SendRequestType
    private lateinit var selectedAmount: MonetaryValue
    /**
     * Holds the scope of the latest username lookup, so that a newer query can cancel it before
     * starting another.
     */
    private var searchJob: CoroutineScope? = null
    /**
     * Starts with just the search field, and SelectedContact items are inserted in front of it, so
     * a size of 1 means nothing is selected.
     */
    private val selectedContacts: MutableList<ContactListItem> = mutableListOf(
        ContactListItem.SearchFiled(true),
    )
    /**
     * Both lists are stored only after cleanContacts has filtered them; contacts holds the full
     * list and searchContacts holds the recents from the last sync.
     */
    private var contacts: List<Contact> = listOf()
    private var searchContacts: List<Contact> = listOf()

    /**
     * toBigDecimal throws NumberFormatException for a non-numeric amount, and requireNotNull
     * throws when no referrer data is cached.
     */
    private suspend fun init(amount: String, action: SendRequestType) {
        referralData = requireNotNull(getReferrerDataFromCache()).let { ReferralDataMapper.toDomain(it) }
        this.action = action
        selectedAmount = getMainAccountCurrencyFromCache()
            .let { fromAmount(amount.toBigDecimal(), it) }

        // toList hands the payload a snapshot, so later edits of selectedContacts do not alter
        // state that has already been published.
        val initViewState = viewState.initViewState.toSuccess(
            InitPayload(selectedAmount, selectedContacts.toList(), referralData),
        )
        // The gif highlight is true while the flag reads disabled; Continue enables the flag and
        // sets the highlight to false.
        setState {
            copy(
                initViewState = initViewState,
                gifButtonHighlightViewState = gifButtonHighlightViewState.toSuccess(
                    !isFeatureUsed.isEnabled(GifFeatureFlag),
                ),
            )
        }
    }

    /**
     * Publishes twice: first the local result with no recents, then, if the sync succeeds, the
     * merged list with recents.
     */
    private suspend fun retrieveContacts() {
        setState { copy(contactsViewState = contactsViewState.startLoading()) }
        withContext(Dispatchers.IO) {
            // The device read runs even when the cache wins, because the sync below needs the
            // device contacts.
            val localContacts = retrieveContactsFromDevice.readContacts()

            val cachedContacts = getContactsFromCache.fetchAllContacts()
                .sortedBy { it.name }
            // A non-empty cache is preferred over the device read, with RemoteAldefenContact entries
            // left out. Only the cached list is sorted by name.
            val retrievedContacts = if (cachedContacts.isNotEmpty()) {
                cachedContacts.filter { it !is Contact.RemoteAldefenContact }
            } else {
                localContacts
            }
            setContacts(retrievedContacts)

            // This first emission lets the list appear before the network sync finishes.
            setState {
                copy(
                    contactsViewState = contactsViewState.toSuccess(
                        ContactsPayload(contacts, emptyList()),
                    ),
                )
            }

            val res = syncContacts.syncLocalContacts(localContacts)
            // A failed sync returns here and leaves the first-phase list on screen.
            val remoteContacts = res.successOrNull() ?: return@withContext

            val friends = remoteContacts.friends
            AnalyticsFacade.setNumberOfFriends(friends.size)

            // The merge result replaces the cached or device list; it starts from the device
            // contacts, not from the cache.
            setContacts(ContactMerger.mergeWithPeers(localContacts, friends))
            val recents =
                remoteContacts.recents.map { mapPeerToContactUiModel(it) }.filter { it !is Contact.RemoteAldefenContact }
            // Recents with RemoteAldefenContact entries removed are stored through cleanContacts,
            // so a cleared search later shows them again.
            setSearchContacts(recents)

            setState {
                copy(
                    contactsViewState = contactsViewState.toSuccess(
                        ContactsPayload(contacts, recents),
                    ),
                )
            }
        }
    }

    /**
     * An empty query becomes null; any other query is passed through normalizeDigits before it is
     * used.
     */
    private suspend fun search(query: String) {
        val query = query.length
            .takeIf { it > 0 }
            ?.let { query.normalizeDigits() }

        // Local matches are shown at once, with no recents, whatever the remote lookup does later.
        if (query != null) {
            val searchedLocalContacts = searchLocalContacts(query)
            setState {
                copy(
                    contactsViewState = viewState.contactsViewState.toSuccess(
                        ContactsPayload(searchedLocalContacts, emptyList()),
                    ),
                )
            }

            val isUsernameQuery = query.first() == '@'

            // The length includes the "@": "@ab" (3) starts a lookup for "ab", "@a" (2) puts
            // search in failure, and so does a 17-character query.
            if (query.length in usernameLengthRange && isUsernameQuery) {
                setState { copy(searchViewState = viewState.searchViewState.toLoading()) }

                val username = query.removePrefix("@")

                // The previous lookup is cancelled first; searchJob is assigned inside the new
                // coroutine, once it starts running.
                searchJob?.cancel()
                viewModelScope.launch {
                    searchJob = this
                    findRemoteUserByUserName(username)
                }
            } else {
                // Any query that does not qualify for a username lookup also cancels a pending
                // lookup, so a stale remote result cannot arrive later.
                searchJob?.cancel()
                setState { copy(searchViewState = viewState.searchViewState.toFailure(ViewError.UnknownError)) }
            }
        } else {
            // Clearing the query restores the full list and the stored recents.
            searchJob?.cancel()
            setState {
                copy(
                    contactsViewState = viewState.contactsViewState.toSuccess(
                        ContactsPayload(contacts, searchContacts),
                    ),
                    searchViewState = viewState.searchViewState.toFailure(ViewError.UnknownError),
                )
            }
        }
    }

    /**
     * matchesQuery is the imported matchesContact extension, applied to the current cleaned list.
     */
    private fun searchLocalContacts(query: String): List<Contact> {
        return contacts.filter { it.matchesQuery(query) }
    }

    private suspend fun selectContact(contact: Contact) {
        // The loading state is set before switching to the IO dispatcher, so the UI sees it right
        // away.
        setState { copy(selectedContact = viewState.selectedContact.toLoading()) }
        withContext(Dispatchers.IO) {
            // The event name and the contact type are worked out before the checks below, so a
            // contact in the DELETED state throws even when selection would be refused.
            val analyticsEventName = when (action) {
                SendRequestType.SEND -> "P2P Send Contact Selected"
                SendRequestType.REQUEST -> "P2P Request Contact Selected"
            }
            val selectedContactType = when (contact) {
                is Contact.LocalContact -> AldefenUserType.ANONYMOUS_USER
                is Contact.RemoteAldefenContact -> when (contact.state) {
                    ContactState.ACTIVE -> AldefenUserType.ACTIVE_REMOTE_ALDEFEN_USER
                    ContactState.INACTIVE -> AldefenUserType.INACTIVE_REMOTE_ALDEFEN_USER
                    // A deleted contact throws IllegalStateException here. cleanContacts drops
                    // deleted AldefenContacts, and the username lookup drops deleted peers before
                    // building one.
                    ContactState.DELETED -> error("user trying to select Deleted user")
                }

                is Contact.AldefenContact -> when (contact.state) {
                    ContactState.ACTIVE -> AldefenUserType.ACTIVE_ALDEFEN_USER
                    ContactState.INACTIVE -> AldefenUserType.INACTIVE_ALDEFEN_USER
                    ContactState.DELETED -> error("user trying to select Deleted user")
                }
            }

            val currentSelectedContacts = selectedContacts.filterIsInstance<ContactListItem.SelectedContact>()
            // Counts only SelectedContact items, not the search field: with 5 already selected, a
            // sixth attempt fails with MaxSelectedContactsReached(5).
            val result = if (currentSelectedContacts.size >= 5) {
                viewState.selectedContact.toFailure(
                    SelectContactError.MaxSelectedContactsReached(5),
                )
            } else if (!isContactNotSelected(contact)) {
                viewState.selectedContact.toFailure(error = SelectContactError.Unknown)
            } else {
                AnalyticsFacade.trackEventWithMetadata(
                    analyticsEventName,
                    "Selected Contact Type" to selectedContactType.name,
                )

                // The search field always stays the last item, so new contacts go right before it
                val newContactIndex = selectedContacts.size - 1
                synchronized(selectedContacts) {
                    selectedContacts.add(
                        newContactIndex,
                        ContactListItem.SelectedContact(contact, selectedAmount),
                    )
                }
                toggleUserSelection(contact, isSelected = true)
                // The cast relies on the search field staying last; its hint is hidden and its
                // query cleared after each successful selection.
                selectedContacts.last()
                    .let { it as ContactListItem.SearchFiled }
                    .let { it.resetSelectedContact() }
                viewState.selectedContact.toSuccess(
                    SelectedContactPayload(
                        selectedContacts.toList(),
                        selectedAmount,
                        action.toActionType(),
                    ),
                )
            }
            // The deselection state is reset on every outcome, so an earlier deselect result is
            // not shown along with this selection.
            val deSelectedContact = viewState.deSelectedContact.reset()
            setState {
                copy(
                    selectedContact = result,
                    deSelectedContact = deSelectedContact,
                )
            }
        }
    }

    /**
     * Publishes a found remote contact only when it is not already present locally as an
     * AldefenContact; otherwise it publishes a search failure.
     */
    private suspend fun findRemoteUserByUserName(txt: String) {
        // Only a AldefenPeer that is not DELETED_USER counts as a match, and a failed request counts
        // as no match.
        val remoteUser = searchAccountByUsername.searchContacts(txt).successOrNull()?.peer
            ?.let { it as? PeerRaw.AldefenPeer }?.takeIf { it.peerType != PeerType.DELETED_USER }

        // Matches by username, so a user already in the local list is reported as a failure here
        // and is shown through the local results instead.
        val localUser = contacts
            .filterIsInstance<Contact.AldefenContact>()
            .firstOrNull { it.username == remoteUser?.username }

        if (localUser == null && remoteUser != null) {
            val contact = Contact.RemoteAldefenContact(
                remoteUser.id,
                remoteUser.imageUrl,
                "${remoteUser.firstName} ${remoteUser.lastName}",
                remoteUser.username,
                state = when (remoteUser.peerType) {
                    PeerType.ALDEFEN_USER -> ContactState.ACTIVE
                    PeerType.ANONYMOUS_USER -> error("Search can't return an anonymous user")
                    PeerType.INACTIVE_USER -> ContactState.INACTIVE
                    PeerType.DELETED_USER -> ContactState.DELETED
                },
                isSelected = synchronized(selectedContacts) {
                    selectedContacts
                        .filterIsInstance<ContactListItem.SelectedContact>()
                        .firstOrNull { it.contact.id == remoteUser.id } != null
                },
            )
            setState { copy(searchViewState = searchViewState.toSuccess(contact)) }
        } else {
            // The error carries the current millisecond-of-second as text, so two failures in a
            // row usually carry different values.
            setState {
                copy(
                    searchViewState = viewState.searchViewState.toFailure(
                        error = ViewError.ApiError(
                            DateTime.now().millisOfSecond().asText,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * True when no SelectedContact has the same id; the search field is ignored.
     */
    private fun isContactNotSelected(contact: Contact) =
        selectedContacts
            .filterIsInstance<ContactListItem.SelectedContact>()
            .firstOrNull { it.contact.id == contact.id } == null

    private suspend fun deSelectContact(contact: Contact) {
        // Selection goes to idle so the last selection result is not shown again after a removal.
        val selectedContact = viewState.selectedContact.toIdle()

        // Removes every entry with that id; if none matches, the list is unchanged and the state
        // is still published.
        selectedContacts.removeAll { it is ContactListItem.SelectedContact && it.contact.id == contact.id }
        toggleUserSelection(contact, isSelected = false)

        // Once only the search field is left, its hint is shown again.
        if (selectedContacts.size == 1) {
            val lastSelectedContact = selectedContacts.last() as ContactListItem.SearchFiled
            lastSelectedContact.shouldShowHint = true
        }
        val deSelectedContact = viewState.deSelectedContact.toSuccess(selectedContacts.toList())
        setState {
            copy(
                selectedContact = selectedContact,
                deSelectedContact = deSelectedContact,
            )
        }
    }

    /**
     * Handles Back: with nothing selected it returns early and publishes no state.
     */
    private suspend fun removeLastSelectedContact() {
        val selectedContact = viewState.selectedContact.toIdle()
        if (selectedContacts.filterIsInstance<ContactListItem.SelectedContact>().isEmpty()) return
        // The last item is the search field; the last selected contact sits right before it
        val selectedContactToRemoveIndex = selectedContacts.lastIndex - 1
        val removedContact = selectedContacts
            .removeAt(selectedContactToRemoveIndex)
            .let { it as ContactListItem.SelectedContact }.contact

        toggleUserSelection(removedContact, isSelected = false)
        if (selectedContacts.size == 1) {
            (selectedContacts.last() as ContactListItem.SearchFiled).shouldShowHint = true
        }

        val deSelectedContact = viewState.deSelectedContact.toSuccess(selectedContacts.toList())
        setState {
            copy(
                selectedContact = selectedContact,
                deSelectedContact = deSelectedContact,
            )
        }
    }

    /**
     * Mutates the search field in place, so snapshots taken later from selectedContacts see the
     * cleared query.
     */
    private fun ContactListItem.SearchFiled.resetSelectedContact() =
        apply {
            shouldShowHint = false
            searchQuery = ""
        }

    private fun SendRequestType.toActionType(): ActionType {
        return when (this) {
            SendRequestType.SEND -> ActionType.Send

            SendRequestType.REQUEST -> ActionType.Request
        }
    }

    /**
     * The copy is made per subtype because each Contact subtype has its own copy; entries with
     * other ids are passed through unchanged.
     */
    private suspend fun toggleUserSelection(contact: Contact, isSelected: Boolean) {
        val toggleSelection: (List<Contact>) -> List<Contact> = { list ->
            list.map {
                if (it.id == contact.id) {
                    when (it) {
                        is Contact.LocalContact -> it.copy(isSelected = isSelected)
                        is Contact.RemoteAldefenContact -> it.copy(isSelected = isSelected)
                        is Contact.AldefenContact -> it.copy(isSelected = isSelected)
                    }
                } else {
                    it
                }
            }
        }

        // Both stored lists are updated, so a later search or a cleared query shows the new flag.
        setContacts(toggleSelection(contacts))
        setSearchContacts(toggleSelection(searchContacts))

        // Before any contacts have been published, the payload is null and only the stored lists
        // change.
        val contactsPayload = viewState.contactsViewState.payload
        if (contactsPayload != null) {
            // Publishes Updating, then Success with the payload lists toggled, keeping whatever
            // filtered view is on screen.
            setState { copy(contactsViewState = viewState.contactsViewState.toUpdating()) }
            withContext(Dispatchers.IO) {
                setState {
                    copy(
                        contactsViewState = viewState.contactsViewState.toSuccess(
                            ContactsPayload(
                                toggleSelection(contactsPayload.allContacts),
                                toggleSelection(contactsPayload.recentContacts),
                            ),
                        ),
                    )
                }
            }
        }
    }

    private fun setContacts(dbContacts: List<Contact>) {
        contacts = dbContacts.cleanContacts()
    }

    private fun setSearchContacts(searchedContacts: List<Contact>) {
        searchContacts = searchedContacts.cleanContacts()
    }

    /**
     * SEND keeps every entry except AldefenContacts whose state is neither ACTIVE nor INACTIVE.
     * REQUEST keeps only ACTIVE or INACTIVE AldefenContacts. This reads the lateinit action, so it
     * throws if Init has not run yet.
     */
    private fun List<Contact>.cleanContacts(): List<Contact> {
        // Example: a LocalContact is kept for SEND but dropped for REQUEST; an AldefenContact in
        // the DELETED state is dropped for both.
        return when (action) {
            SendRequestType.SEND -> filter {
                when (it) {
                    is Contact.AldefenContact -> {
                        it.state == ContactState.ACTIVE || it.state == ContactState.INACTIVE
                    }

                    else -> true
                }
            }

            SendRequestType.REQUEST -> filterIsInstance<Contact.AldefenContact>()
                .filter { it.state == ContactState.ACTIVE || it.state == ContactState.INACTIVE }
        }
    }

    /**
     * collect runs each handler to completion before taking the next action; only the username
     * lookup runs separately, in a launched coroutine.
     */
    override suspend fun handleIntent(intents: Flow<SelectContactAction>) = with(intents) {
        collect { intent ->
            when (intent) {
                is SelectContactAction.DeselectContact -> deSelectContact(intent.contact)

                is SelectContactAction.SelectContact -> selectContact(intent.contact)

                is SelectContactAction.Reset -> retrieveContacts()

                is SelectContactAction.FindUser -> search(intent.query)

                SelectContactAction.Back -> removeLastSelectedContact()

                // Enabling the flag and clearing the highlight together stop the gif button from
                // being highlighted on the next Init.
                SelectContactAction.Continue -> {
                    setFeatureUsed.setEnabled(GifFeatureFlag)
                    setState {
                        copy(
                            gifButtonHighlightViewState = gifButtonHighlightViewState.toSuccess(
                                false,
                            ),
                        )
                    }
                }

                is SelectContactAction.Init -> init(intent.amount, intent.action)
            }
        }
    }

    private companion object {
        /**
         * An inclusive range whose bounds count the leading "@".
         */
        private val usernameLengthRange = 3..16
    }
}
