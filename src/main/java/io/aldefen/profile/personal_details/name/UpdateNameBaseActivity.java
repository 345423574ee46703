package io.aldefen.profile.personal_details.name;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;
import mvi.ScreenState;
import mvi.ViewIntent;

public abstract class UpdateNameBaseActivity<I extends ViewIntent, S extends ScreenState, B extends y1.a_2> extends BaseBindingActivity<I, S, B> implements ul.b_2 {

  /**
   * Volatile so a reader outside the lock never sees a half-built object.
   */
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  UpdateNameBaseActivity()  {
    super();
    // Registered in the constructor so the listener is in place before the context arrives.
    setupInjection();
  }

  // Created lazily, with double-checked locking.
  public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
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
    // Set before injecting, so a nested call does nothing; the casts throw on mismatched types.
    if (!injected) {
      injected = true;
      ((UpdateNameInjector) c0()).inject((UpdateNameActivity) ul.d_2.a(this));
    }
  }

  // Injects once the activity's context becomes available.
  private void setupInjection(){
    addOnContextAvailableListener(new b.b_2() {
        @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object c0() {
    return getComponentManager().c0();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return sl.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs at most once, under the lock; calling getComponentManager() here would recurse.
   */
  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }
}
