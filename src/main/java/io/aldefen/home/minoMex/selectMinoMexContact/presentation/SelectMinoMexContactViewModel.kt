/*
 * Turns contact intents into view-state updates, one intent at a time in the order they arrive. A
 * reset reads the device contacts, syncs them with the server, uploads a list merged with the
 * returned peers, and keeps only contacts that are neither existing nor deleted users. A search
 * filters that kept list by name. A submit sends one contact and maps the API result into the
 * submit sub-state. The `contacts` field is shared by reset and search, so search results depend
 * on the latest reset.
 */
package io.aldefen.home.minoMex.selectMinoMexContact.presentation

import core.remote.result.ApiResult
import core.remote.result.successOrNull
import app.ui.base.BaseViewModel
import app.contacts.model.Contact
import app.contacts.model.ContactMerger
import contacts.state.SubmitMinoMexContactViewState as BaseViewState
import contacts.state.ContactIntent
import contacts.state.SelectMinoMexContactViewState
import contacts.state.setFailure
import contacts.state.setLoading
import contacts.state.setSuccess
import app.contacts2.ContactsUploader
import app.contacts2.LocalContactsSync
import app.contacts.ContactsReader
import minomex.SubmitMinoMexContactUseCase
import io.aldefen.contacts.remote.peer.PeerType
import io.aldefen.core.remote.GenericErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.ViewError

class SelectMinoMexContactViewModel(
    private val syncContacts: LocalContactsSync,
    private val cacheContacts: ContactsUploader,
    private val submitMinoMexContact: SubmitMinoMexContactUseCase,
    private val retrieveContactsFromDevice: ContactsReader
) : BaseViewModel<ContactIntent, SelectMinoMexContactViewState>(
    initialState = SelectMinoMexContactViewState()
) {

    /**
     * Starts empty. Search filters this list rather than the state payload.
     */
    private var contacts = emptyList<Contact.LocalContact>()

    override suspend fun handleIntent(intents: Flow<ContactIntent>) {
        intents.collect {
            when (it) {
                is ContactIntent.ResetContactIntent -> {
                    setState { copy(localContacts = currentState.localContacts.setLoading()) }
                    val deviceContacts: List<Contact.LocalContact> = retrieveContactsFromDevice.readContacts()
                    // Stored before syncing so that, if the sync fails or returns no friends, the
                    // unfiltered device list is still published and searched.
                    this.contacts = deviceContacts

                    // `successOrNull` yields null on failure, which skips the merge, the upload
                    // and the filtering.
                    syncContacts.syncLocalContacts(deviceContacts).successOrNull()
                        ?.friends?.let { friends ->
                            val mergedContacts = ContactMerger.mergeWithPeers(
                                localContacts = deviceContacts,
                                peers = friends
                            )
                            cacheContacts.uploadContacts(mergedContacts)
                            // Only offer contacts that are neither Aldefen users nor deleted users
                            val filtered = deviceContacts.filter { contact ->
                                friends[contact.id]?.peerType != PeerType.DELETED_USER && friends[contact.id]?.peerType != PeerType.ALDEFEN_USER
                            }
                            // A contact whose id is missing from `friends` is kept, because a null
                            // peer type matches neither excluded type.
                            this.contacts = filtered
                        }
                    setState { copy(localContacts = currentState.localContacts.setSuccess(contacts)) }
                }
                is ContactIntent.SubmitMinoMexContact -> {
                    setState { copy(submitMinoMexContactViewState = currentState.submitMinoMexContactViewState.setLoading()) }
                    val result = submitMinoMexContact.invoke(it.contact)
                    // Each result type maps to one outcome. API errors carry the server's user
                    // message, while unknown and network errors map to distinct `ViewError`
                    // values.
                    val submitState: BaseViewState = when (result) {
                        is ApiResult.Success -> currentState.submitMinoMexContactViewState.setSuccess()
                        is ApiResult.ApiError -> currentState.submitMinoMexContactViewState.setFailure(ViewError.ApiError((result.body as GenericErrorResponse).userMessage))
                        is ApiResult.UnknownError -> currentState.submitMinoMexContactViewState.setFailure(ViewError.UnknownError)
                        is ApiResult.NetworkError -> currentState.submitMinoMexContactViewState.setFailure(ViewError.EmptyError)
                    }
                    setState { copy(submitMinoMexContactViewState = submitState) }
                }
                is ContactIntent.SearchContactIntent -> {
                    // This local name shadows the property and holds only the list payload. It
                    // serves as a check, so search updates state only when a payload already
                    // exists.
                    val currentState = this.currentState.localContacts.payload
                    val query = it.query
                    if (query.isNotEmpty()) {
                        // Case-insensitive substring match: for example, the query "an" matches
                        // both "Dana" and "ANNA".
                        val list = contacts.filter { contact ->
                            contact.name.lowercase().contains(query.lowercase())
                        }
                        if (currentState != null) {
                            setState { copy(localContacts = localContacts.setSuccess(list)) }
                        }
                    } else {
                        if (currentState != null) {
                            // An empty query restores the full list kept by the last reset.
                            setState { copy(localContacts = localContacts.setSuccess(contacts)) }
                        }
                    }
                }
            }
        }
    }
}
