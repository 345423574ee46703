/*
 * Gives account-blocked popup activities with view binding their Hilt member injection. A listener
 * registered in the constructor calls inject() once the activity's context is available. inject()
 * reads the component through a lazily created ActivityComponentManager and passes the activity,
 * cast unchecked to AccountBlockedStatesPopupActivity, to
 * AccountBlockedStatesInjector.injectPopup. The view-model factory is wrapped by Hilt around the
 * superclass's default.
 */
package io.aldefen.home.accountBlockedState;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import mvi.ScreenState;
import mvi.ViewIntent;

public abstract class AccountBlockedStatesBaseActivity<
        I extends ViewIntent, S extends ScreenState, B extends androidx.viewbinding.ViewBinding>
    extends BaseBindingActivity<I, S, B> implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; registering here puts the
   * listener in place before any context arrives.
   */
  AccountBlockedStatesBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          // The second null check inside the lock stops a race from building two managers.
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
      // Marked done before injecting, so a throwing injectPopup is not attempted again.
      injected = true;
      ((AccountBlockedStatesInjector) generatedComponent())
          .injectPopup(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
