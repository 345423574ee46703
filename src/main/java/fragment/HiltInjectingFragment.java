/*
 * Adds Hilt injection to a view-binding bottom sheet dialog. On attach it wraps the host context
 * in a Hilt fragment context wrapper, then injects itself once by casting the lazily created
 * fragment component to FragmentInjector. getContext() and the layout inflater hand out wrapped
 * contexts, and the default ViewModel factory is routed through Hilt's fragment factory. The
 * component manager is the one piece of shared state guarded across threads.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import mvi.ScreenState;
import mvi.ViewIntent;

import app.ui.base.BaseBindingBottomSheetDialog;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A binding bottom sheet dialog that wraps its context and injects itself when attached.
 */
public abstract class HiltInjectingFragment<I extends ViewIntent, R extends ScreenState, B extends androidx.viewbinding.ViewBinding> extends BaseBindingBottomSheetDialog<I, R,B> implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Holds whether Hilt's get-context fix is disabled. When true, getContext() keeps returning
     * the cached wrapper even after the base context becomes null.
     */
    private boolean contextReady;
    private volatile FragmentComponentManager componentManager;

    // Lock used to guard the ComponentManager instance
    private final Object componentLock = new Object();

    private boolean injected = false;

  private void ensureContext() {
    // The wrapper is created once and cached, so later calls, including those from a second
    // attach, reuse it.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the base context is null. Unless the fix is disabled, null is
    // returned here instead of a stale wrapper.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // Both onAttach overloads can run for one attach. The injected flag turns the second inject()
    // into a no-op.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a Hilt wrapper gives views inflated through it a context tied to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Lazily creates the component manager, using double-checked locking.
   */
  public final FragmentComponentManager getComponentManager() {
    // The volatile field lets this unlocked first check see a fully built manager. The second
    // check under the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply a different manager. Thanks to the locking above, it
   * runs at most once per fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Called when the fragment is attached to inject it; injects only once.
   */
  protected void inject() {
    // The flag is set before injecting, so later attaches skip injection and the fields are
    // injected once per instance.
    if (!injected) {
      injected = true;
      ( (FragmentInjector) generatedComponent()).inject(
          dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException when a wrapper already exists for a different activity, which
    // happens when this instance is attached again to a new host.
    dagger.hilt.internal.Preconditions.checkState(
      contextWrapper == null
          || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the default factory, so Hilt view models get their
    // dependencies and any others fall back to the default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
