/*
 * Groups one load state per request operation, plus an initial state, into a single screen state;
 * every field has a default, so P2PRequestDetailsViewState() starts with each sub-state at its own
 * defaults.
 */
package p2p.viewstate

import app.util.tuple.Tuple6

/**
 * The same six values are passed to Tuple6 in declaration order, so reordering these parameters
 * changes which Tuple6 slot holds each sub-state.
 */
data class P2PRequestDetailsViewState(
    val acceptReceivedP2PRequestViewState: AcceptReceivedP2PRequestViewState = AcceptReceivedP2PRequestViewState(),
    val rejectReceivedP2PRequestViewState: RejectReceivedP2PRequestViewState = RejectReceivedP2PRequestViewState(),
    val isPaymentEnabledViewState: IsPaymentEnabledViewState = IsPaymentEnabledViewState(),
    val cancelSentP2PRequestViewState: CancelSentP2PRequestViewState = CancelSentP2PRequestViewState(),
    val sendP2PRequestReminderViewState: SendP2PRequestReminderViewState = SendP2PRequestReminderViewState(),
    val initialViewState: InitialViewState = InitialViewState()
) : Tuple6<
        AcceptReceivedP2PRequestViewState,
        RejectReceivedP2PRequestViewState,
        IsPaymentEnabledViewState,
        CancelSentP2PRequestViewState,
        SendP2PRequestReminderViewState,
        InitialViewState
        >(
    acceptReceivedP2PRequestViewState,
    rejectReceivedP2PRequestViewState,
    isPaymentEnabledViewState,
    cancelSentP2PRequestViewState,
    sendP2PRequestReminderViewState,
    initialViewState
)
