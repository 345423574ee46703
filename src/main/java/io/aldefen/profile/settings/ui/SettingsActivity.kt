/*
 * Shows a settings screen built from the profile and referral models passed in the launching
 * intent, and sends user actions to a view model as SettingsIntent values. getIntents merges an
 * initial Refresh with four relays into one stream. render receives a SettingsViewState and splits
 * it into four parts: profile data rebinds the rows, the biometric part shows or hides the switch,
 * the logout part opens the tutorial, and the security part reveals the tips row. Screens started
 * with request code 413 can report RESULT_OK, which this activity passes back to its caller before
 * sending Dismiss.
 */
package io.aldefen.profile.settings.ui

import analytics.AnalyticsFacade
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import auth.biometric.BiometricAuth
import com.jakewharton.rxbinding3.view.clicks
import app.ui.extensions.hide
import app.ui.extensions.openUrl
import app.ui.extensions.show
import io.aldefen.profile.personal_details.address.ui.UpdateAddressActivity
import io.aldefen.profile.personal_details.list.ui.PersonalDetailsActivity
import io.aldefen.profile.referralCode.ui.EnterReferralCodeActivity
import io.aldefen.profile.settings.passcode.ui.PassCodeActivity
import io.aldefen.profile.settings.presentaion.SettingsViewModel
import kotlinx.android.synthetic.main.activity_settings.*
import app.models.ui.ProfileUiModel
import app.models.ui.ReferralUiModel
import passcode.CurrentPassCodeIntent
import resources.R
import account.state.BiometricPermission
import account.state.BiometricPermissionIntent as SettingsIntent
import account.state.SettingsViewState
import tracking.EntryPoint
import app.navigation.Tutorial

internal class SettingsActivity : SettingsBaseActivity<SettingsIntent, SettingsViewState>() {

    /**
     * getViewModel reads this lazy delegate, so the view model is created on first access and kept
     * in the activity's view model store across configuration changes.
     */
    private val viewModelLazy = viewModels<SettingsViewModel>()

    /**
     * PublishRelays emit only to current subscribers and never terminate, so an intent accepted
     * while nothing is subscribed is dropped.
     */
    private val updateRelay = com.jakewharton.rxrelay2.PublishRelay.create<SettingsIntent.Dismiss>()
    private val logoutRelay = com.jakewharton.rxrelay2.PublishRelay.create<SettingsIntent.Reset>()
    private val biometricRelay = com.jakewharton.rxrelay2.PublishRelay.create<SettingsIntent.UpdateBiometricPermission>()
    /**
     * A BehaviorRelay keeps its latest value and replays it to a new subscriber, so the capability
     * accepted in onCreate still reaches a subscription made later.
     */
    private val biometricStateRelay = com.jakewharton.rxrelay2.BehaviorRelay.create<SettingsIntent.GetBiometricPermissionState>()

    override fun getLayoutResId(): Int = R.layout.activity_settings

    override fun getViewModel() = viewModelLazy.value

    /**
     * Each subscription first receives Refresh synchronously, then the stored biometric state if
     * one was accepted, then whatever the publish relays emit from then on.
     */
    override fun getIntents(): io.reactivex.Observable<SettingsIntent> =
        io.reactivex.Observable.merge(
            listOf(
                io.reactivex.Observable.just(SettingsIntent.Refresh),
                biometricStateRelay,
                updateRelay,
                logoutRelay,
                biometricRelay
            )
        )

    /**
     * Called from onCreate with the intent extras and again from render for each new profile
     * state. setOnClickListener replaces the previous listener, so repeated calls leave one
     * handler per row and reset the referral row to the latest state.
     */
    private fun bindProfileActions(
        profile: ProfileUiModel,
        referral: ReferralUiModel,
    ) {
        personal_details_tv.setOnClickListener { openPersonalDetails(profile) }
        address_tv.setOnClickListener { openUpdateAddress() }
        change_passcode_tv.setOnClickListener { openPassCode() }

        // This is sent on every bind, and the relay keeps only the most recent capability value.
        biometricStateRelay.accept(SettingsIntent.GetBiometricPermissionState(BiometricAuth.canAuthenticate(this)))

        logout_tv.setOnClickListener { showLogoutDialog() }

        // PENDING shows a tappable row for entering a code, APPLIED shows the applied icon and
        // text, and EXPIRED or UNSPECIFIED hide the row.
        when (referral.state) {
            ReferralUiModel.ReferralState.PENDING -> {
                referral_code_tv.setOnClickListener {
                    openReferralCode()
                }
                referral_code_tv.text = getString(R.string.enter_referral_code)
                referral_code_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_referral_code),
                    null,
                    null,
                    null
                )
                referral_code_tv.show()
            }
            ReferralUiModel.ReferralState.APPLIED -> {
                referral_code_tv.setOnClickListener {
                    onReferralApplied()
                }
                referral_code_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_referral_applied),
                    null,
                    null,
                    null
                )
                referral_code_tv.text =
                    getString(R.string.referral_code_applied)
                referral_code_tv.show()
            }
            ReferralUiModel.ReferralState.EXPIRED, ReferralUiModel.ReferralState.UNSPECIFIED -> {
                referral_code_tv.hide()
            }
        }
    }

    private fun showLogoutDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(getString(R.string.logout_confirmation_message))
        // Only the positive button records the logout event and emits Reset; the reply comes back
        // as the logout part of the view state, which render handles.
        dialogBuilder.setPositiveButton(R.string.logout) { dialog: DialogInterface, _: Int ->
            run {
                AnalyticsFacade.trackEvent("Logged Out")

                logoutRelay.accept(SettingsIntent.Reset)
            }
        }
        // The empty listener only closes the dialog, so cancelling sends no intent.
        dialogBuilder.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int -> }

        val b = dialogBuilder.create()
        b.show()
    }

    private fun bindSocialLinks() {

        facebook_tv.setOnClickListener { openFacebook() }
        instagram_tv.setOnClickListener { openInstagram() }
        twitter_tv.setOnClickListener { openTwitter() }
        rate_app_tv.setOnClickListener { openPlayStore() }
        terms_and_conditions_tv.setOnClickListener { openTerms() }
        privacy_policy_tv.setOnClickListener { openPrivacyPolicy() }
    }

    // 413 is the request code of the screens that may change the profile
    private fun openReferralCode() =
        startActivityForResult(EnterReferralCodeActivity.createIntent(this), 413)

    private fun onReferralApplied() = Unit

    private fun openFacebook() = openSocialLink(getString(R.string.facebook_page_url))

    private fun openInstagram() = openSocialLink(getString(R.string.instagram_page_url))

    private fun openTwitter() = openSocialLink(getString(R.string.twitter_account_url))

    private fun openPlayStore() = openSocialLink(getString(R.string.google_play_url))

    private fun openTerms() = openSocialLink(getString(R.string.terms_and_conditions_url))

    private fun openPrivacyPolicy() = openSocialLink(getString(R.string.privacy_policy_url))

    /**
     * All six link rows go through openUrl, so they share one launch path and differ only in the
     * string resource they pass.
     */
    private fun openSocialLink(link: String) = openUrl(link)

    /**
     * This uses the same request code, 413, as openReferralCode, so a RESULT_OK from personal
     * details also takes the dismiss path in onActivityResult.
     */
    private fun openPersonalDetails( profile: ProfileUiModel) = startActivityForResult(PersonalDetailsActivity.createIntent(this, profile), 413)

    /**
     * Started without a request code, so results from this screen and from the passcode screen
     * never reach onActivityResult.
     */
    private fun openUpdateAddress() = startActivity(UpdateAddressActivity.createIntent(this))

    private fun openPassCode() = startActivity(PassCodeActivity.createIntent(this, CurrentPassCodeIntent.PassCodeChange.ChangeType.PASS_CODE))

    private fun openSecurityTips(view: View) = openUrl("https://bank.example/security")

    /**
     * Disabling biometrics sends the intent directly; only enabling goes through the prompt.
     */
    private fun disableBiometric() {
        biometricRelay.accept(SettingsIntent.UpdateBiometricPermission(false))
    }

    /**
     * The first callback records analytics and sends UpdateBiometricPermission(true); the two
     * trailing callbacks are empty, so they send no intent.
     */
    private fun showBiometricPrompt() {
            BiometricAuth.showPrompt(
                this, getString(R.string.fingerprint), getString(R.string.enable_biometric_auth_description), getString(R.string.dismiss_title), {
                    AnalyticsFacade.trackEvent("Enabled Biometric", mapOf("type" to "Fingerprint", "from" to EntryPoint.SETTINGS.name))
                    biometricRelay.accept(SettingsIntent.UpdateBiometricPermission(true))
                }, {}, {}
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException when an extra is absent, so this screen
        // must be started with both extras, as createIntent supplies.
        bindProfileActions(
            requireNotNull(intent.getParcelableExtra<ProfileUiModel>("PROFILE_EXTRA")),
            requireNotNull(intent.getParcelableExtra<ReferralUiModel>("REFERRAL_EXTRA"))
        )
        bindSocialLinks()
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        app_version_tv.text = getString(R.string.app_version, "2.8.2")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For example, personal details finishing with RESULT_OK under code 413 makes this
        // activity also set RESULT_OK and send Dismiss. Any other code, or a cancelled result, is
        // only passed to super.
        if (requestCode == 413 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            updateRelay.accept(SettingsIntent.Dismiss)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun render(viewState: SettingsViewState) {
        // The state is destructured by position, so these names must follow the component order of
        // SettingsViewState.
        val(
            profileViewState,
            logoutViewState,
            biometricViewState,
            securityBtnViewState) = viewState

        // The payload destructures into a profile and a referral, and bindProfileActions rebinds
        // every row from them.
        consume(profileViewState) {
            observeState { (profile, referral) ->
                bindProfileActions(profile, referral)
            }
        }
        consume(biometricViewState) {
            observeState { payload ->
                val biometricStatuaConst = biometric_auth_layout
                when(payload) {
                    is BiometricPermission.Available -> {
                        biometricStatuaConst.show()
                        // The switch mirrors isEnabled. The click mapping checks the isEnabled
                        // value captured here, so tapping a switch that is on disables biometrics
                        // and tapping one that is off opens the prompt. Each Available state
                        // subscribes to clicks again and registers the subscription through
                        // addDisposable.
                        biometric_auth_switch.setChecked(payload.isEnabled)
                        (
                            biometric_auth_switch.clicks().map {
                                if(payload.isEnabled){
                                    disableBiometric()
                                } else {
                                    showBiometricPrompt()
                                }
                            }.subscribe()
                        ).addDisposable()
                    }
                    BiometricPermission.Unsupported -> {
                        biometricStatuaConst.hide()
                    }
                }
            }
        }

        consume(logoutViewState) {
            observeState {
                // This starts the tutorial screen in a cleared task, which closes this activity.
                startActivity(Tutorial.createIntent(this@SettingsActivity))
            }
        }

        consume(securityBtnViewState){
            observeState { payload ->
                if(payload){
                    security_tips_tv.setOnClickListener {view ->
                        openSecurityTips(view) }
                    security_tips_tv.show()
                }
            }
        }
    }

    companion object {

        /**
         * Writes both models under PROFILE_EXTRA and REFERRAL_EXTRA, the keys that onCreate reads
         * back with requireNotNull.
         */
        fun createIntent(context: Context, profile: ProfileUiModel, referral: ReferralUiModel): Intent {
            val intent = Intent(context, SettingsActivity::class.java)
            intent.putExtra("PROFILE_EXTRA", profile)
            intent.putExtra("REFERRAL_EXTRA", referral)
            return intent
        }
    }
}
