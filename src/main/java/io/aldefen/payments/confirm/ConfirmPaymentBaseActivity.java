/*
 * Gives payment-confirmation activities with view binding their Hilt member injection. The
 * constructor registers a listener that calls inject() once the activity's context is available.
 * inject() obtains the component through a lazily created ActivityComponentManager and passes the
 * activity, cast unchecked to ConfirmPaymentActivity, to ConfirmPaymentInjector.
 * getDefaultViewModelProviderFactory() routes view-model creation through Hilt, wrapping the
 * superclass's default factory.
 */
package io.aldefen.payments.confirm;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * Subclasses must live in io.aldefen.payments.confirm because the constructor is package-private.
 */
public abstract class ConfirmPaymentBaseActivity<
        I extends ViewIntent, S extends ScreenState, B extends androidx.viewbinding.ViewBinding>
    extends BaseBindingActivity<I, S, B> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that threads reading outside the lock see a fully constructed manager.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ConfirmPaymentBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          // Rechecked under the lock so that racing first calls produce a single manager.
          activityComponentManager = createComponentManager();
        }
      }
    }

    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // Overridable, and called at most once per activity because getComponentManager() caches the
    // result.
    return new ActivityComponentManager(this);
  }

  // Injects the activity's members once.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so an exception there leaves later inject()
      // calls doing nothing.
      injected = true;
      ((ConfirmPaymentInjector) generatedComponent()).injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
