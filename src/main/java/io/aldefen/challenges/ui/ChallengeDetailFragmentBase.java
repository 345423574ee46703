/*
 * Gives a fragment its Hilt dependencies and a context that can reach the fragment's component.
 * Attaching wraps the host context once in ensureContextWrapper and then calls inject(), which
 * reads the component from the lazily built FragmentComponentManager, casts it to
 * ChallengeDetailFragmentInjector and injects the concrete OtpChallengeFragment2. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the ViewModel factory is wrapped with Hilt's
 * fragment factory.
 */
package io.aldefen.challenges.ui;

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

import app.ui.base.BaseFragment;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ChallengeDetailFragmentBase<I extends ViewIntent, R extends ScreenState>
        extends BaseFragment<I, R>
        implements GeneratedComponentManager {
  // Built once from the host context and kept for this instance; getContext() returns it instead
  // of the raw host context.
  private ContextWrapper contextWrapper;
  // Holds the result of isFragmentGetContextFixDisabled; when true, getContext() keeps returning
  // the wrapper after the host context is gone.
  private boolean contextFallbackEnabled;

  /**
   * Component manager holding the dependencies of this Fragment
   */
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
    // Example: before attach the host context is null and contextFallbackEnabled is still false,
    // so null is returned; after detach with the fallback on, the stored wrapper is returned.
    if (super.getContext() == null && !contextFallbackEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }


  public final FragmentComponentManager componentManager() {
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

  /**
   * Injects the dependencies of this Fragment when called for the first time.
   */
  protected void inject() {
    if (!injected) {
      // Both onAttach overloads call inject(), so this flag keeps the second call from injecting
      // again.
      injected = true;
      ChallengeDetailFragmentInjector fragmentInjector = (ChallengeDetailFragmentInjector) generatedComponent();
      fragmentInjector.inject((OtpChallengeFragment2) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call clones the inflater with a new wrapper, so views it inflates get a context tied to
    // this fragment.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An already wrapped context must belong to the activity being attached.
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when a wrapper already exists for a different activity, as when
    // the same fragment instance is attached to a new host.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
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
