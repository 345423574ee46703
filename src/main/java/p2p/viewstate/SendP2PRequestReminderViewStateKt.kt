/*
 * The same loading, success and failure transitions as the reject state, applied to the reminder
 * state; each returns a copy.
 */
package p2p.viewstate

import mvi.MviViewState.LoadStatus
import mvi.ViewError

internal fun SendP2PRequestReminderViewState.setFailure(
    error: ViewError,
): SendP2PRequestReminderViewState = copy(
    status = LoadStatus.FAILURE,
    payload = payload,
    error = error
)

/**
 * Loading clears the last error but keeps the payload from any earlier success.
 */
internal fun SendP2PRequestReminderViewState.setLoading(): SendP2PRequestReminderViewState =
    copy(
        status = LoadStatus.LOADING,
        payload = payload,
        error = null
    )

internal fun SendP2PRequestReminderViewState.setSuccess(): SendP2PRequestReminderViewState =
    copy(
        status = LoadStatus.SUCCESS,
        payload = Unit,
        error = null
    )
