package io.aldefen.cards.order_card.confirm;

/**
 * Component Injector interface for {@link ConfirmAddressActivity}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface ConfirmAddressInjector {
  // ConfirmAddressActivityBase casts its generatedComponent() to this type to inject itself.
  void inject(ConfirmAddressActivity activity);
}
