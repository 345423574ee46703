/*
 * Assigns dependencies straight into package-visible fields of an AldefenApplication, one static
 * method per field. Injection code can fill the application this way, and each call overwrites
 * whatever that field held before.
 */
package app.di2;

import norbevo.NorbeVoManager;

import io.aldefen.app.AldefenApplication;
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleHandler;
import io.aldefen.applicationLifecycleHandler.ApplicationLifecycleListener;

public final class ApplicationSetters {

  /**
   * Stores the given NorbeVoManager in the application's norbeVoManager field. No null check is
   * made, so passing null clears the field.
   */
  public static void setSessionTracker(AldefenApplication aldefenApplication,
      NorbeVoManager norbeVoManager) {
    aldefenApplication.norbeVoManager = norbeVoManager;
  }

  public static void setLifecycleCallbacks(AldefenApplication aldefenApplication,
      ApplicationLifecycleHandler applicationLifecycleHandler) {
    aldefenApplication.applicationLifecycleHandler = applicationLifecycleHandler;
  }

  public static void setLifecycleListener(AldefenApplication aldefenApplication,
      ApplicationLifecycleListener lifecycleListener) {
    aldefenApplication.lifecycleListener = lifecycleListener;
  }
}
