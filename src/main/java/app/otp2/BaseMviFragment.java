/*
 * Routes SignUpOTPFragment's context, layout inflater and view model factory through Hilt's
 * fragment component, and injects the fragment through OtpInjector on the first attach. The
 * component manager is created lazily, at most once across threads. The context wrapper is built
 * when first needed and then reused.
 */
package app.otp2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mvi.ScreenState;
import mvi.ViewIntent;

import app.ui.base.BaseBindingFragment;

/**
 * Base for SignUpOTPFragment that wraps its context and injects its members when it is attached.
 */
public abstract class BaseMviFragment<I extends ViewIntent, R extends ScreenState, B extends androidx.viewbinding.ViewBinding>
        extends BaseBindingFragment<I, R, B>
        implements GeneratedComponentManager<Object> {
  private ContextWrapper contextWrapper;
  /**
   * Set only when the wrapper is first built, from Hilt's get-context flag read on the host
   * context.
   */
  private boolean contextFallbackEnabled;

  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFallbackEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, super.getContext() is null; unless the fallback flag was set on an earlier
    // attach, null is returned instead of a wrapper.
    if (super.getContext() == null && !contextFallbackEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final FragmentComponentManager componentManager() {
    // Checked again under the lock so that two threads cannot both create a manager; volatile
    // makes the result visible to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Injects the dependencies of this Fragment when called for the first time. */
  protected void inject() {
    // Both onAttach overloads call this, so the flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((OtpInjector) generatedComponent()).inject((SignUpOTPFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach must resolve to the same activity as the first wrapper; a fragment kept and
    // reattached to a new activity fails here.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views this fragment inflates get a context wrapped for the fragment component, not the
    // host's own.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
