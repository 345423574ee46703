/*
 * Gives the MinoMex contact-selection activity with view binding its Hilt member injection. The
 * constructor's context listener triggers inject() once the activity's context exists. inject()
 * obtains the component through a lazily created ActivityComponentManager and passes the activity,
 * cast unchecked to SelectMinoMexContactActivity, to SelectMinoMexContactInjector. View models
 * come from a Hilt factory wrapping the superclass's default.
 */
package io.aldefen.home.minoMex.selectMinoMexContact;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import mvi.ScreenState;
import mvi.ViewIntent;
import app.ui.base.BaseBindingActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class SelectMinoMexContactBaseActivity<
        I extends ViewIntent, S extends ScreenState, B extends androidx.viewbinding.ViewBinding>
    extends BaseBindingActivity<I, S, B> implements dagger.hilt.internal.GeneratedComponentManager {
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so subclasses must share this package; the listener is registered before the
   * context can become available.
   */
  SelectMinoMexContactBaseActivity() {
    registerContextListener();
  }

  // Created lazily with double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (activityComponentManager == null) {
      synchronized (componentLock) {
        if (activityComponentManager == null) {
          // The null check is repeated under the lock so that two racing threads create one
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
      // Set before the injector call, so if injection throws, later calls skip it.
      injected = true;
      ((SelectMinoMexContactInjector) generatedComponent())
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
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
