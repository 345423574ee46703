/*
 * Starts a card order from a screen whose behavior depends on a start source passed as an intent
 * extra. On launch it sends one intent telling the view model whether that source is sign-up. Each
 * resolved payload is turned into the intent for the next screen and attached to the continue
 * button. Tapping the button records the start in both analytics calls and then opens that screen.
 * Sign-up launches also get their own theme, and back goes home instead of closing the screen.
 */
package io.aldefen.cards.order_card

import app.navigation.CardOnboarding
import app.navigation.HomeIntents
import app.navigation.KycIntroIntents
import app.navigation.SetAddress
import analytics.AnalyticsFacade
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import io.reactivex.Observable
import io.aldefen.cards.order_card.confirm.ConfirmAction
import io.aldefen.cards.order_card.confirm.ConfirmAddressActivity
import io.aldefen.cards.setCardHolderName.SetCardHolderNameActivity
import io.aldefen.ui_widgets.widget.LoadingButton
import app.label.HomeAction

class CardOnboardingActivity :
    CardOnboardingActivityBase<CardOnoardingIntent, CardOnboardingViewState>() {
    private val sourceIntentKey = "CARD_ORDER_START_SOURCE"

    private val viewModelLazy = viewModels<CardOnboardingViewModel>()

    /**
     * Read on first use because the activity's intent is only available once the activity is
     * running. The extra must be present: a null value fails the cast to the non-null source type.
     */
    private val startSourceLazy = lazy {
        intent.getSerializableExtra(sourceIntentKey) as CardOnboarding.CardOnboardingSource
    }
    private val startSource by startSourceLazy

    override fun render(viewState: CardOnboardingViewState) {
        consume(viewState) {
            observeState { onboardingPayload ->
                val startIntent = when (onboardingPayload) {
                    CardOnboardingPayload.AddressRequired -> ConfirmAddressActivity.createIntent(
                        this@CardOnboardingActivity,
                        ConfirmAction.Cancelled
                    )

                    CardOnboardingPayload.KycRequired -> SetAddress.createIntent(
                        this@CardOnboardingActivity,
                        HomeAction.Back
                    )

                    CardOnboardingPayload.CardHolderNameRequired -> SetCardHolderNameActivity.createIntent(
                        this@CardOnboardingActivity,
                        HomeAction.Back
                    )

                    CardOnboardingPayload.Completed -> KycIntroIntents.createIntent(
                        this@CardOnboardingActivity,
                    )
                }
                // Each rendered payload replaces the button's listener, so a tap always follows
                // the latest payload.
                findViewById<LoadingButton>(R.id.continue_button).setOnClickListener {
                    AnalyticsFacade.trackEventWithMetadata(
                        "Card Order Started",
                        "from" to startSource.name,
                    )

                    AnalyticsFacade.trackEventWithMetadataInFirebase(
                        "Card Order Started",
                        "from" to startSource.name,
                    )

                    startActivity(startIntent)
                }
            }
        }
    }

    /**
     * A single intent is enough because the start source never changes while this activity lives.
     */
    override fun getIntents(): Observable<CardOnoardingIntent> =
        Observable.just(CardOnoardingIntent(startSource == CardOnboarding.CardOnboardingSource.SIGN_UP))

    override fun getLayoutResId(): Int = R.layout.aldefen_cards_activity_onboarding

    override fun getViewModel(): CardOnboardingViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it is in place when the layout is
        // inflated.
        if (startSource == CardOnboarding.CardOnboardingSource.SIGN_UP) {
            setTheme(R.style.AldefenCards_CardOnboardingSignupTheme)
        }

        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onNavigateBackClicked()
        }
    }

    /**
     * Sending the toolbar arrow through onBackPressed gives it the same sign-up handling as the
     * system back button.
     */
    private fun onNavigateBackClicked() {
        onBackPressed()
    }

    /**
     * From sign-up, back opens home as the task's only screen instead of finishing this screen.
     */
    override fun onBackPressed() {
        if (startSource == CardOnboarding.CardOnboardingSource.SIGN_UP) {
            startActivity(HomeIntents.createIntent(this, clearTask = true))
        } else {
            super.onBackPressed()
        }
    }
}
