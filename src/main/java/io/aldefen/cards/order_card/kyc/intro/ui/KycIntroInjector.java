package io.aldefen.cards.order_card.kyc.intro.ui;

/**
 * Component Injector interface for {@link KycIntroActivity}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface KycIntroInjector {
  // KycIntroActivityBase casts its generatedComponent() to this type to inject itself.
  void inject(KycIntroActivity activity);
}
