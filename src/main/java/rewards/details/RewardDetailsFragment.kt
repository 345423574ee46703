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
import io.aldefen.rewards.data.RewardStatus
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
import vz.colorOf
import vz.dpToPx
import vz.drawableOf
import vz.hide
import vz.pluralDays
import vz.show
import io.reactivex.Observable
import app.dialog.showErrorDialogFromFragment

class RewardDetailsFragment : BaseRewardFragment<RewardIntent, RewardDetailsViewState, DetailsBinding>() {

    companion object {
        fun create(rewardRaw: RewardRaw) = RewardDetailsFragment().apply {
            arguments = bundleOf("REWARD_EXTRA" to rewardRaw)
        }
    }

    /**
     * Throws unless the fragment was built through create(), which stores the reward under the
     * same key.
     */
    private val requireReward: RewardRaw
        get() = arguments?.getParcelable<RewardRaw>("REWARD_EXTRA")
            ?: throw kotlin.IllegalArgumentException("Required value was null.")

    private val eventRelay: PublishRelay<RewardIntent.Retry> = PublishRelay.create()

    private val rewardDetailsViewModel: RewardDetailsViewModel by viewModels()

    /**
     * The Init intent is built from the arguments reward, so it depends on create() having been
     * used.
     */
    override fun intents(): Observable<RewardIntent> = Observable.merge(Observable.just(requireReward.let { RewardIntent.Init(it) }), eventRelay)

    /**
     * Hides the details and shows the eligible places; showPlacesLayout reverses the swap.
     */
    private fun showDetailsLayout() = binding.run {
        rewardDetailsContainer.run {
            animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.slide_up_animation
            )
        }
        eligiblePlacesContainer.run {
            animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_animation)
        }
        rewardDetailsContainer.hide()
        eligiblePlacesContainer.show()
    }

    private fun showPlacesLayout() = binding.run {
        rewardDetailsContainer.run {
            animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.details_fade_in_animation
            )
        }
        rewardDetailsContainer.show()
        eligiblePlacesContainer.hide()
    }

    override fun bindViewState(viewState: RewardDetailsViewState) {
        val initViewState = viewState.initViewState
        val toggleState = viewState.toggleActivationViewState

        initViewState.consume {
            observeState { reward ->
                binding.run {
                    Glide.with(requireContext())
                        .load(reward.imageUrl).transform(CircleCrop())
                        .into(image1)
                    // Locked rewards are shown dimmed at half opacity.
                    if (reward.status == RewardStatus.LOCKED) image1.alpha = 0.5f
                    caption.text = reward.title
                    val expiresInDays = daysFromToday(reward.expiryDate.toLocalDate())
                    val expiresString = getString(
                        R.string.preview_reward_expires,
                        requireContext().pluralDays(expiresInDays)
                    )
                    // Rows are paired by label view, value view and text. Null or empty text hides
                    // only the label view and leaves the value untouched.
                    listOf(
                        Triple(row1, value1, expiresString),
                        Triple(row3, value3, reward.extraInfo),
                        Triple(row2, value2, reward.terms)
                    ).forEach { (label, value, content) ->
                        if (content.isNullOrEmpty()) {
                            label.hide()
                        } else {
                            value.text = content
                        }
                    }
                    image2.setImageDrawable(
                        when (reward.status) {
                            RewardStatus.LOCKED -> requireContext().drawableOf(R.drawable.lock)
                            RewardStatus.ACTIVE, RewardStatus.UNLOCKED, RewardStatus.UNSPECIFIED -> null
                        }
                    )
                    if (reward.eligiblePlaceName.isNullOrEmpty().not()) {
                        subtitle.text = reward.eligiblePlaceName
                        eligiblePlaceBtn.show()
                        // The places container starts hidden and is only revealed by the eligible
                        // place button.
                        eligiblePlacesContainer.hide()
                        eligiblePlaceBtn.setOnClickListener {
                            showDetailsLayout()
                        }
                        // Toolbar navigation returns from the places view to the details view.
                        toolbar.setNavigationOnClickListener {
                            showPlacesLayout()
                        }
                        // A locked reward shows the place button in the negative style; otherwise
                        // it is a link.
                        eligiblePlaceBtn.buttonType = if (reward.status == RewardStatus.LOCKED) {
                            LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON
                        } else {
                            LoadingButton.ButtonType.LINK_BUTTON
                        }
                    } else {
                        eligiblePlaceBtn.hide()
                        eligiblePlacesContainer.hide()
                    }

                    when (reward.status) {
                        RewardStatus.LOCKED -> {
                            toggleActivationBtn.hide()
                        }
                        RewardStatus.ACTIVE -> {
                            toggleActivationBtn.show()
                            toggleActivationBtn.setOnClickListener {
                                // ACTIVE and UNLOCKED both send the same Retry intent; only the
                                // button style and text differ.
                                eventRelay.accept(RewardIntent.Retry)
                            }
                            toggleActivationBtn.buttonType = LoadingButton.ButtonType.NEGATIVE_ACTION_BUTTON
                            toggleActivationBtn.setText(R.string.reward_button_mark_as_used)
                        }
                        RewardStatus.UNLOCKED -> {
                            toggleActivationBtn.show()
                            toggleActivationBtn.setOnClickListener {
                                eventRelay.accept(RewardIntent.Retry)
                            }
                            toggleActivationBtn.buttonType = LoadingButton.ButtonType.POSITIVE_ACTION_BUTTON
                            toggleActivationBtn.setText(R.string.reward_button_unlock)
                        }
                        RewardStatus.UNSPECIFIED -> {
                            // A reward with UNSPECIFIED status cannot be rendered; reaching this
                            // crashes the screen.
                            throw IllegalStateException("cannot Render reward with state ${reward.status.name}")
                        }
                    }

                    // Progress is only shown for locked rewards with a known unlock rule
                    val displayedUnlockRule = reward.unlockRules?.firstOrNull()?.takeIf {
                        // Only the first unlock rule is considered. Non-locked rewards and
                        // UnknownRule yield null, which hides the progress group below.
                        reward.status == RewardStatus.LOCKED && it !is UnlockRule.UnknownRule
                    }

                    if (displayedUnlockRule != null) {
                        progressGroup.show()

                        label.text = when (displayedUnlockRule) {
                            is UnlockRule.AmountRule -> displayedUnlockRule.progressStatement
                            is UnlockRule.CountRule -> displayedUnlockRule.progressStatement
                            // Never reached, because UnknownRule is filtered out above. The branch
                            // only keeps the when exhaustive.
                            UnlockRule.UnknownRule -> throw IllegalStateException("Can't show progress statement for UnknownRule!")
                        }

                        progress.setProgress(
                            when (displayedUnlockRule) {
                                is UnlockRule.AmountRule -> {
                                    // BigDecimal division to two decimals with HALF_UP, so 1 of 3
                                    // gives 0.33 and 2 of 3 gives 0.67. A zero target amount makes
                                    // the division throw, and the result is not clamped to 1 here.
                                    val progressRatio = displayedUnlockRule.currentAmount.amount
                                        .divide(displayedUnlockRule.targetAmount.amount, 2, RoundingMode.HALF_UP)
                                        .toFloat()
                                    DynamicProgressBar.Mode.ContinuousMode(
                                        progress = progressRatio,
                                        inflateProgressBar = { parent ->
                                            LinearProgressBinding.inflate(layoutInflater, parent, false)
                                        },
                                        progressBarId = { binding -> binding.root },
                                        backgroundTint = requireContext().colorOf(R.color.reward_progress_background),
                                        progressTint = requireContext().colorOf(R.color.secondary_action_active)
                                    )
                                }
                                is UnlockRule.CountRule -> {
                                    // One dash per unit of the target, filled up to the current
                                    // count; for example 2 of 5 fills two of five dashes.
                                    DynamicProgressBar.Mode.DashedMode(
                                        maximum = displayedUnlockRule.targetCount,
                                        progress = displayedUnlockRule.currentCount,
                                        inflateProgressBar = { parent ->
                                            CardViewBinding.inflate(layoutInflater, parent, false)
                                        },
                                        backgroundTint = requireContext().colorOf(R.color.reward_progress_background),
                                        progressTint = requireContext().colorOf(R.color.secondary_action_active),
                                        dividerWidth = requireContext().dpToPx(4f).toInt()
                                    )
                                }
                                // Unreachable for the same reason as the label branch; it keeps
                                // the when exhaustive.
                                UnlockRule.UnknownRule -> throw IllegalStateException("Can't show progress for UnknownRule!")
                            }
                        )
                    }

                    // Covers both the case of no rules and the case of a filtered rule, so a stale
                    // progress group is not left visible.
                    if (displayedUnlockRule == null) {
                        progressGroup.hide()
                    }
                }
            }
        }

        toggleState.consume {
            observeLoading { loading ->
                if (loading) {
                    binding.toggleActivationBtn.startLoading()
                } else {
                    binding.toggleActivationBtn.stopLoading()
                }
            }
            observeState {
                // The parent is notified through this key with an empty bundle before the sheet
                // closes. Any listener must use the same key string.
                parentFragmentManager.setFragmentResult("REWARD_STATE_CHANGE_RESULT", bundleOf())
                dismiss()
            }
            observeEvents { error ->
                val errorMessage = when (error) {
                    is ViewError.ApiError -> error.message
                    // Unknown errors and empty errors map to different fallback strings; API
                    // errors show the server message.
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                }
                showErrorDialogFromFragment(errorMessage)
            }
        }
    }

    override fun provideViewModel(): RewardDetailsViewModel = rewardDetailsViewModel

    override fun getTheme() = R.style.FullWidthBottomSheetDialogTheme

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DetailsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Flows are observed only after the base view setup, so the binding exists when states
        // arrive.
        observeFlows()
    }
}
