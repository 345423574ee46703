/*
 * Collects a card holder's name on a text input form, sends it to a view model and reacts to the
 * states that come back. User actions leave through getIntents as one stream: an initial Reset, a
 * submit built from the trimmed text on each button click, and Confirm actions pushed into a
 * relay. render consumes three state slices: the prefilled name, the result of setting the name,
 * and the onboarding confirmation. The name result can push Confirm, open the KYC intro or open
 * PIN setup. The confirmation ends in a success sheet or in an error with retry.
 */
package io.aldefen.cards.setCardHolderName

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import app.cardholder.CardHolderNameAction
import app.cardholder.CardHolderNameError
import app.cardholder.CardHolderNamePayload
import app.cardholder.CardHolderNameViewState
import app.databinding.TextInputFormBinding
import app.dialog.showErrorDialog
import extensions.lazyNone
import app.label.HomeAction
import app.label.HomeSection
import io.aldefen.cards.inactive_card.setCardPin.SetCardPinActivity
import io.aldefen.cards.setCardHolderName.presenation.SetCardHolderNameViewModel
import mvi.ViewError
import app.navigation.EnterCardActivationCode
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents
import profile.flags.StringResources
import app.ui.resultsheet.ResultMessageBottomSheet
import app.ui.extensions.hide as gone
import views.KeyboardHelper.hideKeyboard
import app.ui.extensions.hide as hideView
import app.ui.extensions.show as makeVisible
import app.ui.extensions.show as showView

class SetCardHolderNameActivity :
    SetCardHolderNameActivityBase<CardHolderNameAction, CardHolderNameViewState, TextInputFormBinding>() {

    /**
     * Read lazily, so a missing source extra makes requireNotNull throw only when a submit is
     * first built, not when the screen opens.
     */
    private val cardOrderSource: HomeAction by lazy {
        requireNotNull(intent.getParcelableExtra<HomeAction>(CARD_ORDER_SOURCE_KEY))
    }
    /**
     * Null unless the caller passed it, but the Pending route below requires it, together with
     * cardLastFour and pinPublicKey.
     */
    private val activationCode: String? by lazyNone {
        intent.getStringExtra(ACTIVATION_CODE_EXTRA_KEY)
    }
    private val cardLastFour: String? by lazyNone {
        intent.getStringExtra(CARD_LAST_FOUR_EXTRA_KEY)
    }
    private val pinPublicKey: String? by lazyNone {
        intent.getStringExtra(PIN_PUBLIC_KEY_EXTRA_KEY)
    }

    override val viewModel: SetCardHolderNameViewModel by viewModels()
    /**
     * Carries Confirm actions into the intent stream, from the Accepted state and from the error
     * retry. Being a BehaviorRelay, it hands its latest Confirm to any later subscriber.
     */
    private val confirmSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<CardHolderNameAction.Confirm>()

    companion object {
        private const val CARD_ORDER_SOURCE_KEY = "CARD_ORDER_SOURCE_KEY"
        private const val ACTIVATION_CODE_EXTRA_KEY = "ACTIVATION_CODE_EXTRA_KEY"
        private const val CARD_LAST_FOUR_EXTRA_KEY = "CARD_LAST_FOUR_EXTRA_KEY"
        private const val PIN_PUBLIC_KEY_EXTRA_KEY = "PIN_PUBLIC_KEY_EXTRA_KEY"

        // Only source is required. The three optional extras matter only when the name result is
        // Pending, where a missing one throws.
        fun createIntent(
            context: Context,
            source: HomeAction,
            activationCode: String? = null,
            cardLastFour: String? = null,
            pinPublicKey: String? = null
        ): Intent = Intent(context, SetCardHolderNameActivity::class.java)
            .apply {
                putExtra(CARD_ORDER_SOURCE_KEY, source)
                putExtra(ACTIVATION_CODE_EXTRA_KEY, activationCode)
                putExtra(CARD_LAST_FOUR_EXTRA_KEY, cardLastFour)
                putExtra(PIN_PUBLIC_KEY_EXTRA_KEY, pinPublicKey)
            }
    }

    override fun createBinding(): TextInputFormBinding = TextInputFormBinding.inflate(layoutInflater)

    override fun render(viewState: CardHolderNameViewState) {
        consume(viewState.cardHolderNameState) {
            observeState {
                with(binding.inputEditText) {
                    // Fills the field with the name from state and selects all of it, so typing
                    // replaces the prefilled name. The guard skips selection for empty text.
                    setText(it)

                    if (text.toString().isNotEmpty()) {
                        setSelection(0, text.toString().length)
                    }

                    requestFocus()
                }
            }
        }

        consume(viewState.setCardHolderNameState) {
            observeLoading {
                // While the name is being set, the input is hidden and the button shows progress.
                // Both are restored when loading ends.
                if (it) {
                    binding.inputEditText.hideView()
                    binding.actionButton.startLoading()
                } else {
                    binding.inputEditText.showView()
                    binding.actionButton.stopLoading()
                }
            }

            observeState {
                when (it) {
                    CardHolderNamePayload.Accepted -> {
                        // Feeding Confirm into the relay sends it through getIntents to the view
                        // model, which then drives confirmOnboardingState below.
                        confirmSubject.accept(CardHolderNameAction.Confirm)
                    }
                    CardHolderNamePayload.Rejected -> {
                        startActivity(KycIntroIntents.createIntent(this@SetCardHolderNameActivity))
                    }
                    CardHolderNamePayload.Pending -> {
                        // Pending opens PIN setup in the CARD_LINKING flow. Each requireNotNull
                        // throws if its extra was not passed to createIntent.
                        startActivity(
                            SetCardPinActivity.createIntent(
                                this@SetCardHolderNameActivity,
                                requireNotNull(activationCode),
                                EnterCardActivationCode.ActivationFlow.CARD_LINKING,
                                requireNotNull(cardLastFour),
                                requireNotNull(pinPublicKey)
                            )
                        )
                    }
                }
            }

            observeEvents { error ->
                binding.inputEditText.requestFocus()
                // Refocuses the field and hides the keyboard, so the inline error or dialog that
                // follows is not covered.
                hideKeyboard(this@SetCardHolderNameActivity)

                when (error) {
                    is CardHolderNameError.InvalidInput -> {

                        // Each validation error maps to a message shown in titleView. The text
                        // watcher writes the same view, so the next keystroke can replace or hide
                        // this message.
                        val errorText = when (error.validationError) {
                            CardHolderNameError.ValidationError.NAME_IS_SMALL -> getString(StringResources.nameTooShortError)
                            CardHolderNameError.ValidationError.MINIMUM_REQUIRED_CARD_HOLDER_NAMES -> getString(StringResources.minimumCardHolderNamesError)
                            CardHolderNameError.ValidationError.EXCEEDED_MAXIMUM_LENGTH -> getString(StringResources.exceededMaxLengthError)
                            CardHolderNameError.ValidationError.UNSPECIFIED -> getString(StringResources.unspecifiedError)
                        }

                        binding.titleView.text = errorText
                        binding.titleView.makeVisible()
                    }

                    is CardHolderNameError.ResponseError -> {
                        // Server-side failures go to a dialog rather than inline; an API error
                        // shows its own message.
                        val errorMessage = when (error.error) {
                            ViewError.UnknownError -> getString(StringResources.unknownErrorMessage)
                            ViewError.EmptyError -> getString(StringResources.emptyErrorMessage)
                            is ViewError.ApiError -> (error.error as ViewError.ApiError).message
                        }

                        showErrorDialog(errorMessage)
                    }
                }
            }
        }

        consume(viewState.confirmOnboardingState) {
            observeLoading {
                if (it) {
                    // Starting confirmation hides any earlier error view, so a retry replaces the
                    // previous failure. When loading ends only the button stops; the input stays
                    // hidden.
                    binding.errorView.gone()
                    binding.inputEditText.hideView()
                    binding.actionButton.startLoading()
                } else {
                    binding.actionButton.stopLoading()
                }
            }

            observeState {
                showSuccessDialog()
            }

            // A confirmation failure hides both the input and the button, leaving the error view
            // as the only way forward. Its retry pushes Confirm again through the relay.
            observeEvents {
                binding.inputEditText.hideView()
                binding.actionButton.hideView()
                val errorMessage = when (it) {
                    ViewError.UnknownError -> getString(StringResources.unknownErrorMessage)
                    ViewError.EmptyError -> getString(StringResources.emptyErrorMessage)
                    is ViewError.ApiError -> it.message
                }

                binding.errorView.showErrorWithRetry(errorMessage) {
                    confirmSubject.accept(CardHolderNameAction.Confirm)
                }

                binding.errorView.makeVisible()
            }
        }
    }

    override fun getIntents(): io.reactivex.Observable<CardHolderNameAction>
        {
            val intentClicks = binding.actionButton.clicks()
                .map { this.buildSubmitIntent(it) }

            // Reset is emitted as soon as the stream is subscribed, ahead of any click or Confirm.
            return io.reactivex.Observable.merge<CardHolderNameAction>(
                io.reactivex.Observable.just(CardHolderNameAction.Reset),
                intentClicks,
                confirmSubject
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (
            binding.inputEditText.textChanges()
                .map { text -> updateSubmitButton(binding, text) }
                .subscribe()
        ).addDisposable()

        // The watcher reports per-keystroke name errors. The maximum-names message is formatted
        // with 3. Any other value gives empty text, which hides titleView.
        binding.inputEditText.addTextChangedListener(
            CardHolderNameTextWatcher { error ->
                val errorText: String = when (error) {
                    CardHolderNameTextWatcher.NameError.ARABIC_CHARACTER -> getString(StringResources.arabicCharacterError)
                    CardHolderNameTextWatcher.NameError.MAXIMUM_NUMBER_OF_NAMES -> getString(
                        StringResources.maxNamesReached,
                        3
                    )
                    CardHolderNameTextWatcher.NameError.SYMBOL_CHARACTER -> getString(
                        StringResources.symbolCharacterError
                    )
                    CardHolderNameTextWatcher.NameError.UNSPECIFIED_ERROR -> getString(
                        StringResources.unspecifiedError
                    )
                    else -> ""
                }

                binding.titleView.text = errorText

                if (errorText.isEmpty()) binding.titleView.gone()
                else binding.titleView.makeVisible()

            }
        )

        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

    /**
     * Dismissing the success sheet opens the home screen on its CARD section.
     */
    private fun showSuccessDialog() {
        ResultMessageBottomSheet.create(
            ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
            getString(StringResources.cardOrderedMessage),
            onDismissAction = {
                startActivity(
                    HomeIntents.createIntent(
                        this,
                        HomeSection.CARD
                    )
                )
            }
        ).show(supportFragmentManager, null)
    }

    /**
     * Trims the text before sending. updateSubmitButton checks the untrimmed length, so " a " (3
     * characters) enables the button yet submits "a".
     */
    private fun buildSubmitIntent(unit: Unit):
            CardHolderNameAction.SetCardHolderName = CardHolderNameAction.SetCardHolderName(
        binding.inputEditText.text.toString().trim(),
        cardOrderSource
    )


    // The name must be between 2 and 26 characters long to be submitted
    private fun updateSubmitButton(
        binding: TextInputFormBinding,
        it: CharSequence
    ) {
        // The range 2 until 27 covers lengths 2 to 26. For example, "Al" (2) enables the button,
        // while 1 or 27 characters disable it.
        binding.actionButton.isEnabled = it.length in 2 until 27
    }

    /**
     * Takes a View so it matches the navigation click listener and can be passed as a function
     * reference.
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }
}
