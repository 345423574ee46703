package io.aldefen.cards.order_card.kyc.capture.microblinkCapture;

/**
 * Component Injector interface for {@link MicroBlinkCaptureActivity}
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public interface MicroBlinkCaptureInjector {
    // MicroBlinkCaptureActivityBase casts its generatedComponent() to this type to inject itself.
    void inject(MicroBlinkCaptureActivity activity);
}
