/*
 * Contract the component fulfils: inject() fills a SettingsActivity's members.
 */
package io.aldefen.profile.settings.ui;

public interface SettingsInjector {
    void inject(SettingsActivity activity);
}
