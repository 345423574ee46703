package gz

import view.pair.ViewPair

/**
 * Combines the transaction details state with the reactions state.
 */
internal data class TransactionViewState(
    val transactionDetailsViewState: TransactionDetailsViewState = TransactionDetailsViewState(),
    val reactionsViewState: ReactionsViewState = ReactionsViewState()
) : ViewPair<TransactionDetailsViewState, ReactionsViewState>(
    transactionDetailsViewState,
    reactionsViewState
)
