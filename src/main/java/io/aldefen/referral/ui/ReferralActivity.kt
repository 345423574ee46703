/*
 * Runs the referral screen, which shows the user's invitation code and reward, lets them share the
 * invitation text or copy the code, and links to AllReferralActivity. render reacts to two
 * independent sub-states of the view model. The referral data state switches between a progress
 * indicator and the content and binds texts and buttons. The referred friends state drives the
 * "see all" link. getIntents immediately asks for closing and for loading referred friends.
 * onCreate may switch the theme before the base setup and records where the screen was opened
 * from.
 */
package io.aldefen.referral.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import analytics.AnalyticsFacade
import databinding.ActivityReferralBinding
import extensions.lazyNone
import app.navigation.Referral.ReferralSource as StartSource
import io.aldefen.referral.presentation.ReferralViewModel
import java.math.BigDecimal
import resources.R
import app.referral2.ReferralEvent
import app.referral2.ReferralViewState
import app.ui.extensions.getDrawableCompat as drawable
import app.ui.extensions.hide
import app.ui.extensions.show

internal class ReferralActivity :
    ReferralBaseActivity<ReferralEvent, ReferralViewState, ActivityReferralBinding>() {
    override val viewModel: ReferralViewModel by viewModels()

    private val isFromGarlaRo: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        intent.getBooleanExtra("EXTRA_IS_FROM_SIGN_UP_QUEUE", false)
    }

    /**
     * Casting a missing extra to the non-null type throws, and startSource is first read in
     * onCreate, so every launch must supply this extra.
     */
    private val startSource: StartSource by lazyNone {
        intent.getSerializableExtra("REFERRAL_SCREEN_START_SOURCE_EXTRA") as StartSource
    }

    private fun shareReferralCode(invitation: String) {
        AnalyticsFacade.trackEvent("Invite a Friend Clicked")
        AnalyticsFacade.trackEventInFirebase("Invite a Friend Clicked")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, invitation)
            type = "text/plain"
        }
        // A null title lets the system chooser use its default heading.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    private fun copyReferralCode(code: String) {
        AnalyticsFacade.trackEvent("Referral Code Copied")
        AnalyticsFacade.trackEventInFirebase("Referral Code Copied")
        val clipboard = androidx.core.content.ContextCompat.getSystemService(this, ClipboardManager::class.java) as ClipboardManager
        // Only the plain text of the code is placed on the clipboard; the label is descriptive
        // metadata.
        val clip = ClipData.newPlainText("northwind referrer code", code)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.referral_code_copied), Toast.LENGTH_SHORT).show()
    }

    override fun render(viewState: ReferralViewState) {
        val referralViewState = viewState.referralDataViewState
        val referredFriendsViewState = viewState.referredFriendsViewState

        consume(referredFriendsViewState) {
            observeLoading {
                // The link stays hidden until a state with at least one referral arrives and shows
                // it again.
                if (it) {
                    binding.showAllTv.hide()
                }
            }
            observeState { state ->
                if (state.pending.isEmpty() && state.completed.isEmpty()) {
                    binding.showAllTv.hide()
                } else {
                    binding.showAllTv.show()
                    // The Intent captures the state from this render, so a later state replaces
                    // both it and the click listener.
                    val intent = AllReferralActivity.createIntent(this@ReferralActivity, state)
                    binding.showAllTv.setOnClickListener {
                        startActivity(intent)
                    }
                }
                // For example, three pending referrals format see_all_referrals_pending with 3,
                // while zero pending uses the plain text regardless of completed ones.
                val textId = if (state.pending.isEmpty()) {
                    getString(R.string.see_all_referrals)
                } else {
                    getString(R.string.see_all_referrals_pending, state.pending.size)
                }
                binding.showAllTv.text = textId
            }
        }

        consume(referralViewState) {
            // Content and spinner are toggled together so exactly one of them is visible.
            observeLoading {
                if (it) {
                    binding.parentLayout.hide()
                    binding.loadingProgress.show()
                } else {
                    binding.parentLayout.show()
                    binding.loadingProgress.hide()
                }
            }
            observeState { dataViewState ->
                binding.inviteFriendBtn.setOnClickListener {
                    AnalyticsFacade.trackAdjustEvent()
                    shareReferralCode(dataViewState.invitation)
                }
                binding.referralCodeBtn.setOnClickListener {
                    AnalyticsFacade.trackAdjustEvent()
                    copyReferralCode(dataViewState.code)
                }

                // BigDecimal comparison ignores scale, so an amount of 0.00 also selects the
                // no-reward icon.
                val icon =
                    if (dataViewState.reward.amount > BigDecimal.ZERO)
                        R.drawable.ic_referral_reward
                    else
                        R.drawable.ic_referral_no_reward
                binding.rewardIv.setImageDrawable(drawable(icon))
                binding.titleTv.text = dataViewState.title
                binding.descriptionTv.text = dataViewState.description
                binding.referralCodeBtn.text =
                    getString(R.string.copy_referral_code, dataViewState.code)
            }
        }
    }

    /**
     * Both events are emitted synchronously on subscription, Close first, then GetReferredFriends.
     */
    override fun getIntents(): io.reactivex.Observable<ReferralEvent> = io.reactivex.Observable.merge(
        io.reactivex.Observable.just(ReferralEvent.Close),
        io.reactivex.Observable.just(ReferralEvent.GetReferredFriends)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The sign-up queue flow uses its own theme and navigation icon.
        if (isFromGarlaRo) {
            // The theme has to be set before super.onCreate, because the views are created there
            // and would otherwise keep the default theme.
            setTheme(R.style.GarlaRoTheme)
        }

        super.onCreate(savedInstanceState)

        // The same event and source name go to both analytics backends.
        AnalyticsFacade.trackEventWithMetadata(
            "Referral Screen Opened",
            "from" to startSource.name
        )
        AnalyticsFacade.trackEventWithMetadataInFirebase(
            "Referral Screen Opened",
            "from" to startSource.name
        )

        val iconId = if (isFromGarlaRo) {
            R.drawable.ic_navigation_sign_up_queue
        } else {
            R.drawable.ic_navigation_default
        }
        binding.toolbar.navigationIcon = androidx.core.content.ContextCompat.getDrawable(this, iconId)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun createBinding(): ActivityReferralBinding =
        ActivityReferralBinding.inflate(layoutInflater)
}
