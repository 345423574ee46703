/*
 * Collects a new card PIN twice, checks that both entries match, and turns the matching PIN into
 * one of three actions, chosen by the activation flow in the launch intent. Each action goes into
 * its own relay, and getIntents merges the three relays into one observable of actions. render
 * watches three sub-states, one per action. Each sub-state toggles between a spinner and the
 * inputs, shows a success sheet, or shows an error dialog and resets the first PIN. After
 * activation or PIN reset, success opens the home card section and asks for an in-app review;
 * after card linking it only opens the home card section.
 */
package io.aldefen.cards.inactive_card.setCardPin

import app.navigation.EnterCardActivationCode.ActivationFlow
import app.navigation.HomeIntents
import analytics.AnalyticsFacade
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cardpin.CardPinAction as SetCardPinIntent
import cardpin.SetCardPinViewState
import cards.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.databinding.PinEntryBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import app.label.HomeSection
import io.aldefen.account_limits_common.AccountLimitsRaw
import io.aldefen.cards.inactive_card.setCardPin.presentation.SetCardPintViewModel
import logging.AppLogger
import mvi.ViewError
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.resultsheet.ResultMessageBottomSheet.Companion.ResultType
import views.KeyboardHelper
import app.ui.extensions.hide
import app.ui.extensions.show

class SetCardPinActivity :
    SetCardPinActivityBase<SetCardPinIntent, SetCardPinViewState, PinEntryBinding>() {

    /**
     * Both review fields are lateinit and assigned in onCreate, so requestReview must not run
     * before onCreate.
     */
    private lateinit var reviewManager: ReviewManager
    /**
     * The review request starts in onCreate, so it can finish while the user types. A listener
     * added later to a finished Task still fires.
     */
    private lateinit var reviewRequest: com.google.android.gms.tasks.Task<ReviewInfo>

    /**
     * Read on first access, not at construction. requireNotNull throws IllegalArgumentException if
     * the launch intent lacks the extra.
     */
    private val activationCode: String by lazyNone {
        requireNotNull(intent.getStringExtra(ACTIVATION_CODE_EXTRA_KEY))
    }

    /**
     * Nullable because only card linking needs it. That branch enforces its presence with
     * requireNotNull when it builds the action.
     */
    private val cardLastFour: String? by lazyNone {
        intent.getStringExtra(CARD_LAST_FOUR_EXTRA_KEY)
    }

    /**
     * Like the activation code, this throws on first access if the extra is absent.
     */
    private val encryptionPublicKey: String by lazyNone {
        requireNotNull(intent.getStringExtra(PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY))
    }

    private val flow: ActivationFlow by lazyNone {
        // The cast throws if the extra is missing or is not an ActivationFlow, so every screen
        // launch must supply a flow.
        intent.getSerializableExtra(FLOW_EXTRA) as ActivationFlow
    }

    override val viewModel: SetCardPintViewModel by viewModels()

    /**
     * BehaviorRelay keeps its latest value, so a subscriber that attaches later gets the most
     * recent activation action again.
     */
    private val activateCardSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.ActivateCard>()

    private val resetPinSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.ResetCardPin>()

    private val linkUnnamedCardSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SetCardPinIntent.LinkUnnamedCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reviewManager = ReviewManagerFactory.create(this)
        reviewRequest = reviewManager.requestReviewFlow()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Card linking and card activation share the create-PIN subtitle; only a reset uses the
        // reset wording.
        binding.subtitleView.text =
            when (flow) {
                ActivationFlow.CARD_LINKING, ActivationFlow.CARD_ACTIVATION -> getString(R.string.card_pin_secondary_screen_subtitle_create_pin)
                ActivationFlow.RESET_PIN -> getString(R.string.card_pin_secondary_screen_subtitle_reset_pin)
            }

        binding.pinView.requestPinFocus()

        // Each emission says whether the first PIN is complete. map is used only for its side
        // effect on the UI.
        binding.pinView
            .observeFullPin()
            .map { onPinCompletionChanged(binding, it) }
            .subscribe()
            .addDisposable()

        binding.secondPinView.setOnPinEnteredListener {
            // Example: a first entry of 1234 and a confirmation of 1243 put the error on the first
            // view and clear it, so the user starts again from the first entry.
            if (binding.secondPinView.getPin() != binding.pinView.getPin()) {
                binding.pinView.apply {
                    showError(getString(R.string.confirmation_pin_error))
                    clearPin()
                }
            } else {
                binding.secondPinView.clearError()
                KeyboardHelper.hideKeyboard(this)
                // Both views hold the same PIN here, so the value is read from the first view.
                // Only the relay for the current flow receives an action.
                when (flow) {
                    ActivationFlow.CARD_ACTIVATION ->
                        activateCardSubject.accept(
                            SetCardPinIntent.ActivateCard(
                                activationCode,
                                binding.pinView.getPin(),
                                encryptionPublicKey
                            )
                        )
                    ActivationFlow.RESET_PIN ->
                        resetPinSubject.accept(
                            SetCardPinIntent.ResetCardPin(
                                activationCode,
                                binding.pinView.getPin(),
                                encryptionPublicKey
                            )
                        )
                    ActivationFlow.CARD_LINKING ->
                        linkUnnamedCardSubject.accept(
                            SetCardPinIntent.LinkUnnamedCard(
                                activationCode,
                                requireNotNull(cardLastFour),
                                binding.pinView.getPin(),
                                encryptionPublicKey
                            )
                        )
                }
            }
        }
    }

    /**
     * Merging keeps the three action types in one stream. Since each submit feeds a single relay,
     * the stream carries only actions for the current flow.
     */
    override fun getIntents(): io.reactivex.Observable<SetCardPinIntent> =
        io.reactivex.Observable.merge(
            resetPinSubject,
            activateCardSubject,
            linkUnnamedCardSubject
        )

    override fun createBinding() = PinEntryBinding.inflate(layoutInflater)

    override fun render(viewState: SetCardPinViewState) {

        viewState.activateCardViewState.run {

            // The activation, reset and linking blocks below differ only in their success handling
            // and in one analytics call on linking errors.
            observeResult {
                observeLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                // The extra rl-disabled message appears only when the result equals
                // AccountLimitsRaw.ZERO_ACCESS. Otherwise the sheet gets a null message.
                observeState {
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_card_activated_title),
                        if (it == AccountLimitsRaw.ZERO_ACCESS)
                            getString(R.string.card_pin_secondary_screen_card_activated_rl_disabled_message)
                        else
                            null
                    ) { requestReview() }.show(supportFragmentManager, null)
                }
                observeEvents {
                    // ApiError shows the server's message; UnknownError and EmptyError map to
                    // fixed general and connection texts.
                    showErrorDialog(
                        body = when (it) {
                            is ViewError.ApiError -> it.message
                            ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                            ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    // Clearing and refocusing the first PIN makes the user enter both PINs again
                    // after a failure.
                    binding.pinView.clearPin()
                    binding.pinView.requestPinFocus()
                    KeyboardHelper.showKeyboard(this@SetCardPinActivity)
                }
            }
        }

        viewState.resetCardPinViewState.run {
            observeResult {
                observeLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                observeState {
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_pin_reset_success_title)
                    ) { requestReview() }.show(supportFragmentManager, null)
                }
                observeEvents {
                    showErrorDialog(
                        body = when (it) {
                            is ViewError.ApiError -> it.message
                            ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                            ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    binding.pinView.clearPin()
                    binding.pinView.requestPinFocus()
                    KeyboardHelper.showKeyboard(this@SetCardPinActivity)
                }
            }
        }

        viewState.linkUnnamedCardViewState.run {
            observeResult {
                observeLoading { isLoading ->
                    if (isLoading)
                        showLoading()
                    else
                        showPinInput()
                }
                // Card linking success skips the review prompt and goes straight to the home card
                // section.
                observeState {
                    ResultMessageBottomSheet.create(
                        ResultType.SUCCESS,
                        getString(R.string.card_pin_secondary_screen_card_linked_title)
                    ) { startActivity(HomeIntents.createIntent(this@SetCardPinActivity, HomeSection.CARD)) }
                        .show(supportFragmentManager, null)
                }
                observeEvents {
                    // Only the linking flow records an analytics event on failure.
                    AnalyticsFacade.trackEvent("Reset PIN Failure")
                    showErrorDialog(
                        body = when (it) {
                            is ViewError.ApiError -> it.message
                            ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                            ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                        }
                    )
                    binding.pinView.clearPin()
                    binding.pinView.requestPinFocus()
                    KeyboardHelper.showKeyboard(this@SetCardPinActivity)
                }
            }
        }

    }

    /**
     * Hides the whole entry area, both the first PIN and the confirmation group, while a request
     * runs.
     */
    private fun showLoading() {
        binding.progressBar.show()
        binding.pinView.hide()
        binding.group.hide()
    }

    /**
     * Shows the confirmation group too, so after a failed request both inputs are visible until
     * the first PIN is cleared.
     */
    private fun showPinInput() {
        binding.pinView.show()
        binding.group.show()
        binding.progressBar.hide()
    }

    // Reveals the confirmation input once the first PIN is complete, otherwise resets it
    private fun onPinCompletionChanged(binding: PinEntryBinding, pinEntered: Boolean) {
        if (pinEntered) {
            binding.group.show()
            binding.secondPinView.requestPinFocus()
        } else {
            binding.group.hide()
            binding.secondPinView.clearPin()
            binding.secondPinView.clearError()
            // The first PIN's error is cleared only when it still holds digits. Right after a
            // mismatch empties it, the confirmation error stays visible.
            if (binding.pinView.getPin().isNotEmpty())
                binding.pinView.clearError()
            binding.pinView.requestPinFocus()
        }
    }

    private fun requestReview() {
        // The home screen starts at once without waiting for the review task. The review flow
        // launches from this activity whenever the task completes.
        reviewRequest.addOnCompleteListener { requestResult -> onReviewFlowResult(this, requestResult) }
        startActivity(HomeIntents.createIntent(this, HomeSection.CARD))
    }

    private fun onReviewFlowResult(
        activity: SetCardPinActivity,
        requestResult: com.google.android.gms.tasks.Task<ReviewInfo>
    ) {
        // The review flow launches only when the ReviewInfo request succeeded. A failure is just
        // logged, and the user is not notified.
        if (requestResult.isSuccessful) {
            val reviewInfo: ReviewInfo = requestResult.result
            reviewManager.launchReviewFlow(activity, reviewInfo)
        } else {
            AppLogger.log("In app review was not displayed to the user")
        }
    }

    companion object {

        /**
         * The keys are private, so other screens must build the launch intent through createIntent
         * for these extras to be found.
         */
        private const val ACTIVATION_CODE_EXTRA_KEY = "ACTIVATION_CODE_EXTRA_KEY"
        private const val CARD_LAST_FOUR_EXTRA_KEY = "CARD_LAST_FOUR_EXTRA_KEY"
        private const val PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY = "PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY"
        private const val FLOW_EXTRA = "FLOW_EXTRA"

        fun createIntent(
            context: Context,
            activationCode: String,
            flow: ActivationFlow,
            cardLastFour: String?,
            encryptionPublicKey: String
        ): Intent {
            return Intent(context, SetCardPinActivity::class.java).apply {
                putExtra(ACTIVATION_CODE_EXTRA_KEY, activationCode)
                // A null last-four value is stored as a null extra and read back as null.
                putExtra(CARD_LAST_FOUR_EXTRA_KEY, cardLastFour)
                // The flow enum is stored as a Serializable, matching getSerializableExtra on the
                // reading side.
                putExtra(FLOW_EXTRA, flow)
                putExtra(PIN_ENCRYPTION_PUBLIC_KEY_EXTRA_KEY, encryptionPublicKey)
            }
        }
    }
}
