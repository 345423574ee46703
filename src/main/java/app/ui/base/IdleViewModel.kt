/*
 * Provides a singleton view model whose state stays at its initial value, because it ignores every
 * intent.
 */
package app.ui.base

import kotlinx.coroutines.flow.Flow
import mvi.ContactsViewState
import mvi.DefaultIntent

object IdleViewModel : BaseViewModel<DefaultIntent, ContactsViewState>(
    initialState = ContactsViewState
) {
    val instance: IdleViewModel get() = this

    override suspend fun handleIntent(intents: Flow<DefaultIntent>) {}
}
