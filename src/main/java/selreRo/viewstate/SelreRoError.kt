/*
 * Commit errors: either none, or an API failure that wraps a view error.
 */
package selreRo.viewstate

import mvi.ViewError

sealed class SelreRoError {
    object NoError : SelreRoError()
    data class ApiFailure(val error: ViewError) : SelreRoError()
}
