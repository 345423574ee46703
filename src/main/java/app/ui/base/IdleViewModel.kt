package app.ui.base

import kotlinx.coroutines.flow.Flow
import mvi.ContactsViewState
import mvi.ScreenState
import mvi.ViewIntent

/**
 * Shared instance whose state stays ContactsViewState, since every intent is ignored.
 */
object IdleViewModel : BaseViewModel<ViewIntent, ScreenState>(
    initialState = ContactsViewState
) {
    override suspend fun handleIntent(intents: Flow<ViewIntent>) {}
}
