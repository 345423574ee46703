/*
 * Holds the state for a transaction details screen and its emoji reactions, and changes it in
 * response to user intents. Intents are handled one at a time inside a single collect, so each
 * suspending fetch or reaction call finishes before the next intent is read. A transaction comes
 * either as ready details from the feed or as a reference that is fetched and mapped with the
 * cached main-account currency. Reaction changes are applied to the state first, then sent to the
 * server, and a failed call restores a snapshot taken before the change. The split highlight is
 * shown until its feature flag is written, which also turns it off for the loaded transaction.
 */
package io.aldefen.transaction_details.purchase.presentation

import app.config.ConfigCacheRepository
import app.feed.mapper2.TransactionPaymentItemMapper
import app.featureflags.FeatureFlagReader
import app.featureflags.FeatureFlagWriter
import app.label.Transaction.ReactionState
import app.label.Transaction.TransactionDetails
import app.label.Transaction.TransactionId as TransactionReference
import app.profile.usecase.GetMainAccountCurrencyFromCache
import gz.ReactionEvent
import gz.ReactionEvent.CanSetReaction
import gz.ReactionsError
import gz.ReactionsPayload
import gz.SelreRoFeature
import gz.TransactionDetailsSource
import details.TransactionIntent
import gz.TransactionViewState
import gz.toFailure
import gz.toSuccess
import app.transaction.reactions.RemoveP2PReaction
import app.transaction.reactions.SetP2PReaction
import app.transaction.reactions.TransactionRawFetcher
import app.ui.base.BaseViewModel
import core.remote.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import mvi.MviViewState
import mvi.ViewError

/**
 * Reducer for TransactionIntent values over a TransactionViewState that starts from its default
 * constructor.
 */
internal class TransactionDetailsViewModel(
    private val configRepo: ConfigCacheRepository,
    private val setReactionOnP2P: SetP2PReaction,
    private val removeReactionOnP2P: RemoveP2PReaction,
    private val isFeatureUsed: FeatureFlagReader,
    private val setFeatureUsed: FeatureFlagWriter,
    private val getTransactionById: TransactionRawFetcher,
    private val getMainAccountCurrencyFromCache: GetMainAccountCurrencyFromCache,
    private val transactionPaymentItemMapper: TransactionPaymentItemMapper,
) : BaseViewModel<TransactionIntent, TransactionViewState>(TransactionViewState()) {
    /**
     * A getter, so every read returns the latest currentState, including changes made by an
     * earlier setState in the same branch.
     */
    private val state get() = currentState


    /**
     * Every branch writes through setState; the reaction branches also read back the state their
     * earlier writes produced.
     */
    override suspend fun handleIntent(intents: Flow<TransactionIntent>) {
        intents.collect { value ->
            when (value) {
                is TransactionIntent.LoadTransaction -> {
                    // Both sources set isSplitHighlighted to the inverse of the flag, so the
                    // highlight shows only until DismissSplitHighlight has stored the flag.
                    val parentState = when (val transaction = value.transaction) {
                        is TransactionDetails -> state.transactionDetailsViewState.toSuccess(
                            TransactionDetailsSource.FromFeed(
                                transaction,
                                isSplitHighlighted = !isFeatureUsed.isEnabled(SelreRoFeature)
                            )
                        )
                        is TransactionReference -> when (val result = getTransactionById.fetchTransactionRaw(transaction.id)) {
                            is ApiResult.ApiError -> state.transactionDetailsViewState.toFailure(ViewError.ApiError(result.body.userMessage))
                            is ApiResult.NetworkError -> state.transactionDetailsViewState.toFailure(ViewError.EmptyError)
                            is ApiResult.UnknownError -> state.transactionDetailsViewState.toFailure(ViewError.UnknownError)
                            is ApiResult.Success -> {
                                // Only the Success branch maps data; the three error kinds become
                                // failures with an API message, an empty error or an unknown
                                // error.
                                val transactionRaw = result.body
                                // The currency comes from the cache, so this branch does not make
                                // a second network call.
                                val currency = getMainAccountCurrencyFromCache()
                                val paymentItem = transactionPaymentItemMapper.mapTransaction(
                                    transactionRaw.id,
                                    transactionRaw,
                                    currency
                                )
                                state.transactionDetailsViewState.toSuccess(
                                    TransactionDetailsSource.FromDeepLink(
                                        paymentItem,
                                        isSplitHighlighted = !isFeatureUsed.isEnabled(SelreRoFeature)
                                    )
                                )
                            }
                        }
                    }
                    // The details state is replaced in one write after the when has produced
                    // either a success or a failure.
                    setState { copy(transactionDetailsViewState = parentState) }
                }

                is TransactionIntent.ReactionsLoaded -> {
                    // Missing configs or a missing reactions list give an empty emoji list instead
                    // of an error.
                    val configsList = configRepo.getConfigs()?.reactions ?: listOf()
                    setState {
                        val payload = ReactionsPayload(
                            emojis = configsList.map {
                                it.reactionUnicode
                            }, setReactionPayload = value.transactionDetails.reactionState.let {
                                when (it) {
                                    ReactionState.NoReaction -> ReactionEvent.EmptyReactionEvent
                                    is ReactionState.ReactOnP2P -> ReactionEvent.CanSetReaction(it.p2PTransferId, it.emojiUnicode)
                                    is ReactionState.ReceivedReaction -> ReactionEvent.ReceivedReaction(it.reactionUniCode)
                                }
                            }
                        )

                        // This is the only branch that builds a reactions payload from scratch;
                        // RemoveReaction and ReactOnP2P copy the payload built here.
                        copy(reactionsViewState = reactionsViewState.toSuccess(payload))
                    }
                }
                is TransactionIntent.RemoveReaction -> {
                    // Snapshot of the whole view state, used to undo the update below if the
                    // server call fails.
                    val oldState = state
                    val lastReaction = state.reactionsViewState.payload?.setReactionPayload as? CanSetReaction
                    val lastReactionEmoji = lastReaction?.emojiUnicode
                    setState {
                        // Optimistic update that replaces the reaction with a CanSetReaction
                        // holding only the transfer id; requireNotNull throws if reactions were
                        // never loaded.
                        copy(reactionsViewState = reactionsViewState.toSuccess(payload = requireNotNull(reactionsViewState.payload?.copy(setReactionPayload = CanSetReaction(p2PTransferId = value.transactionId)))))
                    }
                    // Restores the state from before the optimistic update
                    val didRevert = { setState(oldState) }

                    // On Success the optimistic state is kept as it is; errors are wrapped in
                    // ReactionsError.Failure over the optimistic state.
                    val reactionError = when (val result = removeReactionOnP2P.removeReaction(value.transactionId)) {
                        is ApiResult.Success -> state.reactionsViewState
                        is ApiResult.ApiError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.ApiError(result.body.userMessage)))
                        is ApiResult.NetworkError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.EmptyError))
                        is ApiResult.UnknownError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.UnknownError))
                    }
                    // The revert restores every field from the snapshot; the setState below then
                    // sets reactionsViewState to the value computed above.
                    if (reactionError.status == MviViewState.LoadStatus.FAILURE) {
                        didRevert()
                    }
                    setState {
                        copy(reactionsViewState = reactionError)
                    }
                }
                is TransactionIntent.ReactOnP2P -> {
                    // Snapshot taken before the optimistic change, as in RemoveReaction.
                    val oldState = state
                    setState {
                        // Optimistic update showing the chosen emoji at once; a null payload
                        // throws, so ReactionsLoaded must run before this intent.
                        copy(
                            reactionsViewState = reactionsViewState.toSuccess(
                                payload = reactionsViewState.payload?.copy(
                                    setReactionPayload = CanSetReaction(
                                        value.p2pTransferId,
                                        value.emojiUnicode
                                    )
                                )
                                    ?: throw IllegalArgumentException("Last view state's payload can't be null!")
                            )
                        )
                    }

                    // The server takes a reaction id, so the emoji is matched against the
                    // configured reactions to find it.
                    val reactions = configRepo.getConfigs()?.reactions
                    val reaction = reactions?.find { it.reactionUnicode == value.emojiUnicode }
                        ?: run {
                            // If configs are missing or no reaction has this emoji, an Unexpected
                            // failure is set without reverting, and return@collect ends only this
                            // intent.
                            setState {
                                copy(reactionsViewState = state.reactionsViewState.toFailure(ReactionsError.Unexpected(IllegalStateException("Reactions can't be null!"))))
                            }
                            return@collect
                        }
                    // Restores the state from before the optimistic update
                    val didRevert = { setState(oldState) }

                    // For example, choosing an emoji whose config has reactionId 7 sends
                    // (p2pTransferId, 7); on Success the optimistic CanSetReaction stays.
                    val newReactionsState =
                        when (val result = setReactionOnP2P.setReaction(value.p2pTransferId, reaction.reactionId)) {
                            is ApiResult.Success -> state.reactionsViewState
                            is ApiResult.ApiError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.ApiError(result.body.userMessage)))
                            is ApiResult.NetworkError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.EmptyError))
                            is ApiResult.UnknownError -> state.reactionsViewState.toFailure(ReactionsError.Failure(ViewError.UnknownError))
                        }
                    // Same revert-then-overwrite order as in RemoveReaction.
                    if (newReactionsState.status == MviViewState.LoadStatus.FAILURE) {
                        didRevert()
                    }

                    setState { copy(reactionsViewState = newReactionsState) }
                }

                // Unlike the reaction branches, this one changes state without a server call and
                // has no revert.
                TransactionIntent.DismissSplitHighlight -> {
                    // Persisting the flag makes later loads pass isSplitHighlighted = false.
                    setFeatureUsed.setEnabled(SelreRoFeature)

                    setState {
                        // requireNotNull throws if no transaction has loaded yet; otherwise only
                        // the highlight flag changes and the load status is kept.
                        val currentDetailsState = this.transactionDetailsViewState
                        copy(
                            transactionDetailsViewState = currentDetailsState.copy(
                                payload = when (val source = requireNotNull(currentDetailsState.payload)) {
                                    is TransactionDetailsSource.FromDeepLink -> source.copy(isSplitHighlighted = false)
                                    is TransactionDetailsSource.FromFeed -> source.copy(isSplitHighlighted = false)
                                }
                            )
                        )
                    }
                }
            }
        }
    }
}
