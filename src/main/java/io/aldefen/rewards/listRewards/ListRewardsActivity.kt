/*
 * Shows the rewards screen: a pull-to-refresh scroll area with a loading skeleton, an error view
 * with retry, a header card for one active reward and a list of rewards with an empty-state
 * footer. User actions go into relays, and getIntents merges them with a one-time initial Init.
 * The base class handles that stream. render then gets a view state with separate loading and
 * rewards parts and updates the shared binding views. A reward tap, from the list or the active
 * card, logs analytics and opens the details dialog. A result posted from there triggers a
 * refresh.
 */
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
import rewards2.RewardsEffect as ListRewardsIntent
import rewards2.LoadingType
import rewards2.RewardsAction
import app.ui.extensions.getColorCompat as color
import app.ui.extensions.getDrawableCompat as colorDrawable
import app.ui.extensions.hide as gone
import app.ui.extensions.makeInvisible as invisible
import app.ui.extensions.getQuantityDays as pluralDays
import ui.tintBackground
import app.ui.extensions.show as visible

class ListRewardsActivity : ListRewardsBaseActivity<ListRewardsIntent, ListRewardViewState, SwipeRefreshBinding>() {

    private lateinit var rewardsAdapter: RewardsAdapter

    /**
     * Gets an Init each time the error view's retry is pressed. As a BehaviorRelay it replays its
     * latest value to a new subscriber.
     */
    private val initSubject = BehaviorRelay.create<ListRewardsIntent.Init>()
    /**
     * Fed by the swipe gesture and by the reward-state-change fragment result. Both send the same
     * RefreshRewardsIntent.
     */
    private val refreshRewardIntent = BehaviorRelay.create<ListRewardsIntent.RefreshRewardsIntent>()

    override val viewModel by viewModels<ListRewardViewModel>()

    override fun createBinding() = SwipeRefreshBinding.inflate(layoutInflater)

    /**
     * Observable.just emits Init once per subscription, so the first load starts without user
     * input. The relays add retries and refreshes after that.
     */
    override fun getIntents(): io.reactivex.Observable<ListRewardsIntent> = io.reactivex.Observable.merge(
        io.reactivex.Observable.just(ListRewardsIntent.Init),
        initSubject,
        refreshRewardIntent
    )

    override fun render(viewState: ListRewardViewState) {
        val loadingViewState = viewState.loadingViewState
        val rewardsViewState = viewState.rewardsViewState
        binding.run {

            // The error view is hidden before any loading display. REFRESH_LAYOUT only starts the
            // spinner and keeps the current content. SHIMMERING swaps the content for the animated
            // skeleton. Any other loading type changes nothing here.
            consume(loadingViewState) {
                observeState {
                    errorView.gone()
                    when (it) {
                        LoadingType.REFRESH_LAYOUT -> {
                            refreshLayout.isRefreshing = true
                        }
                        LoadingType.SHIMMERING -> {
                            scrollView.gone()
                            refreshLayout.visible()
                            skeleton.shimmerContent.visible()
                            skeleton.shimmerContent.startShimmer()
                        }
                        else -> Unit
                    }
                }
            }

            consume(rewardsViewState) {
                observeState {
                    // Each new rewards state jumps back to the top. Once scrollY reaches 0, the
                    // scroll listener set in onCreate enables pull-to-refresh again.
                    scrollView.smoothScrollTo(0, 0)
                    refreshLayout.visible()
                    refreshLayout.isRefreshing = false
                    scrollView.visible()
                    skeleton.shimmerContent.gone()

                    // The payload decides the header card: the active reward's details, the
                    // inactive title with its subtitle, or the inactive title alone.
                    when (val action = it.currentActiveRewardPayload) {
                        is RewardsAction.AvailableActiveRewards -> bindActiveReward(this@run, action.reward)
                        RewardsAction.LoadRewards -> showInactiveRewards(this@run)
                        RewardsAction.RetryRewards -> showInactiveRewardsWithoutSubtitle(this@run)
                    }

                    // An empty list shows the footer and submits an empty list, so items from an
                    // earlier load are not left in the adapter.
                    val isRewardEmpty = it.rewardsList.isEmpty()
                    if (isRewardEmpty) {
                        list.gone()
                        footer.visible()
                        rewardsAdapter.submitList(emptyList())
                    } else {
                        list.visible()
                        footer.gone()
                        rewardsAdapter.submitList(it.rewardsList)
                    }
                }

                // An error event hides the content and the skeleton and stops both loading
                // indicators. The error view is the only thing left showing.
                observeEvents {
                    refreshLayout.visible()
                    refreshLayout.isRefreshing = false
                    scrollView.gone()
                    skeleton.shimmerContent.gone()
                    skeleton.shimmerContent.stopShimmer()

                    // API errors show their own message. An EmptyError shows the
                    // internet-connection subtitle, and an UnknownError shows the general error
                    // subtitle.
                    val message: String = when (it) {
                        is ViewError.ApiError -> it.message
                        ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                    }
                    // Retry sends Init through initSubject, which runs the same path as the first
                    // load.
                    errorView.showErrorWithRetry(message) {
                        initSubject.accept(ListRewardsIntent.Init)
                    }
                    errorView.visible()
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
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                refreshLayout.isEnabled = scrollView.scrollY == 0
            })
            refreshLayout.setOnRefreshListener { refreshRewardIntent.accept(ListRewardsIntent.RefreshRewardsIntent) }

            // The click handler sends the same "Reward Clicked" event, tagged with the reward's
            // state name, to two analytics sinks. It then shows the details as a dialog fragment
            // with no tag.
            rewardsAdapter = RewardsAdapter {
                // Tracking Analytics
                AnalyticsFacade.trackEventWithMetadata(
                    name = "Reward Clicked",
                    metadata = "reward_state" to it.state.name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    name = "Reward Clicked",
                    metadata = "reward_state" to it.state.name
                )

                // Open reward details
                RewardDetailsFragment
                    .newInstance(it)
                    .show(supportFragmentManager, null)
            }
            list.adapter = rewardsAdapter

            // Any result posted under this key reloads the list, so state changes made in the
            // details dialog show up on return. The activity is passed as lifecycle owner, so
            // results are delivered only while it is at least started.
            supportFragmentManager.setFragmentResultListener(
                "REWARD_STATE_CHANGE_RESULT",
                this@ListRewardsActivity
            ) { _, _ ->
                refreshRewardIntent.accept(ListRewardsIntent.RefreshRewardsIntent)
            }
        }
    }

    /**
     * Hides the inactive header and hint, and shows the group of active-reward views. The logo
     * loads into a circle crop, with the placeholder drawable shown until it arrives.
     */
    private fun bindActiveReward(binding: SwipeRefreshBinding, reward: RewardRaw) {
        binding.run {
            header.gone()
            hint.gone()
            group.visible()
            Glide.with(this@ListRewardsActivity)
                .load(reward.logoUrl)
                .placeholder(colorDrawable(R.drawable.reward_placeholder))
                .transform(CircleCrop())
                .into(icon)

            // The overlay click is set again on every bind, so it always opens the reward bound
            // most recently. The inactive variants clear it.
            overlay.setOnClickListener {
                // Tracking Analytics
                AnalyticsFacade.trackEventWithMetadata(
                    name = "Reward Clicked",
                    metadata = "reward_state" to reward.state.name
                )
                AnalyticsFacade.trackEventWithMetadataInFirebase(
                    name = "Reward Clicked",
                    metadata = "reward_state" to reward.state.name
                )

                RewardDetailsFragment
                    .newInstance(reward)
                    .show(supportFragmentManager, null)
            }
            // backgroundColor and accentColor must be strings that Color.parseColor accepts, such
            // as "#RRGGBB". Otherwise parseColor throws IllegalArgumentException.
            overlay.tintBackground(Color.parseColor(reward.backgroundColor))

            // One accent color is used for the merchant name, the short description, and the
            // caption text and its icon.
            val textColor = Color.parseColor(reward.accentColor)
            message.setTextColor(textColor)
            message.text = reward.merchantName

            action.setTextColor(textColor)
            action.text = reward.shortDescription

            val expiryDate = reward.expiryDate
                .toLocalDate()
            // The day count from daysFromToday picks the plural form. For example, 3 becomes
            // pluralDays(3), which is then placed into the reward_expires_in string.
            val days = expiryDate.daysFromToday()
            caption.text = getString(R.string.reward_expires_in, this@ListRewardsActivity.pluralDays(days))
            // A ColorStateList with one empty state set matches every view state, so the caption's
            // compound drawables always take the accent color.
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

    /**
     * Used for LoadRewards. It resets the overlay tint and text colors that bindActiveReward may
     * have set, and removes the overlay click so the inactive card does nothing when tapped.
     */
    private fun showInactiveRewards(binding: SwipeRefreshBinding) {
        binding.run {
            group.gone()
            header.visible()
            hint.visible()
            overlay.tintBackground(this@ListRewardsActivity.color(R.color.inactive_reward_background))
            header.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            header.text = getString(R.string.inactive_reward_title)
            hint.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            hint.text = getString(R.string.inactive_reward_subtitle)
            overlay.setOnClickListener(null)
        }
    }

    /**
     * Used for RetryRewards. It matches showInactiveRewards, except the hint subtitle stays
     * hidden.
     */
    private fun showInactiveRewardsWithoutSubtitle(binding: SwipeRefreshBinding) {
        binding.run {
            group.gone()
            hint.gone()
            overlay.tintBackground(this@ListRewardsActivity.color(R.color.inactive_reward_background))
            header.visible()
            header.setTextColor(this@ListRewardsActivity.color(R.color.inactive_reward_text))
            header.text = getString(R.string.inactive_reward_title)
            overlay.setOnClickListener(null)
        }
    }
}
