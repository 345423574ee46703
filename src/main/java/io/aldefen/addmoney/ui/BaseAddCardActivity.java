/*
 * Base activity that arranges Hilt member injection for AddCardActivity. The constructor registers
 * a context-available listener, so inject() runs when ComponentActivity dispatches context
 * availability during onCreate. inject() asks the lazily built ActivityComponentManager for its
 * component and casts it to AddCardActivityInjector. The manager is shared state created at most
 * once under a lock, and the default ViewModel factory is wrapped by Hilt's
 * DefaultViewModelFactories so Hilt view models can be created for this activity.
 */
package io.aldefen.addmoney.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mvi.ScreenState;
import mvi.ViewIntent;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseAddCardActivity<I extends ViewIntent, R extends ScreenState> extends app.ui.base.BaseActivity<I,R> implements GeneratedComponentManager {
  /**
   * Volatile so a manager published under the lock is seen fully built by threads that take the
   * unlocked fast path.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to one run per instance; it is set before the injector call.
   */
  private boolean injected = false;

  BaseAddCardActivity() {
    // Registering in the constructor puts the listener in place before onCreate dispatches context
    // availability.
    initInjection();
  }

  public final ActivityComponentManager getComponentManager() {
    // Double check locking pattern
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
      injected = true;
      ((AddCardActivityInjector) generatedComponent()).injectAddCardActivity((AddCardActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  private void initInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Every generatedComponent() call goes through the one lazily created component manager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Subclasses may override to supply another manager; getComponentManager() calls this at most
   * once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
}
