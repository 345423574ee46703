/*
 * Contract the component fulfils: inject() fills a PassCodeActivity's members.
 */
package io.aldefen.profile.settings.passcode.ui;

public interface PassCodeInjector {
    void inject(PassCodeActivity activity);
}
