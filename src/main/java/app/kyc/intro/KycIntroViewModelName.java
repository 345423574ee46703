/*
 * Returns a fixed fully qualified class name that KycIntroViewModelKey hands out.
 */
package app.kyc.intro;

public final class KycIntroViewModelName {
    public static String name() {
        return "io.aldefen.cards.order_card.kyc.intro.presentation.KycIntroViewModel";
    }
}
