/*
 * Shows one reward's details in a bottom sheet dialog and lets the user act on it. The reward
 * comes in through the fragment arguments. It is sent to the ViewModel once as an Init intent, and
 * each later button tap adds a Retry intent. bindViewState then splits the incoming state into two
 * parts. The init part fills the card, rows, buttons and progress. The toggle part drives the
 * button spinner, and on success it posts a fragment result and dismisses the sheet, or on failure
 * it shows an error dialog.
 */
package rewards.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.screens.CardViewBinding
import app.ui.screens.DetailsBinding
import app.ui.screens.LinearProgressBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import extensions.daysFromToday
import io.aldefen.rewards.data.RewardRaw
import io.aldefen.rewards.data.UnlockState as RewardStatus
import io.aldefen.rewards.data.UnlockRule
import io.aldefen.rewards.preview.presentation.RewardDetailsViewModel
import io.aldefen.ui_widgets.widget.DynamicProgressBar
import io.aldefen.ui_widgets.widget.LoadingButton
import java.math.RoundingMode
import com.jakewharton.rxrelay2.PublishRelay
import mvi.ViewError
import rewards.R
import rewards3.RewardDetailsViewState
import rewards3.RewardIntent
import app.ui.extensions.getColorCompat as colorOf
import app.ui.extensions.dpToPx
import app.ui.extensions.getDrawableCompat as drawableOf
import app.ui.extensions.hide
import app.ui.extensions.getQuantityDays as pluralDays
import app.ui.extensions.show
import io.reactivex.Observable
import app.dialog.showErrorDialogFromFragment

/**
 * Typed on RewardIntent, RewardDetailsViewState and DetailsBinding, so the base class owns the
 * binding and the ViewModel wiring.
 */
class RewardDetailsFragment : BaseRewardFragment<RewardIntent, RewardDetailsViewState, DetailsBinding>() {

    companion object {
        /**
         * Stores the reward under the same key that requireReward reads, so creating the fragment
         * any other way leaves the arguments empty.
         */
        fun newInstance(rewardRaw: RewardRaw) = RewardDetailsFragment().apply {
            arguments = bundleOf("REWARD_EXTRA" to rewardRaw)
        }
    }

    /**
     * Read again from the arguments bundle on each access. It throws IllegalArgumentException when
     * the key is missing, and it is first read when intents() is subscribed.
     */
    private val requireReward: RewardRaw
        get() = arguments?.getParcelable<RewardRaw>("REWARD_EXTRA")
            ?: throw kotlin.IllegalArgumentException("Required value was null.")

    /**
     * Carries Retry taps from the action button into the intent stream. A PublishRelay never emits
     * error or complete, so a failed action does not end the stream and the button can be pressed
     * again.
     */
    private val eventRelay: PublishRelay<RewardIntent.Retry> = PublishRelay.create()

    private val rewardDetailsViewModel: RewardDetailsViewModel by viewModels()

    /**
     * Observable.just emits Init as soon as the merge is subscribed. After that, the only intents
     * are Retry values pushed into eventRelay.
     */
    override fun intents(): Observable<RewardIntent> = Observable.merge(Observable.just(requireReward.let { RewardIntent.Init(it) }), eventRelay)

    /**
     * Reached from the action button. It assigns enter animations, then hides the container and
     * shows the footer, which is the reverse of showPlacesLayout.
     */
    private fun showDetailsLayout() = binding.run {
        container.run {
            animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.slide_up_animation
            )
        }
        footer.run {
            animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_animation)
        }
        container.hide()
        footer.show()
    }

    /**
     * Reached from the toolbar navigation icon. It shows the container again and hides the footer,
     * so the two handlers toggle between the same pair of views.
     */
    private fun showPlacesLayout() = binding.run {
        container.run {
            animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.details_fade_in_animation
            )
        }
        container.show()
        footer.hide()
    }

    override fun bindViewState(viewState: RewardDetailsViewState) {
        val initViewState = viewState.initViewState
        val toggleState = viewState.toggleActivationViewState

        consume(initViewState) {
            observeState { reward ->
                binding.run {
                    Glide.with(requireContext())
                        .load(reward.logoUrl).transform(CircleCrop())
                        .into(image1)
                    // The alpha is changed only for LOCKED, so other states keep the view's
                    // existing alpha.
                    if (reward.state == RewardStatus.LOCKED) image1.alpha = 0.5f
                    caption.text = reward.merchantName
                    val expiresInDays = reward.expiryDate.toLocalDate().daysFromToday()
                    val expiresString = getString(
                        R.string.preview_reward_expires,
                        requireContext().pluralDays(expiresInDays)
                    )
                    // A row whose text is null or empty has only its label view hidden. Its value
                    // view is left as it is.
                    listOf(
                        Triple(row1, value1, expiresString),
                        Triple(row3, value3, reward.minPurchaseMessage),
                        Triple(row2, value2, reward.maxDiscountMessage)
                    ).forEach { (label, value, content) ->
                        if (content.isNullOrEmpty()) {
                            label.hide()
                        } else {
                            value.text = content
                        }
                    }
                    // The lock drawable appears only for LOCKED, and every other state clears the
                    // image.
                    image2.setImageDrawable(
                        when (reward.state) {
                            RewardStatus.LOCKED -> requireContext().drawableOf(R.drawable.lock)
                            RewardStatus.ACTIVE, RewardStatus.UNLOCKED, RewardStatus.UNSPECIFIED -> null
                        }
                    )
                    // The toolbar navigation listener is set only in this branch. The footer
                    // starts hidden in both branches.
                    if (reward.eligiblePlaces.isNullOrEmpty().not()) {
                        subtitle.text = reward.eligiblePlaces
                        actionButton.show()
                        footer.hide()
                        actionButton.setOnClickListener {
                            showDetailsLayout()
                        }
                        toolbar.setNavigationOnClickListener {
                            showPlacesLayout()
                        }
                        // LOCKED uses the negative button style, and every other state gets a
                        // link-style button.
                        actionButton.setButtonType(if (reward.state == RewardStatus.LOCKED) {
                            LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON
                        } else {
                            LoadingButton.ButtonType.LINK_BUTTON
                        })
                    } else {
                        actionButton.hide()
                        footer.hide()
                    }

                    // UNSPECIFIED throws here, after the image and rows have already been filled.
                    // ACTIVE and UNLOCKED both send the same Retry intent and differ only in
                    // button style and text.
                    when (reward.state) {
                        RewardStatus.LOCKED -> {
                            button.hide()
                        }
                        RewardStatus.ACTIVE -> {
                            button.show()
                            button.setOnClickListener {
                                eventRelay.accept(RewardIntent.Retry)
                            }
                            button.setButtonType(LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON)
                            button.setText(R.string.reward_button_mark_as_used)
                        }
                        RewardStatus.UNLOCKED -> {
                            button.show()
                            button.setOnClickListener {
                                eventRelay.accept(RewardIntent.Retry)
                            }
                            button.setButtonType(LoadingButton.ButtonType.POSITIVE_ACTION_BUTTON)
                            button.setText(R.string.reward_button_unlock)
                        }
                        RewardStatus.UNSPECIFIED -> {
                            throw IllegalStateException("cannot Render reward with state ${reward.state.name}")
                        }
                    }

                    // Progress is only shown for locked rewards with a known unlock rule
                    val displayedUnlockRule = reward.unlockRules?.firstOrNull()?.takeIf {
                        // Only the first rule is considered. The result is null when the list is
                        // null or empty, when the reward is not LOCKED, or when that first rule is
                        // UnknownRule.
                        reward.state == RewardStatus.LOCKED && it !is UnlockRule.UnknownRule
                    }

                    if (displayedUnlockRule != null) {
                        group.show()

                        label.text = when (displayedUnlockRule) {
                            is UnlockRule.AmountRule -> displayedUnlockRule.progressStatement
                            is UnlockRule.CountRule -> displayedUnlockRule.progressStatement
                            // Cannot be reached, because takeIf already filtered out UnknownRule.
                            // The branch only makes the when exhaustive.
                            UnlockRule.UnknownRule -> throw IllegalStateException("Can't show progress statement for UnknownRule!")
                        }

                        progress.setProgress(
                            when (displayedUnlockRule) {
                                is UnlockRule.AmountRule -> {
                                    // BigDecimal division to two decimal places, rounding half up.
                                    // For example, current 37 and target 80 gives 0.4625, which
                                    // becomes 0.46f. A zero target makes divide throw
                                    // ArithmeticException.
                                    val progressRatio = displayedUnlockRule.currentAmount.amount
                                        .divide(displayedUnlockRule.targetAmount.amount, 2, RoundingMode.HALF_UP)
                                        .toFloat()
                                    DynamicProgressBar.Mode.Continuous(
                                        progress = progressRatio,
                                        progressLayoutBinding = { parent ->
                                            LinearProgressBinding.inflate(layoutInflater, parent, false)
                                        },
                                        progressBar = { binding -> binding.root },
                                        inactiveColor = requireContext().colorOf(R.color.reward_progress_background),
                                        activeColor = requireContext().colorOf(R.color.secondary_action_active)
                                    )
                                }
                                is UnlockRule.CountRule -> {
                                    // The target and current counts go to the dashed bar
                                    // unchanged. The 4dp gap is converted to pixels for the
                                    // current display.
                                    DynamicProgressBar.Mode.Dashed(
                                        totalCount = displayedUnlockRule.targetCount,
                                        currentCount = displayedUnlockRule.currentCount,
                                        binding = { parent ->
                                            CardViewBinding.inflate(layoutInflater, parent, false)
                                        },
                                        inactiveDashColor = requireContext().colorOf(R.color.reward_progress_background),
                                        activeDashColor = requireContext().colorOf(R.color.secondary_action_active),
                                        gapSize = requireContext().dpToPx(4f).toInt()
                                    )
                                }
                                UnlockRule.UnknownRule -> throw IllegalStateException("Can't show progress for UnknownRule!")
                            }
                        )
                    }

                    // Together with the block above, this means the progress group is shown
                    // exactly when a displayable rule exists.
                    if (displayedUnlockRule == null) {
                        group.hide()
                    }
                }
            }
        }

        consume(toggleState) {
            // The spinner runs on the same button that sent the Retry intent.
            observeLoading { loading ->
                if (loading) {
                    binding.button.startLoading()
                } else {
                    binding.button.stopLoading()
                }
            }
            // A successful toggle sends an empty bundle under this key to the parent
            // FragmentManager and then closes the sheet. Listeners learn only that something
            // changed, not what changed.
            observeState {
                parentFragmentManager.setFragmentResult("REWARD_STATE_CHANGE_RESULT", bundleOf())
                dismiss()
            }
            // ApiError shows its own message. UnknownError and EmptyError fall back to string
            // resources, with EmptyError mapped to the internet error text.
            observeEvents { error ->
                val errorMessage = when (error) {
                    is ViewError.ApiError -> error.message
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showErrorDialogFromFragment(errorMessage)
            }
        }
    }

    /**
     * Returns the instance from viewModels(), which is scoped to this fragment and created lazily
     * on first access.
     */
    override fun provideViewModel(): RewardDetailsViewModel = rewardDetailsViewModel

    /**
     * Applies the full-width bottom sheet dialog style.
     */
    override fun getTheme() = R.style.FullWidthBottomSheetDialogTheme

    /**
     * Passing false leaves attaching the root view to the caller.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DetailsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, once the view hierarchy exists.
        observeFlows()
    }
}
