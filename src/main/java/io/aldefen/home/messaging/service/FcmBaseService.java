/*
 * Gives a Firebase messaging service Hilt member injection. onCreate() first calls inject(), which
 * gets the component from a lazily built ServiceComponentManager. inject() then passes the
 * service, cast unchecked to FCMMessagingService, to FcmServiceInjector.
 */
package io.aldefen.home.messaging.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class FcmBaseService extends FirebaseMessagingService implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  FcmBaseService() {}

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so the injected fields are set before the Firebase base class
    // does its own setup.
    inject();
    super.onCreate();
  }

  // Created lazily with double-checked locking.
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Rechecked under the lock so that concurrent first calls build only one manager.
          componentManager = createComponentManager();
        }
      }
    }

    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Injects the service's members once.
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FcmServiceInjector) generatedComponent()).injectService(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
