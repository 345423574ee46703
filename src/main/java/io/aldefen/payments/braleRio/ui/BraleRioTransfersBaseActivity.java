/*
 * Gives a transfers activity its Hilt activity component and injects its members. The constructor
 * registers a context listener that calls inject(), which casts the lazily built component to
 * BraleRioTransfersActivityInjector and injects the activity on the first call only. View models
 * come from Hilt's factory layered over the superclass default.
 */
package io.aldefen.payments.braleRio.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * Subclasses must sit in io.aldefen.payments.braleRio.ui, because the constructor is package-private.
 */
public abstract class BraleRioTransfersBaseActivity<
        I extends ViewIntent, S extends ScreenState, B extends androidx.viewbinding.ViewBinding>
    extends BaseBindingActivity<I, S, B> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so a thread that reads it outside the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  BraleRioTransfersBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }

    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Injects the activity's members once.
  protected void inject() {
    if (!injected) {
      // Set before the call, so a later call from a subclass does nothing, and a failed injection
      // is not retried.
      injected = true;
      ((BraleRioTransfersActivityInjector) generatedComponent())
          .injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final Object generatedComponent() {
    // This is the object inject() casts, so it must implement BraleRioTransfersActivityInjector or
    // inject() throws ClassCastException.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models that Hilt does not build fall back to the superclass factory passed in here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
