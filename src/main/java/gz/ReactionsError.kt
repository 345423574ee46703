package gz

import mvi.ViewError

/**
 * Why setting or removing a reaction failed: the request failed, or the reaction was not in the
 * cached configuration.
 */
internal sealed class ReactionsError {
    data class Failure(val error: ViewError) : ReactionsError()
    data class Unexpected(val throwable: Throwable) : ReactionsError()
}
