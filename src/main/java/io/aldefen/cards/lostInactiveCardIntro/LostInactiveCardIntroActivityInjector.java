/*
 * Lets the activity's Hilt component inject fields into LostInactiveCardIntroActivity.
 */
package io.aldefen.cards.lostInactiveCardIntro;

public interface LostInactiveCardIntroActivityInjector {
    void inject(LostInactiveCardIntroActivity activity);
}
