/*
 * Hosts the sign-up steps as fragments in one container and moves a progress bar as the SignUpView
 * callbacks switch screens. finishSignup pushes intents into three replaying relays, and
 * getIntents merges them into one stream for the base class. Rendered view states show or hide a
 * loading spinner. Once sign-up completes, a result sheet or dialog appears, and its dismissal or
 * button opens the home or card onboarding screen and closes this activity.
 */
package io.aldefen.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import signup2.SignupIntent
import signup2.SignupCompletedViewState as SignupViewState
import signup.info.ui.SignUpInfoFragment
import io.aldefen.signup.completed.presentation.SignupCompletedViewModel
import io.aldefen.signup.referrer.ui.ReferralCodeActivity
import kotlinx.android.synthetic.main.v2_activity_signup.*
import app.navigation.CardOnboarding
import app.navigation.HomeIntents
import app.otp2.SignUpOTPFragment
import ixmeren.IxmeRenFragment
import app.ui.resultsheet.ResultMessageBottomSheet
import app.dialog.ConfirmDialog
import app.services.AdIdFetcher
import app.services.PlayServicesChecker
import app.services.PushTokenFetcher
import app.ui.extensions.hideKeyboard
import app.ui.extensions.hide
import app.ui.extensions.show
import signup.username.UsernameFragment

internal class SignUpActivity : SignUpBaseActivity<SignupIntent, SignupViewState>(), SignUpView {

    companion object {
        private const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"
        fun createIntent(context: Context, phoneNumber: String): Intent =
            Intent(context, SignUpActivity::class.java).putExtra(PHONE_NUMBER_EXTRA, phoneNumber)
    }

    private val signupCompletedViewModel by viewModels<SignupCompletedViewModel>()

    override fun getViewModel(): SignupCompletedViewModel = signupCompletedViewModel

    /**
     * Read on first use. A missing extra throws, so the launching intent must carry the extra that
     * createIntent puts in.
     */
    private val phoneNumber: String by lazy {
        intent.getStringExtra(PHONE_NUMBER_EXTRA)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun getLayoutResId(): Int = R.layout.v2_activity_signup

    /**
     * A BehaviorRelay keeps its latest value and hands it to each new subscriber. An intent
     * accepted before getIntents is subscribed still arrives, but only the newest one per relay.
     */
    private val messagingTokenRelay =
        com.jakewharton.rxrelay2.BehaviorRelay.create<SignupIntent.SubmitMessagingServiceToken>()
    private val advertisingIdRelay =
        com.jakewharton.rxrelay2.BehaviorRelay.create<SignupIntent.SubmitAdvertisingId>()
    private val appConfigsRelay =
        com.jakewharton.rxrelay2.BehaviorRelay.create<SignupIntent.GetAppConfigsIntent>()

    /**
     * Emissions from the three relays are interleaved in arrival order. Nothing is emitted until
     * finishSignup feeds them.
     */
    override fun getIntents(): io.reactivex.Observable<SignupIntent> {
        return io.reactivex.Observable.merge(
            advertisingIdRelay,
            messagingTokenRelay,
            appConfigsRelay
        )
    }

    /**
     * Step progress runs passcode 20, code entry 40, name 60, username 80, done 100. The name comes
     * before the username because committing the sign-up there sends the saved name.
     */
    override fun showVerification() {
        showFragment(SignUpInfoFragment.newInstance())
        progressBar.progress = 60
    }

    override fun showProfileSetup() {
        showFragment(UsernameFragment.create())
        progressBar.progress = 80
    }

    override fun showCodeEntry(timeLeft: Long) {
        showFragment(
            SignUpOTPFragment.newInstance(
                phoneNumber = phoneNumber,
                resendTimerMillis = timeLeft
            )
        )
        progressBar.progress = 40
    }

    override fun finishSignup(referrerCodeApplied: Boolean) {
        finalizeSignup(referrerCodeApplied)
        progressBar.progress = 100
    }

    /**
     * Progress steps back by 20 but never below 20: 60 becomes 40, and 20 stays 20. This runs even
     * when the back press ends up leaving the activity.
     */
    override fun onBackPressed() {
        if (progressBar.progress > 20) progressBar.progress -= 20
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation, since the fragment manager restores the shown step itself. The
        // progress bar is still set back to 20 below.
        if (savedInstanceState == null) {
            showFragment(IxmeRenFragment.newInstance(phoneNumber))
        }

        progressBar.progress = 20
        imageViewBack.setOnClickListener { onBackClick(it) }
    }

    /**
     * The config intent is sent at once, while the token and advertising id come later from the
     * coroutine, so the config intent may arrive first. Without Play services, only the config
     * intent is sent.
     */
    private fun finalizeSignup(referrerCodeApplied: Boolean) {
        if (PlayServicesChecker.isPlayServicesAvailable(this)) {
            // The fetches run in the activity's lifecycle scope and are cancelled with it. A null
            // token or id is simply not sent.
            lifecycleScope.launchWhenCreated {
                PushTokenFetcher.fetchPushToken(application)?.let {
                    messagingTokenRelay.accept(SignupIntent.SubmitMessagingServiceToken(it))
                }

                AdIdFetcher.fetchAdId(this@SignUpActivity)?.let {
                    advertisingIdRelay.accept(SignupIntent.SubmitAdvertisingId(it))
                }
            }
        }
        appConfigsRelay.accept(SignupIntent.GetAppConfigsIntent(referrerCodeApplied))
    }

    private fun onBackClick(view: View) {
        hideKeyboard()
        onBackPressed()
    }

    // Screens after the username step are stacked on top of it; any other step is swapped out.
    private fun showFragment(fragment: Fragment) {
        // The list is empty before the first step, so lastOrNull gives null and the first call
        // just fills the empty container.
        when (val currentFragment = supportFragmentManager.fragments.lastOrNull()) {
            is UsernameFragment -> {
                supportFragmentManager.beginTransaction().apply {
                    // The arguments are the enter, exit, pop-enter and pop-exit animations, in
                    // that order.
                    setCustomAnimations(
                        R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left
                    )
                    add(R.id.container, fragment)
                    // Back then pops this screen and returns to the username step.
                    addToBackStack(null)
                }.commit()
            }

            else -> {
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left
                    )
                    // Swapped steps are not added to the back stack, so back from them falls
                    // through to the default activity back handling.
                    currentFragment?.let { remove(it) }
                    replace(R.id.container, fragment)
                }.commit()
            }
        }
    }

    override fun render(viewState: SignupViewState) = consume(viewState) {
        observeLoading { loading ->
            if (loading) {
                loading_progress.show()
            } else {
                loading_progress.hide()
            }
        }

        observeState {
            // A disabled card order goes straight to home. Otherwise card onboarding opens with
            // the sign-up source.
            val intent = if (it.isOrderCardDisabled) {
                HomeIntents.createIntent(this@SignUpActivity)
            } else {
                CardOnboarding.createIntent(
                    this@SignUpActivity,
                    CardOnboarding.CardOnboardingSource.SIGN_UP
                )
            }
            // With a referral code already applied, dismissing the success sheet moves on and
            // finishes this activity.
            val resultSheet = if (it.isReferrerCodeApplied) {
                ResultMessageBottomSheet.create(
                    resultMessageType = ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    title = getString(R.string.sign_up_account_created_success_title),
                    extraInfo = ResultMessageBottomSheet.Companion.ExtraInfoText(
                        text = getString(R.string.referral_code_applied_title),
                        startDrawable = R.drawable.ic_card_home,
                        textColor = R.color.colorBackgroundTertiary
                    ),
                    onDismissAction = {
                        startActivity(intent)
                        finish()
                    }
                )
            } else {
                // Done moves on and finishes. The referral code button opens ReferralCodeActivity
                // on top without finishing this activity and passes the card-order flag along.
                ConfirmDialog.create(
                    viewEntity = ConfirmDialog.ViewEntity(
                        iconRes = R.drawable.ic_check,
                        title = getString(R.string.sign_up_account_created_success_title),
                        subtitle = "",
                        positiveBtnString = getString(R.string.done_title),
                        negativeBtnString = getString(R.string.sign_up_completed_have_referral_code),
                    ),
                    onPositiveBtnClickListener = {
                        startActivity(intent)
                        finish()
                    },
                    onNegativeBtnClickListener = {
                        startActivity(
                            ReferralCodeActivity.createIntent(this@SignUpActivity,
                            it.isOrderCardDisabled)
                        )
                    }
                )
            }
            resultSheet.show(supportFragmentManager, null)
        }
    }
}
