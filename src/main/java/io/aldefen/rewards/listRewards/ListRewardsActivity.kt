package io.aldefen.rewards.listRewards

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import analytics.AnalyticsFacade
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.ui.screens.SwipeRefreshBinding
import rewards.details.RewardDetailsFragment
import extensions.daysFromToday
import io.aldefen.rewards.data.RewardRaw
import io.aldefen.rewards.listRewards.presentation.ListRewardViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import mvi.ViewError
import rewards.R
import rewards2.ListRewardViewState
import rewards2.ListRewardsIntent
import rewards2.LoadingType
import rewards2.RewardsAction
import ui.color
import ui.colorDrawable
import ui.gone
import ui.hide
import ui.invisible
import ui.pluralDays
import ui.tintBackground
import ui.visible

/**
 * Lists rewards and shows either the single active reward card or an inactive placeholder above
 * the list.
 */
class ListRewardsActivity : ListRewardsBaseActivity<ListRewardsIntent, ListRewardViewState, SwipeRefreshBinding>() {

    private lateinit var rewardsAdapter: RewardsAdapter

    private val initSubject = BehaviorRelay.create<ListRewardsIntent.Init>()
    private val refreshRewardIntent = BehaviorRelay.create<ListRewardsIntent.RefreshRewardsIntent>()

    override val viewModel by viewModels<ListRewardViewModel>()

    override fun createBinding() = SwipeRefreshBinding.inflate(layoutInflater)

    override fun intents(): io.reactivex.Observable<ListRewardsIntent> = io.reactivex.Observable.merge(
        io.reactivex.Observable.just(ListRewardsIntent.Init),
        initSubject,
        refreshRewardIntent
    )

    override fun render(viewState: ListRewardViewState) {
        val loadingViewState = viewState.loadingViewState
        val rewardsViewState = viewState.rewardsViewState
        binding.run {

            loadingViewState.consume {
                observeState {
                    errorLayout.gone()
                    when (it) {
                        LoadingType.REFRESH_LAYOUT -> {
                            // A refresh keeps the current content on screen and only shows the
                            // spinner. Shimmering hides the content while the placeholder layout
                            // is shown.
                            pullRefresh.isRefreshing = true
                        }
                        LoadingType.SHIMMERING -> {
                            parentLayout.gone()
                            pullRefresh.invisible()
                            loadingLayout.shimmeringParent.visible()
                            loadingLayout.shimmeringParent.c()
                        }
                        else -> Unit
                    }
                }
            }

            rewardsViewState.consume {
                observeState {
                    // Returning to scrollY 0 also lets the scroll listener re-enable
                    // pull-to-refresh after new data arrives.
                    parentLayout.smoothScrollTo(0, 0)
                    pullRefresh.hide()
                    pullRefresh.isRefreshing = false
                    parentLayout.visible()
                    loadingLayout.shimmeringParent.gone()

                    // The same binding is reused on every render, so each branch sets the
                    // visibility of both the active and inactive views rather than relying on the
                    // previous state.
                    when (val action = it.currentActiveRewardPayload) {
                        is RewardsAction.AvailableActiveRewards -> bindActiveReward(this@run, action.reward)
                        RewardsAction.LoadRewards -> showInactiveRewards(this@run)
                        RewardsAction.RetryRewards -> showInactiveRewardsWithoutSubtitle(this@run)
                    }

                    val isRewardEmpty = it.rewardsList.isEmpty()
                    if (isRewardEmpty) {
                        rewardsRv.gone()
                        emptyRewardListTitleTv.visible()
                        // An empty list is still submitted so the adapter drops rewards from an
                        // earlier render.
                        rewardsAdapter.submitList(emptyList())
                    } else {
                        rewardsRv.visible()
                        emptyRewardListTitleTv.gone()
                        rewardsAdapter.submitList(it.rewardsList)
                    }
                }

                // The error path hides both the content and the shimmer layout, so only the error
                // layout remains visible.
                observeEvents {
                    pullRefresh.invisible()
                    pullRefresh.isRefreshing = false
                    parentLayout.gone()
                    loadingLayout.shimmeringParent.gone()
                    loadingLayout.shimmeringParent.d()

                    val message: String = when (it) {
                        is ViewError.ApiError -> it.message
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    }
                    errorLayout.showErrorWithRetry(message) {
                        // Retry sends the same Init intent that starts the first load.
                        initSubject.accept(ListRewardsIntent.Init)
                    }
                    errorLayout.visible()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            // Set custom action to toolbar
            toolbar.setNavigationOnClickListener { onBackPressed() }

            // Pull-to-refresh is only enabled while the content is scrolled to the top
            parentLayout.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                pullRefresh.isEnabled = parentLayout.scrollY == 0
            })
            pullRefresh.setOnRefreshListener { refreshRewardIntent.accept(ListRewardsIntent.RefreshRewardsIntent) }

            // Every reward click sends the same event name and metadata to both analytics calls,
            // so changes must be made to both.
            rewardsAdapter = RewardsAdapter {
                // Tracking Analytics
                AnalyticsFacade.trackEvent(
                    name = "Reward Clicked",
                    metadata = "reward_state" to it.state.name
                )
                AnalyticsFacade.trackEventInFirebase(
                    name = "Reward Clicked",
                    metadata = "reward_state" to it.state.name
                )

                // Open reward details
                RewardDetailsFragment
                    .newInstance(it)
                    .show(supportFragmentManager, null)
            }
            rewardsRv.adapter = rewardsAdapter

            // Any result under this key triggers a refresh and the bundle is ignored. Passing the
            // activity as lifecycle owner removes the listener when the activity is destroyed.
            supportFragmentManager.setFragmentResultListener(
                "REWARD_STATE_CHANGE_RESULT",
                this@ListRewardsActivity
            ) { _, _ ->
                refreshRewardIntent.accept(ListRewardsIntent.RefreshRewardsIntent)
            }
        }
    }

    /**
     * Shows the active reward card with colors, texts and expiry taken from the reward, hiding the
     * inactive texts.
     */
    private fun bindActiveReward(binding: SwipeRefreshBinding, reward: RewardRaw) {
        binding.run {
            inActiveRewardTitleTv.gone()
            inActiveRewardSubtitleTv.gone()
            activeRewardGroup.visible()
            Glide.with(this@ListRewardsActivity)
                .load(reward.imageUrl)
                .Y(colorDrawable(R.drawable.reward_placeholder))
                .transform(CircleCrop())
                .into(icon)

            // This duplicates the adapter's click tracking for the active reward card and must
            // stay in sync with it.
            activeRewardBg.setOnClickListener {
                // Tracking Analytics
                AnalyticsFacade.trackEvent(
                    name = "Reward Clicked",
                    metadata = "reward_state" to reward.state.name
                )
                AnalyticsFacade.trackEventInFirebase(
                    name = "Reward Clicked",
                    metadata = "reward_state" to reward.state.name
                )

                RewardDetailsFragment
                    .newInstance(reward)
                    .show(supportFragmentManager, null)
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string, so
            // backgroundColor and textColor must be forms like "#RRGGBB" or "#AARRGGBB".
            activeRewardBg.tintBackground(Color.parseColor(reward.backgroundColor))

            val textColor = Color.parseColor(reward.textColor)
            message.setTextColor(textColor)
            message.text = reward.title

            action.setTextColor(textColor)
            action.text = reward.subtitle

            val expiryDate = reward.expiryDate
                .toLocalDate()
            val days = expiryDate.daysFromToday()
            caption.text = getString(R.string.reward_expires_in, this@ListRewardsActivity.pluralDays(days))
            // A ColorStateList with one empty state set matches every view state, so the caption's
            // compound drawable is always tinted with the reward's text color.
            TextViewCompat.setCompoundDrawableTintList(
                caption,
                ColorStateList(
                    arrayOf(IntArray(0)),
                    intArrayOf(textColor)
                )
            )
            caption.setTextColor(textColor)
        }
    }

    private fun showInactiveRewards(binding: SwipeRefreshBinding) {
        binding.run {
            activeRewardGroup.gone()
            inActiveRewardTitleTv.visible()
            inActiveRewardSubtitleTv.visible()
            activeRewardBg.tintBackground(this@ListRewardsActivity.color(R.color.inactive_reward_background))
            inActiveRewardTitleTv.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            inActiveRewardTitleTv.text = getString(R.string.inactive_reward_title)
            inActiveRewardSubtitleTv.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            inActiveRewardSubtitleTv.text = getString(R.string.inactive_reward_subtitle)
            // The listener is cleared so the inactive card cannot open details for an active
            // reward bound earlier to the same view.
            activeRewardBg.setOnClickListener(null)
        }
    }

    /**
     * Used for RetryRewards. It matches showInactiveRewards but hides the subtitle.
     */
    private fun showInactiveRewardsWithoutSubtitle(binding: SwipeRefreshBinding) {
        binding.run {
            activeRewardGroup.gone()
            inActiveRewardSubtitleTv.gone()
            activeRewardBg.tintBackground(this@ListRewardsActivity.color(R.color.inactive_reward_background))
            inActiveRewardTitleTv.visible()
            inActiveRewardTitleTv.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            inActiveRewardTitleTv.text = getString(R.string.inactive_reward_title)
            activeRewardBg.setOnClickListener(null)
        }
    }
}
