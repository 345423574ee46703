/*
 * Shows the user's profile screen. It fills in the name, initials, round avatar, username and the
 * referral card, and wires taps to settings, fees, limits, referral, the picture chooser and help.
 * Intents reach the view model through the stream that getIntents returns: one at start, then one
 * more each time settings (request code 413) or the picture chooser comes back with RESULT_OK.
 * Each ProfileViewState goes to render, which passes the payload to updateProfile and rebuilds the
 * click targets. When the launching extras ask for it, onCreate also opens help right away.
 */
package io.aldefen.profile.main_profile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import analytics.AnalyticsFacade
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import bindings.ActivityProfileBinding
import com.bumptech.glide.Glide
import norbevo.NorbeVoManager
import extensions.lazyNone
import io.aldefen.profile.fees.FeesDetailsActivity
import io.aldefen.profile.limits.LimitsDetailsActivity
import io.aldefen.profile.main_profile.presentation.ProfileViewModel
import io.aldefen.profile.settings.ui.SettingsActivity
import app.navigation.ChooseProfilePicture
import app.navigation.Referral
import profile.ProfilePayload
import profile.ProfileSingletonIntent
import profile.ProfileViewState
import resources.AppStrings
import resources.R_drawable
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible

internal class ProfileActivity : ProfileBaseActivity<ProfileSingletonIntent, ProfileViewState, ActivityProfileBinding>() {

    override val viewModel: ProfileViewModel by viewModels()

    /**
     * Read in onCreate, so a missing extras bundle throws here, while a bundle without the key
     * gives false because Bundle.getBoolean defaults to false.
     */
    private val startHelpFlag by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(intent.extras?.getBoolean("EXTRA_START_HELP"))
    }
    /**
     * Only read when startHelpFlag is true, so extras exist by then; a missing key gives null,
     * which onCreate treats as "show conversations" instead of opening a deep link.
     */
    private val helpDeepLink by lazyNone {
        requireNotNull(intent.extras).getString("HELP_DEEP_LINK")
    }

    /**
     * Carries reload requests into getIntents; a PublishRelay keeps nothing, so a value pushed
     * before anyone subscribes is lost.
     */
    private val profileIntentSubject = com.jakewharton.rxrelay2.PublishRelay.create<ProfileSingletonIntent>()

    /**
     * Shared by launchInvite for all three avatar and share taps; the result goes to
     * onReferralResult.
     */
    private val referralLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onReferralResult(result)
    }

    /**
     * Read by onCreate only when startHelpFlag is true, and by onHelpClicked, so it must be
     * assigned before either of those runs or access throws.
     */
    lateinit var norbeVoManager: NorbeVoManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // result of the settings screen started with request code 413
        if(requestCode == 413 && resultCode == Activity.RESULT_OK)  {
            profileIntentSubject.accept(ProfileSingletonIntent)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            // Built once per onCreate, and every tap on the icon reuses it.
            val referralIntentForResultIntent = Referral.createIntent(
                context = this@ProfileActivity,
                source = Referral.ReferralSource.PROFILE
            )
            profileCreateAccountIcon.setOnClickListener { referralClickView ->
                startReferral(referralIntentForResultIntent, referralClickView)
            }
            helpCard.setOnClickListener(::onHelpClicked)

            // This runs on each onCreate, so a recreated activity that keeps the same extras opens
            // help again.
            if(startHelpFlag) {
                if (helpDeepLink == null) {
                    norbeVoManager.showConversations()
                } else {
                    norbeVoManager.openDeeplink(requireNotNull(helpDeepLink))
                }
            }

            profileImage.setOnClickListener(::onInviteClicked)
            profileShare.setOnClickListener(::onShareClicked)
            editProfileImageIcon.setOnClickListener(::onEditClicked)
            profileToolbar.setNavigationOnClickListener(::onBackClicked)
        }
    }

    override fun render(viewState: ProfileViewState) {
        with(binding) {
            consume(viewState) {
                observeState { profilePayload ->
                    updateProfile(profilePayload)

                    // Rebuilt on each state, so settings always opens with the latest profile and
                    // referral.
                    val settingsIntent = Intent(
                        SettingsActivity.createIntent(
                            this@ProfileActivity,
                            profilePayload.profile,
                            profilePayload.referral
                        )
                    )

                    // Request code 413 pairs with the check in onActivityResult, which asks for a
                    // reload on RESULT_OK.
                    settingsCard.setOnClickListener {
                            startActivityForResult(
                                settingsIntent,
                                413
                            )
                    }

                    feesDetailsViewSelect.setOnClickListener {
                        startActivity(FeesDetailsActivity.createIntent(this@ProfileActivity))
                    }

                    // Limits stay hidden and get no listener when canShowLimits is false; a later
                    // state with true shows them and adds the listener.
                    limitsView.apply {
                        if (profilePayload.canShowLimits) {
                            visible()
                            setOnClickListener {
                                startActivity(
                                    LimitsDetailsActivity.createIntent(this@ProfileActivity)
                                )
                            }
                        } else {
                            gone()
                        }
                    }
                }
            }
        }
    }

    private fun updateProfile(profilePayload: ProfilePayload) {
        with(binding) {
            val profile = profilePayload.profile
            val hasReward = profilePayload.hasReward
            profileName.text = profile.name
            profileShare.text = profile.initials
            Glide.with(profileImage)
                .load(profile.imageUrl)
                .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(profileImage)
            profileTelNum.text = getString(
                AppStrings.profile_username, profile.username
            )
            // hasReward picks one of two matching sets of icon, background, HTML title and
            // subtitle; both branches set every field, so switching states leaves no stale value.
            if (hasReward) {
                profileCreateAccountImage.setImageResource(R_drawable.ic_referral_reward)
                profileCreateAccountIcon.setBackground(
                    this@ProfileActivity.getDrawableCompat(R_drawable.bg_referral_reward)
                )
                profileCreateAccount.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(AppStrings.referral_reward_title),
                    63
                )
                referralReward.text = getString(AppStrings.referral_reward_subtitle)
            } else {
                profileCreateAccountImage.setImageResource(R_drawable.ic_referral_invite)
                profileCreateAccountIcon.setBackground(
                    this@ProfileActivity.getDrawableCompat(R_drawable.bg_referral_invite)
                )
                profileCreateAccount.text = androidx.core.text.HtmlCompat.fromHtml(
                    getString(AppStrings.referral_invite_title),
                    63
                )
                referralReward.text = getString(AppStrings.referral_invite_subtitle)
            }
        }
    }

    override fun createBinding(): ActivityProfileBinding =
        ActivityProfileBinding.inflate(layoutInflater)

    /**
     * Emits ProfileSingletonIntent once when subscribed, then again for each value the relay gets,
     * so the same intent covers both the first load and every reload.
     */
    override fun getIntents(): io.reactivex.Observable<ProfileSingletonIntent> =
        io.reactivex.Observable.merge(io.reactivex.Observable.just(ProfileSingletonIntent), profileIntentSubject)

    /**
     * Any code other than RESULT_OK, cancel included, leaves the screen as it is.
     */
    private fun onReferralResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            profileIntentSubject.accept(ProfileSingletonIntent)
        }
    }

    private fun startReferral(referralIntent: Intent, clickView: View) {
        startActivity(referralIntent)
    }

    private fun onHelpClicked(clickView: View) {
        AnalyticsFacade.trackEvent("Help Clicked")
        norbeVoManager.showConversations()
    }

    private fun onInviteClicked(clickView: View) {
        launchInvite()
    }

    private fun onShareClicked(clickView: View) {
        launchInvite()
    }

    private fun onEditClicked(clickView: View) {
        launchInvite()
    }

    private fun onBackClicked(clickView: View) {
        onBackPressed()
    }

    /**
     * Starts ChooseProfilePicture through referralLauncher, so a RESULT_OK return pushes a reload.
     */
    private fun launchInvite() {
        referralLauncher.launch(
            ChooseProfilePicture.createIntent(
                this@ProfileActivity
            )
        )
    }

    private companion object
}
