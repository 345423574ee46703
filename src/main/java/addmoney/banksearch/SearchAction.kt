/*
 * Bank search intents: Init seeds the banks and the selection, and Search carries the typed query.
 */
package addmoney.banksearch

import io.aldefen.addmoney.remote.model.Bank
import mvi.ViewIntent

sealed interface SearchAction : ViewIntent {
    data class Init(val banks: List<Bank>, val selectedBank: Bank?): SearchAction

    data class Search(val query: String) : SearchAction
}
