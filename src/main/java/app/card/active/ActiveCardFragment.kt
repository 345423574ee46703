/*
 * Shows one locked or active card with its lock switch, settings button, lost-card and reorder
 * actions and a reward preview. User actions go to ActiveCardViewModel as intents, and the view
 * states that come back are drawn here. The card arrives through newInstance's arguments and is
 * read in onViewCreated. After that it is replaced by each rendered card state or by the card
 * returned from the settings screen. The lock handler, reorder navigation, settings launch and
 * order action all read this shared field. intents merges an initial render request with relays
 * that click handlers and lock or unlock results push into, and render observes five sub-states
 * separately.
 */
package app.card.active

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.card.Card
import app.card.CardAvailability
import app.cards.R
import app.databinding.CardItemBinding2 as CardItemBinding
import app.label.HomeAction
import app.cards.state.CardIntent as ActiveCardIntent
import app.cards.state.ActiveCardViewState
import app.cards.state.RewardState
import app.cards.usecase.GetReorderCardDestinationUseCase.ReorderDestination
import app.vellevan.VelleVanConfirmationDialog
import app.dialog.ConfirmDialog
import app.dialog.showErrorDialogFromFragment
import app.navigation.EnterCardActivationCode
import app.navigation.ListRewardsIntents
import app.navigation.SetAddress
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import extensions.daysFromToday
import io.aldefen.cards.active_card.presentation.ActiveCardViewModel
import io.aldefen.cards.active_card.settings.CardSettingsActivity
import io.aldefen.cards.order_card.confirm.ConfirmAction
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import io.aldefen.cards.ui.widget.AldefenCardView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import mvi.ViewError
import app.ui.extensions.fadeOut
import app.ui.extensions.getQuantityDays as formatRelativeDays
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide as gone
import app.ui.extensions.hide
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.show
import io.reactivex.Observable

class ActiveCardFragment : BaseMviFragment<ActiveCardIntent, ActiveCardViewState, CardItemBinding>() {

    private val viewModelDelegate: ActiveCardViewModel by viewModels()

    /**
     * A BehaviorRelay keeps its latest value and replays it to each new subscriber, so a card
     * pushed back after a lock or unlock is not lost between subscriptions.
     */
    private val renderCardIntents = BehaviorRelay.create<ActiveCardIntent.RenderCardIntent>()
    /**
     * PublishRelays emit only to current subscribers; a value accepted while nothing is subscribed
     * is dropped.
     */
    private val lockCardIntents = PublishRelay.create<ActiveCardIntent.LockCardIntent>()
    private val unlockCardIntents = PublishRelay.create<ActiveCardIntent.UnlockCardIntent>()
    private val navigateIntents = PublishRelay.create<ActiveCardIntent.ReorderCardIntent>()

    /**
     * Set in onViewCreated; reading it earlier, including through the intents getter, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var card: Card

    /**
     * Each read builds a new merged stream and captures the card value at that moment in the
     * initial RenderCardIntent, so it must not be read before onViewCreated has set card.
     */
    override val intents: Observable<ActiveCardIntent>
        get() =
            Observable.merge(
                listOf(
                    Observable.just(ActiveCardIntent.RenderCardIntent(card)),
                    lockCardIntents, unlockCardIntents, navigateIntents,
                    renderCardIntents, binding.rewardFeatureHighlightIv.clicks().map { onRewardHighlightClicked(it) }
                )
            )

    /**
     * The launch runs as a side effect inside the click stream's map. Each tap opens the rewards
     * list and then emits MarkActiveRewardUsedIntent; the Unit argument is ignored.
     */
    private fun onRewardHighlightClicked(unit: Unit): ActiveCardIntent {
        startActivity(ListRewardsIntents.createIntent(requireContext()))
        return ActiveCardIntent.MarkActiveRewardUsedIntent
    }

    override val viewModel: ActiveCardViewModel
        get() = viewModelDelegate

    override fun render(viewState: ActiveCardViewState) {
        // Destructuring follows the component order of ActiveCardViewState, so reordering that
        // class's properties would silently swap these five names.
        val (cardState, lockState, unlockState, orderCardDestinationViewState, rewardState) = viewState
        // Reward callbacks use the binding that was current when rendering started
        val binding = binding

        cardState.observe {
            observeState { state ->
                card = state.card

                // The card widget is found by id on the root view rather than through the binding.
                val aldefenCardView = requireView().findViewById<AldefenCardView>(R.id.card_widget)

                aldefenCardView.bindCardState(CardAvailability.AvailableCard(card))

                // Reads the card field just assigned above, so this call must stay after that
                // assignment.
                updateCardControlsFrom(state.isCardControlsEnabled)
            }
        }

        // While loading, the spinner replaces the switch and other controls are hidden; when
        // loading ends, the switch returns but the buttons stay gone until the next card state
        // re-applies updateCardControlsFrom.
        lockState.observe {
            observeLoading {
                if (it) {
                    showLockControlsEnabled()
                } else {
                    showCardControlsIdle()
                }
            }
            // A successful lock yields the new card, which is fed back as a RenderCardIntent so
            // the card state is rendered again from it.
            observeState { card ->
                renderCardIntents.accept(ActiveCardIntent.RenderCardIntent(card))
            }
            observeEvents {
                showError(it)
            }
        }

        // Mirrors the lock flow exactly, including feeding the unlocked card back as a render
        // intent.
        unlockState.observe {
            observeLoading {
                if (it) {
                    showLockControlsEnabled()
                } else {
                    showCardControlsIdle()
                }
            }
            observeState { card ->
                renderCardIntents.accept(ActiveCardIntent.RenderCardIntent(card))
            }
            observeEvents {
                showError(it)
            }
        }

        // card.id is read from the field when the destination arrives, so it reflects the most
        // recently rendered card.
        orderCardDestinationViewState.observe {
            observeState {
                when (it) {
                    ReorderDestination.NAVIGATE_TO_CONFIRM_ADDRESS_SCREEN -> {
                        startActivity(
                            ConfirmAddressActivity.createIntent(
                                requireContext(),
                                ConfirmAction.ReorderCard(card.id)
                            )
                        )
                    }

                    ReorderDestination.NAVIGATE_TO_SET_ADDRESS_SCREEN -> {
                        startActivity(
                            SetAddress.createIntent(
                                requireContext(),
                                HomeAction.REORDER_CARD(card.id)
                            )
                        )
                    }

                    else -> { /* Do nothing */ }
                }
            }
        }

        // A true loading flag shows the shimmer and hides the reward layout; false only hides the
        // shimmer, leaving layout visibility to the state branches below.
        rewardState.observe {
            observeLoading {
                if (it) {
                    binding.rewardLoadingProgress.parentShimmer.show()
                    binding.rewardLayout.hide()
                } else {
                    binding.rewardLoadingProgress.parentShimmer.hide()
                }
            }
            observeState { state ->
                binding.rewardLayout.setOnClickListener {
                    startActivity(ListRewardsIntents.createIntent(requireContext()))
                }
                // The same views are reused across states, so each branch sets visibility, colour
                // and text explicitly. Otherwise values left over from a previous state would
                // remain.
                when (state) {
                    is RewardState.AvailableReward -> {
                        binding.rewardLayout.show()
                        val reward = state.activeReward
                        binding.run {
                            addRewardBtn.hide()
                            rewardExpiryTv.apply {
                                show()
                                // The expiry date is converted to a day count relative to today,
                                // and that count is formatted into text through the view's
                                // context.
                                text = context.formatRelativeDays(
                                    reward.expiryDate.toLocalDate().daysFromToday()
                                )
                            }
                            previewSubtitle.run {
                                setTextColor(
                                    requireContext().getColorCompat(R.color.text_primary)
                                )
                                text = reward.shortDescription
                            }
                            rewardSubtitleTv.apply {
                                show()
                                text = reward.merchantName
                            }

                            Glide.with(requireContext())
                                .load(reward.logoUrl)
                                .transform(CircleCrop())
                                .placeholder(R.drawable.reward_placeholder)
                                .into(previewIcon)
                        }
                    }

                    RewardState.Unavailable -> {
                        binding.rewardLayout.show()
                        binding.run {
                            rewardSubtitleTv.hide()
                            rewardExpiryTv.hide()
                            Glide.with(requireContext())
                                .load(R.drawable.reward_placeholder)
                                .into(previewIcon)
                            previewSubtitle.run {
                                setTextColor(
                                    requireContext().getColorCompat(R.color.text_secondary)
                                )
                                text = getString(R.string.reward_unavailable)
                            }
                            addRewardBtn.show()
                        }
                    }

                    // Only hides the layout; the shimmer is governed by the loading flag above.
                    RewardState.Loading -> {
                        binding.rewardLayout.hide()
                    }

                    // Claimed only reveals the highlight image and leaves the reward layout and
                    // its contents as they were.
                    RewardState.Claimed -> {
                        binding.rewardFeatureHighlightIv.show()
                    }
                }
            }
        }
    }

    /**
     * Driven by the card's type, not by any lock result. For example, an ActiveCard with controls
     * disabled leaves the switch unchecked, hides settings and lost-card, and shows the disabled
     * group. A LockedCard ignores the flag and shows only the lost-card button. Any other card
     * type leaves the views untouched.
     */
    private fun updateCardControlsFrom(isCardControlsEnabled: Boolean) {
        if (card is Card.LockedCard) {
            binding.run {
                lockCardControlSwitch.isChecked = true
                cardSettingsBtn.hide()
                cardControlsDisabledGroup.hide()
                lostCardBtn.show()
            }
        } else if (card is Card.ActiveCard) {
            binding.run {
                lockCardControlSwitch.isChecked = false
                if (isCardControlsEnabled) {
                    cardSettingsBtn.show()
                    cardControlsDisabledGroup.hide()
                } else {
                    cardSettingsBtn.hide()
                    cardControlsDisabledGroup.show()
                }
                lostCardBtn.hide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments without a card throw IllegalArgumentException, so the fragment must be created
        // through newInstance.
        card = requireArguments().getParcelable<Card>(CARD_EXTRA)
            ?: throw IllegalArgumentException("Use ActiveCardFragment#newInstane")

        binding.lockCardControlSwitch.setOnClickListener { onLockClicked(it) }
        binding.hintText.setOnClickListener { onResetPinClicked(it) }
        binding.cardSettingsBtn.setOnClickListener { onSettingsClicked(it) }

        setupClickListeners()
    }

    /**
     * Other controls are made invisible here, while showCardControlsIdle hides them with the
     * separate hide extension.
     */
    private fun showLockControlsEnabled() {
        binding.run {
            lockCardControlSwitch.fadeOut()
            lockCardControlLoading.show()
            lostCardBtn.invisible()
            cardControlsDisabledGroup.invisible()
            cardSettingsBtn.invisible()
        }
    }

    private fun showCardControlsIdle() {
        binding.run {
            lockCardControlLoading.hide()
            lockCardControlSwitch.show()
            lostCardBtn.gone()
            cardControlsDisabledGroup.gone()
            cardSettingsBtn.gone()
        }
    }

    /**
     * Locking an active card first asks for confirmation, and the intent is sent only from the
     * positive button. Unlocking a locked card is sent at once. A ZeroProfileCard throws
     * IllegalStateException.
     */
    private fun onLockClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        when (card) {
            is Card.ActiveCard -> {
                ConfirmDialog.create(
                    viewEntity = ConfirmDialog.ViewEntity(
                        iconRes = R.drawable.lock_icon,
                        title = getString(R.string.card_lock_pop_up_title),
                        subtitle = getString(R.string.card_lock_pop_up_subtitle),
                        positiveBtnString = getString(R.string.card_lock_pop_up_lock_button),
                        negativeBtnString = getString(R.string.cancel_title)
                    ),
                    onPositiveBtnClickListener = {
                        lockCardIntents.accept(ActiveCardIntent.LockCardIntent)
                    }
                ).show(parentFragmentManager, null)
            }

            is Card.LockedCard -> {
                unlockCardIntents.accept(ActiveCardIntent.UnlockCardIntent)
            }
            is Card.ZeroProfileCard -> error("Unsupported card state $card for ActiveCardFragment")
        }
    }

    /**
     * Opens the activation code screen in its RESET_PIN flow, passing no scan token.
     */
    private fun onResetPinClicked(@Suppress("UNUSED_PARAMETER") view: View) = startActivity(
        EnterCardActivationCode.createIntent(
            context = requireContext(),
            activationFlow = EnterCardActivationCode.ActivationFlow.RESET_PIN,
            scanToken = null
        )
    )

    private fun setupClickListeners() {
        // The lambda reads card.id when invoked, not when created, so it always uses the current
        // card.
        val orderNewCardAction = {
            VelleVanConfirmationDialog.newInstance(
                cardId = card.id
            ).show(parentFragmentManager, null)
        }

        // The lost-card button and the order layout run the same order action.
        binding.run {
            lostCardBtn.setOnClickListener {
                onLostCardClicked(orderNewCardAction, it)
            }
            actionLayout.setOnClickListener {
                onOrderNewCardClicked(orderNewCardAction, it)
            }
        }
    }

    private fun onLostCardClicked(orderAction: () -> Unit, @Suppress("UNUSED_PARAMETER") view: View) {
        orderAction()
    }

    private fun onOrderNewCardClicked(orderAction: () -> Unit, @Suppress("UNUSED_PARAMETER") view: View) {
        orderAction()
    }

    private fun onSettingsClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        cardSettingsLauncher.launch(
            CardSettingsActivity
                .createIntent(requireContext(), card)
        )
    }

    /**
     * Unknown and empty errors map to string resources; an ApiError shows its own message.
     */
    private fun showError(error: ViewError) {
        when (error) {
            ViewError.UnknownError -> getString(R.string.unknown_error)
            ViewError.EmptyError -> getString(R.string.empty_error)
            is ViewError.ApiError -> error.message
        }.let {
            showErrorDialogFromFragment(it)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CardItemBinding = CardItemBinding.inflate(inflater, container!!, false)

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts,
     * which the Activity Result API requires.
     */
    private val cardSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCardSettingsResult(result)
    }

    /**
     * Only RESULT_OK is handled. The returned card must sit under the same CARD_EXTRA key or an
     * IllegalArgumentException is thrown, and controls are then shown as enabled.
     */
    private fun onCardSettingsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            card = result.data?.getParcelableExtra<Card>(CARD_EXTRA)
                ?: throw IllegalArgumentException("Required value was null.")
            updateCardControlsFrom(true)
        }
    }

    companion object {
        private const val CARD_EXTRA = "CARD_EXTRA"

        /**
         * Only locked and active cards are accepted; any other card type throws
         * IllegalStateException while the fragment is being created, before it is shown.
         */
        fun newInstance(card: Card): ActiveCardFragment {
            return ActiveCardFragment().apply {
                arguments = Bundle().apply {
                    when (card) {
                        is Card.LockedCard, is Card.ActiveCard -> putParcelable(CARD_EXTRA, card)
                        else -> error("Unsupported card state $card for ActiveCardFragment")
                    }
                }
            }
        }
    }
}
