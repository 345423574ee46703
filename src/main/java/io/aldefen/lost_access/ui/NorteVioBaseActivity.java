/*
 * Gives the lost-access activity Hilt member injection. The constructor's context listener calls
 * inject() when the activity's context becomes available. inject() gets the component from an
 * ActivityComponentManager created on first use and passes the activity, cast unchecked to
 * NorteVioActivity, to NorteVioInjector. View models are built through a Hilt factory that wraps
 * the superclass's default.
 */
package io.aldefen.lost_access.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * The package-private constructor means subclasses must share io.aldefen.lost_access.ui.
 */
public abstract class NorteVioBaseActivity<I extends ViewIntent, R extends ScreenState>
    extends BaseActivity<I, R> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that a manager published under the lock is seen whole by lock-free readers.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  NorteVioBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          // The second null check under the lock prevents two threads from each creating a
          // manager.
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
      // Marked before the call, so a failed injection is not retried on a later inject().
      injected = true;
      ((NorteVioInjector) generatedComponent()).injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // The first call here builds the component manager, if inject() has not already done so.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
