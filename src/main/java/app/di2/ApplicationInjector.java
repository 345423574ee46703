/*
 * Declares the member-injection entry point that fills an AldefenApplication's injected fields.
 */
package app.di2;

import io.aldefen.app.AldefenApplication;

public interface ApplicationInjector {
    void inject(AldefenApplication aldefenApplication);
}
