/*
 * Gives the lock-screen activity Hilt member injection. A listener added in the constructor calls
 * inject() once the activity's context is available. inject() reads the component through a lazily
 * built ActivityComponentManager and passes the activity, cast unchecked to LockActivity, to
 * LockInjector. The view-model factory is supplied by Hilt around the superclass's default.
 */
package io.aldefen.lock_screen;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * Subclasses must be in io.aldefen.lock_screen since the constructor is package-private.
 */
public abstract class LockBaseActivity<I extends ViewIntent, R extends ScreenState>
    extends BaseActivity<I, R> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that the unlocked first check sees a fully built manager written by another
   * thread.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  LockBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          // The repeated check inside the lock means only one manager is ever created per
          // activity.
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
      // Set before injecting, so an injection that throws is not retried.
      injected = true;
      ((LockInjector) generatedComponent()).injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Passes the superclass's factory to Hilt, which returns the factory actually used for this
    // activity's view models.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
