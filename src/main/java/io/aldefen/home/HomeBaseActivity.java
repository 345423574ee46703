/*
 * Gives Home activities Hilt member injection. The constructor registers a context listener, and
 * when the context becomes available the listener calls inject(). inject() gets the activity
 * component from an ActivityComponentManager that is built on first use and kept for the
 * activity's life. It then passes the activity, cast unchecked to HomeActivity, to
 * HomeActivityInjector. View-model creation also goes through Hilt, which wraps the superclass's
 * default factory.
 */
package io.aldefen.home;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * Subclasses must live in io.aldefen.home, since the constructor is package-private.
 */
public abstract class HomeBaseActivity<I extends ViewIntent, R extends ScreenState>
    extends BaseActivity<I, R> implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so that a manager written inside the lock is fully visible to threads reading on the
   * unlocked fast path.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HomeBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so two threads that both saw null create only one manager.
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
      // The flag is set before the injector call, so a call that throws is not retried by a later
      // inject().
      injected = true;
      ((HomeActivityInjector) generatedComponent()).injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
