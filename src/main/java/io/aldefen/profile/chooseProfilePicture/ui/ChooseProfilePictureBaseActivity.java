/*
 * Gives ChooseProfilePictureActivity its Hilt activity component and injects its members. The
 * package-private constructor hooks inject() onto the context becoming available. inject() casts
 * the component to ChooseProfilePictureActivityInjector and this activity to
 * ChooseProfilePictureActivity. View models get Hilt's factory over the superclass one.
 */
package io.aldefen.profile.chooseProfilePicture.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;
import mvi.ScreenState;
import mvi.ViewIntent;

public abstract class ChooseProfilePictureBaseActivity<I extends ViewIntent, S extends ScreenState, B extends androidx.viewbinding.ViewBinding> extends BaseBindingActivity<I, S, B> implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * Volatile so the unlocked first check in getComponentManager() sees a fully constructed
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ChooseProfilePictureBaseActivity()  {
    super();
    setupInjection();
  }

  // Created lazily, with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated calls do nothing and a throwing injection is not
      // retried.
      injected = true;
      ((ChooseProfilePictureActivityInjector) generatedComponent()).inject((ChooseProfilePictureActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  // Injects once the activity's context becomes available.
  private void setupInjection(){
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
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

  /**
   * Overridable, but getComponentManager() calls it only while no manager is stored and holds the
   * lock while doing so.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
