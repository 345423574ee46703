/*
 * Single-method hook that supplies a CardSettingsActivity's injected dependencies.
 */
package io.aldefen.cards.active_card.settings;

public interface CardSettingsActivityInjector {
    void injectCardSettingsActivity(CardSettingsActivity activity);
}
