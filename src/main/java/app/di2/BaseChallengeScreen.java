/*
 * Declares an abstract fragment-level component type that combines Hilt's FragmentComponent and
 * fragment ViewModel-factory entry point with member injectors for many screens, among them
 * challenge screens, cards, onboarding, signup, OTP and the home feed.
 */
package app.di2;

import fragment.FragmentInjector;

/**
 * Because this type extends every listed injector interface, code holding a generated component of
 * this type can cast it to the one it needs, as HiltInjectingFragment casts to FragmentInjector
 * before injecting itself.
 */
public abstract class BaseChallengeScreen
        implements
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        io.aldefen.addmoney.ui.AddMoneyOptionsBottomSheetInjector,
        app.vellevan.VelleVanInjector,
        app.card.active.ActiveCardInjector,
        app.onboarding.OnboardingInjector,
          FragmentInjector,
        cydetia.CardsFragmentInjector,
        io.aldefen.challenges.ui.ChallengeFragmentInjector,
        io.aldefen.challenges.ui.ChallengeListFragmentInjector,
        io.aldefen.challenges.ui.ChallengeDialogFragmentInjector,
        io.aldefen.challenges.ui.ChallengeDetailFragmentInjector,
        challenges.cardactivation.CardActivationInjector,
        garrarel.GarraRelInjector,
        io.aldefen.home.feed.ui.FeedInjector,
        fragmentinject.FragmentMembersInjector,
        rewards.details.RewardDetailsInjector,
        signup.info.ui.SignupInfoInjector,
        app.otp2.OtpInjector,
        ixmeren.IxmeRenInjector,
        signup.username.SignupUsernameInjector
{ }
