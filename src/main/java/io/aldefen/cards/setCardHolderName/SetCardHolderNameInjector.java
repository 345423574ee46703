package io.aldefen.cards.setCardHolderName;

/**
 * The interface for the generated component to inject the SetCardHolderNameActivity UI.
 */

@SuppressWarnings({"unchecked", "rawtypes"})
public interface SetCardHolderNameInjector
{
    // SetCardHolderNameActivityBase casts its generatedComponent() to this type to inject itself.
    void inject(SetCardHolderNameActivity activity);

}
