/*
 * Shows one transaction and turns the user's actions into intents for the view model. getIntents
 * first emits a load for the transaction passed in the start intent, then passes on whatever click
 * listeners, the note editor's result and the reaction picker push into the relay. render turns
 * each state into views. Details are drawn and remembered in shown, and they start a reactions
 * load when needed. The reactions state drives the react button. The note and split handlers read
 * shown, so they do nothing until the first details arrive.
 */
package io.aldefen.transaction_details.purchase.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.category.labelRes
import app.feed.mapper.FeedItemMapper
import app.label.LogoSource
import app.label.Transaction
import app.label.Transaction.TransactionDetails
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import com.jakewharton.rxrelay2.PublishRelay
import details.TransactionIntent
import gz.ReactionEvent
import gz.ReactionsError
import gz.TransactionDetailsSource
import gz.TransactionViewState
import io.aldefen.transaction_details.R
import io.aldefen.transaction_details.common.update_note.ui.UpdateTransactionNoteActivity
import io.aldefen.transaction_details.common.update_note.ui.newIntent
import io.aldefen.transaction_details.purchase.presentation.TransactionDetailsViewModel
import io.aldefen.transaction_details.selreRo.selectContact.SelreRoSelectContactActivity
import io.reactivex.Observable
import mvi.ViewError
import norbevo.NorbeVoManager

/**
 * A transaction's details: the full transaction from the feed as is, or one fetched by its id (a
 * deep link); the user reacts to a transfer received, and asks support about it.
 */
internal class TransactionsDetailsActivity :
    TransactionsDetailsBaseActivity<TransactionIntent, TransactionViewState, ActivityTransactionDetailsBinding>() {

    /**
     * Used only by the help button. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var norbeVoManager: NorbeVoManager

    override val viewModel: TransactionDetailsViewModel by viewModels()

    /**
     * A PublishRelay does not replay. An action accepted before the view model subscribes to
     * getIntents is lost.
     */
    private val actions = PublishRelay.create<TransactionIntent>()

    /** Set up once, for the transfer the user may react to. */
    private var reactionPicker: EmojiReactionPicker? = null

    /**
     * Holds the details last drawn and is null until the first state. render compares against it
     * before overwriting it.
     */
    private var shown: TransactionDetails? = null

    /** A saved note comes back from the server with the transaction, so it is fetched again. */
    private val noteEditor = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val id = shown?.id
        // Only a successful save triggers a reload. A cancel, or a result that arrives while
        // nothing is shown, leaves the screen as it is.
        if (result.resultCode == RESULT_OK && id != null) actions.accept(TransactionIntent.LoadTransaction(Transaction.TransactionId(id)))
    }

    override fun createBinding() = ActivityTransactionDetailsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.helpBtn.setOnClickListener { norbeVoManager.showConversations() }
        binding.noteTv.setOnClickListener {
            // Hands the current note to the editor, and that note may be null.
            shown?.let { noteEditor.launch(UpdateTransactionNoteActivity.newIntent(this, it.id, it.note)) }
        }
        // Split: the feature counts as used (its highlight goes), and the contacts to split with are picked.
        binding.splitBtn.setOnClickListener {
            shown?.let {
                // The dismiss intent is sent before the picker starts, so it is queued even if the
                // user never returns.
                actions.accept(TransactionIntent.DismissSplitHighlight)
                startActivity(SelreRoSelectContactActivity.createIntent(this, it))
            }
        }
    }

    override fun getIntents(): Observable<TransactionIntent> {
        // The extra is required. Without it requireNotNull throws IllegalArgumentException with
        // this message, so the screen fails at start.
        val transaction = requireNotNull(intent.getParcelableExtra<Transaction>("TRANSACTION_DETAILS_EXTRA")) {
            "Use TransactionDetails.createIntent to start TransactionsDetailsActivity"
        }
        // The initial load comes first, and the relay's actions follow in the order they are
        // accepted.
        return Observable.merge(Observable.just(TransactionIntent.LoadTransaction(transaction)), actions)
    }

    override fun render(state: TransactionViewState) {
        consume(state.transactionDetailsViewState) {
            observeState { source ->
                val details = when (source) {
                    is TransactionDetailsSource.FromFeed -> source.transactionDetails as TransactionDetails
                    is TransactionDetailsSource.FromDeepLink -> FeedItemMapper(this@TransactionsDetailsActivity).mapItem(source.feedUiItem)
                }
                showDetails(details)
                // Reactions are requested again when the reaction state differs from the last draw
                // or no reactions are loaded yet. On the first render shown is null, so the first
                // check is false only if details.reactionState is also null. The payload check
                // covers that case.
                if (shown?.reactionState != details.reactionState || state.reactionsViewState.payload == null) {
                    actions.accept(TransactionIntent.ReactionsLoaded(details))
                }
                // Updated only after the comparison above, which needs the previous value.
                shown = details
            }
            observeEvents { error ->
                binding.progress.visibility = View.GONE
                binding.errorTv.visibility = View.VISIBLE
                binding.errorTv.text = errorText(error)
            }
        }
        // The spinner shows only while details have neither a payload nor an error. Once either
        // arrives, the spinner goes regardless of the reactions state.
        binding.progress.visibility =
            if (state.transactionDetailsViewState.payload == null && state.transactionDetailsViewState.error == null) View.VISIBLE else View.GONE
        consume(state.reactionsViewState) {
            observeState { payload -> showReaction(payload.setReactionPayload, payload.emojis) }
            observeEvents { error ->
                state.reactionsViewState.payload?.let { showReaction(it.setReactionPayload, it.emojis) }
                val message = when (error) {
                    is ReactionsError.Failure -> errorText(error.error)
                    is ReactionsError.Unexpected -> getString(R.string.general_error_subtitle)
                }
                Toast.makeText(this@TransactionsDetailsActivity, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showDetails(details: TransactionDetails) {
        binding.content.visibility = View.VISIBLE
        binding.errorTv.visibility = View.GONE
        binding.titleTv.text = details.title.resolve(this)
        binding.amountTv.text = MonetaryValueFormatter.formatPositive(details.amount, this)
        binding.amountTv.setTextColor(ContextCompat.getColor(this, details.amountColor))
        // The date shows the day, the short month name, a four-digit year and then 24-hour time.
        binding.dateTv.text = details.transactionDate.toString("d MMM yyyy, HH:mm")
        binding.categoryTv.visibility = if (details.shouldHideCategory) View.GONE else View.VISIBLE
        binding.categoryTv.text = getString(details.category.labelRes())
        // A decline reason takes precedence over the state text. If both are null the line is
        // empty.
        binding.statusTv.text = details.declineReason ?: details.pelroTixState.orEmpty()
        // When fees or rewards are absent, their text is emptied but the view stays visible.
        binding.feesTv.text = details.totalFees?.let { getString(R.string.transaction_fees, MonetaryValueFormatter.formatPositive(it, this)) }.orEmpty()
        binding.rewardsTv.text = details.totalRewards?.let { getString(R.string.transaction_rewards, MonetaryValueFormatter.formatPositive(it, this)) }.orEmpty()
        binding.noteTv.text = details.note ?: getString(R.string.add_transaction_note)
        binding.splitBtn.visibility = if (details.canBeSplit) View.VISIBLE else View.GONE
        when (val logo = details.logo) {
            is LogoSource.LogoResId -> binding.logoIv.setImageResource(logo.logo)
            is LogoSource.LogoUrl -> Glide.with(this).load(logo.logo).into(binding.logoIv)
        }
    }

    private fun showReaction(event: ReactionEvent, emojis: List<String>) {
        // An empty reaction hides the button. Every other event shows it.
        binding.reactBtn.visibility = if (event == ReactionEvent.EmptyReactionEvent) View.GONE else View.VISIBLE
        when (event) {
            ReactionEvent.EmptyReactionEvent -> Unit
            is ReactionEvent.ReceivedReaction -> {
                binding.reactBtn.text = event.emojiUnicode
                // A reaction the user received is shown but cannot be changed.
                binding.reactBtn.isEnabled = false
            }
            is ReactionEvent.CanSetReaction -> {
                // Shows a reaction already set; otherwise shows the react label.
                binding.reactBtn.text = event.emojiUnicode ?: getString(R.string.transaction_react)
                // The picker is built once, and its callbacks capture the transfer id of the first
                // CanSetReaction. Later events only update the button text.
                if (reactionPicker == null) {
                    reactionPicker = EmojiReactionPicker(
                        this, window, emojis, binding.reactBtn,
                        onEmojiRemoved = { actions.accept(TransactionIntent.RemoveReaction(event.p2PTransferId)) },
                        onEmojiSelected = { emoji ->
                            binding.confetti.showEmojis(emoji)
                            actions.accept(TransactionIntent.ReactOnP2P(event.p2PTransferId, emoji))
                        },
                    )
                }
            }
        }
    }

    /**
     * A null-free message for each ViewError. An API error shows its own message, and the other
     * two use fixed strings.
     */
    private fun errorText(error: ViewError) = when (error) {
        is ViewError.ApiError -> error.message
        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
    }
}
