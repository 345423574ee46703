package io.aldefen.cards.inactive_card.setCardPin

import actions.EnterCardActivationCodeActivity
import app.navigation.HomeIntents
import analytics.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cardpin.SetCardPinIntent
import cardpin.SetCardPinViewState
import cards.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.databinding.PinEntryBinding
import dialog.showErrorDialog
import extensions.lazyNone
import app.label.HomeSection
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel
import logging.AppLogger
import mvi.ViewError
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.resultsheet.ResultMessageBottomSheet.Companion.ResultType
import views.KeyboardHelper
import views.hide
import views.show

class SetCardPinActivity :
    SetCardPinActivityBase<SetCardPinIntent, SetCardPinViewState, PinEntryBinding>() {

    private lateinit var reviewManager: ReviewManager
    private lateinit var reviewRequest: com.google.android.gms.tasks.Task<ReviewInfo>

    private val activationCode: String by lazyNone {
        // Lazy, so a missing activation code only throws when a PIN is submitted.
        requireNotNull(intent.getStringExtra(ACTIVATION_CODE_EXTRA_KEY))
    }

    private val cardLastFour: String? by lazyNone {
        intent.getStringExtra(CARD_LAST_FOUR_EXTRA_KEY)
    }

    private val encryptionPublicKey: String by lazyNone {
        // Lazy like the activation code, so a missing key only throws when a PIN is submitted.
        requireNotNull(intent.getStringExtra(PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY))
    }

    private val flow: EnterCardActivationCodeActivity.Flow by lazyNone {
        // Read on first use in onCreate, so a missing or wrong flow extra fails as soon as the
        // screen opens.
        intent.getSerializableExtra(FLOW_EXTRA) as EnterCardActivationCodeActivity.Flow
    }

    override val viewModel: SetCardPintViewModel by viewModels()

    private val activateCardSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.ActivateCard>()

    private val resetPinSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.ResetCardPin>()

    private val linkUnnamedCardSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.LinkUnnamedCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reviewManager = ReviewManagerFactory.create(this)
        // The review request starts as the screen opens, so it can finish while the user is
        // entering the PIN. requestReview only attaches a listener to it.
        reviewRequest = reviewManager.requestReviewFlow()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.subtitleView.text =
            when (flow) {
                EnterCardActivationCodeActivity.Flow.CARD_LINKING, EnterCardActivationCodeActivity.Flow.CARD_ACTIVATION -> getString(R.string.card_pin_secondary_screen_subtitle_create_pin)
                EnterCardActivationCodeActivity.Flow.RESET_PIN -> getString(R.string.card_pin_secondary_screen_subtitle_reset_pin)
            }

        // The first PIN input gets focus on open. The confirmation input only receives focus once
        // the first PIN is complete.
        binding.pinInput.requestPinFocus()

        binding.pinInput
            .observeFullPin()
            .map { onPinCompletionChanged(binding, it) }
            .subscribe()
            .addToDisposables()

        binding.pinView.setOnPinEnteredListener {
            // On mismatch the error goes on the first input and that input is cleared. Its
            // completion observer then hides the confirmation group and empties the confirmation
            // PIN, so the user starts over from the first PIN.
            if (binding.pinView.pin != binding.pinInput.pin) {
                binding.pinInput.apply {
                    showError(getString(R.string.confirmation_pin_error))
                    clearPin()
                }
            } else {
                binding.pinView.clearError()
                KeyboardHelper.hide(this)
                when (flow) {
                    EnterCardActivationCodeActivity.Flow.CARD_ACTIVATION ->
                        activateCardSubject.accept(
                            SetCardPinIntent.ActivateCard(
                                activationCode,
                                binding.pinInput.pin,
                                encryptionPublicKey
                            )
                        )
                    EnterCardActivationCodeActivity.Flow.RESET_PIN ->
                        resetPinSubject.accept(
                            SetCardPinIntent.ResetCardPin(
                                activationCode,
                                binding.pinInput.pin,
                                encryptionPublicKey
                            )
                        )
                    EnterCardActivationCodeActivity.Flow.CARD_LINKING ->
                        linkUnnamedCardSubject.accept(
                            SetCardPinIntent.LinkUnnamedCard(
                                activationCode,
                                requireNotNull(cardLastFour),
                                binding.pinInput.pin,
                                encryptionPublicKey
                            )
                        )
                }
            }
        }
    }

    /**
     * Each flow pushes to exactly one of these subjects, so only one intent type is emitted per
     * screen instance.
     */
    override fun intents(): io.reactivex.Observable<SetCardPinIntent> =
        io.reactivex.Observable.merge(
            resetPinSubject,
            activateCardSubject,
            linkUnnamedCardSubject
        )

    override fun createBinding() = PinEntryBinding.inflate(layoutInflater)

    override fun render(viewState: SetCardPinViewState) {

        viewState.activateCardViewState.run {

            consume {
                onToggleLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                onState {
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_card_activated_title),
                        if (it == AccountLimitsRaw.ZERO_ACCESS)
                            getString(R.string.card_pin_secondary_screen_card_activated_rl_disabled_message)
                        else
                            null
                    ) { requestReview() }.show(supportFragmentManager, null)
                }
                onEvent {
                    showErrorDialog(
                        context = this@SetCardPinActivity,
                        message = when (it) {
                            is ViewError.Message -> it.message
                            ViewError.General -> getString(R.string.general_error_subtitle)
                            ViewError.NoInternet -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    // After an error the user re-enters both PINs. Clearing the first input also
                    // hides and empties the confirmation.
                    binding.pinInput.clearPin()
                    binding.pinInput.requestPinFocus()
                    KeyboardHelper.show(this@SetCardPinActivity)
                }
            }
        }

        viewState.resetCardPinViewState.run {
            consume {
                onToggleLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                onState {
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_pin_reset_success_title)
                    ) { requestReview() }.show(supportFragmentManager, null)
                }
                onEvent {
                    showErrorDialog(
                        context = this@SetCardPinActivity,
                        message = when (it) {
                            is ViewError.Message -> it.message
                            ViewError.General -> getString(R.string.general_error_subtitle)
                            ViewError.NoInternet -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    binding.pinInput.clearPin()
                    binding.pinInput.requestPinFocus()
                    KeyboardHelper.show(this@SetCardPinActivity)
                }
            }
        }

        viewState.linkUnnamedCardViewState.run {
            consume {
                onToggleLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                onState {
                    // Linking success goes straight home and skips the review prompt used by the
                    // other two flows.
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_card_linked_title)
                    ) { startActivity(HomeIntents.createIntent(this@SetCardPinActivity, HomeSection.CARD)) }
                        .show(supportFragmentManager, null)
                }
                onEvent {
                    AnalyticsFacade.trackEventWithMetadata("Reset PIN Failure")
                    showErrorDialog(
                        context = this@SetCardPinActivity,
                        message = when (it) {
                            is ViewError.Message -> it.message
                            ViewError.General -> getString(R.string.general_error_subtitle)
                            ViewError.NoInternet -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    binding.pinInput.clearPin()
                    binding.pinInput.requestPinFocus()
                    KeyboardHelper.show(this@SetCardPinActivity)
                }
            }
        }

    }

    /**
     * While a request is in flight both inputs are hidden, so a second PIN cannot be submitted.
     */
    private fun showLoading() {
        binding.loadingProgress.show()
        binding.pinInput.hide()
        binding.pinConfirmationGroup.hide()
    }

    /**
     * Shown again when loading ends, whether the request succeeded or failed.
     */
    private fun showPinInput() {
        binding.pinInput.show()
        binding.pinConfirmationGroup.show()
        binding.loadingProgress.hide()
    }

    // Reveals the confirmation input once the first PIN is complete, otherwise resets it
    private fun onPinCompletionChanged(binding: PinEntryBinding, pinEntered: Boolean) {
        if (pinEntered) {
            binding.pinConfirmationGroup.show()
            binding.pinView.requestPinFocus()
        } else {
            binding.pinConfirmationGroup.hide()
            binding.pinView.clearPin()
            binding.pinView.clearError()
            // Clearing the first input leaves its PIN empty, so this guard keeps the mismatch
            // error from the confirmation step visible instead of wiping it right after it is
            // shown.
            if (binding.pinInput.pin.isNotEmpty())
                binding.pinInput.clearError()
            binding.pinInput.requestPinFocus()
        }
    }

    private fun requestReview() {
        reviewRequest.addOnCompleteListener { requestResult -> onReviewFlowResult(this, requestResult) }
        // Home opens right away, without waiting for the review request. The review flow, if it
        // launches, is started later from the listener.
        startActivity(HomeIntents.createIntent(this, HomeSection.CARD))
    }

    private fun onReviewFlowResult(
        activity: SetCardPinActivity,
        requestResult: com.google.android.gms.tasks.Task<ReviewInfo>
    ) {
        if (requestResult.isSuccessful) {
            val reviewInfo: ReviewInfo = requestResult.result
            reviewManager.launchReviewFlow(activity, reviewInfo)
        } else {
            // The user sees nothing here, and navigation has already happened in requestReview.
            AppLogger.log("In app review was not displayed to the user")
        }
    }

    companion object {

        private const val ACTIVATION_CODE_EXTRA_KEY = "ACTIVATION_CODE_EXTRA_KEY"
        private const val CARD_LAST_FOUR_EXTRA_KEY = "CARD_LAST_FOUR_EXTRA_KEY"
        private const val PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY = "PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY"
        private const val FLOW_EXTRA = "FLOW_EXTRA"

        fun createIntent(
            context: Context,
            activationCode: String,
            flow: EnterCardActivationCodeActivity.Flow,
            cardLastFour: String?,
            encryptionPublicKey: String
        ): Intent {
            return Intent(context, SetCardPinActivity::class.java).apply {
                putExtra(ACTIVATION_CODE_EXTRA_KEY, activationCode)
                // May be null. Only the linking flow reads it, and that flow requires it.
                putExtra(CARD_LAST_FOUR_EXTRA_KEY, cardLastFour)
                // The flow is stored as a Serializable extra and cast back to the enum when the
                // screen reads it.
                putExtra(FLOW_EXTRA, flow)
                putExtra(PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY, encryptionPublicKey)
            }
        }
    }
}
