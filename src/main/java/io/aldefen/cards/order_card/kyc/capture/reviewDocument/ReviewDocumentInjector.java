package io.aldefen.cards.order_card.kyc.capture.reviewDocument;

/**
 * Component Injector interface for {@link ReviewDocumentActivity}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface ReviewDocumentInjector {
  // ReviewDocumentActivityBase casts its generatedComponent() to this type to inject itself.
  void inject(ReviewDocumentActivity activity);
}
