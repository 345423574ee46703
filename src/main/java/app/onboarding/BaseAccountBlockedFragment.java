/*
 * Hilt's injection base for onboarding.AccountBlockedFragment. Whichever onAttach runs first wraps
 * the host context with the fragment component; that component is built once, lazily, by a
 * FragmentComponentManager and cast to OnboardingInjector to fill the fragment's fields a single
 * time. getContext and the cloned layout inflater both hand out the same wrapped context.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import mvi.ScreenState;
import mvi.ViewIntent;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Hilt base of onboarding.AccountBlockedFragment: wraps its context in the fragment component,
 * injects it once when attached and hands its view models Hilt's factory.
 */
public abstract class BaseAccountBlockedFragment<I extends ViewIntent, R extends ScreenState, B extends androidx.viewbinding.ViewBinding> extends BaseBindingFragment<I,R,B> implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Read once, when componentContext is first made; true means getContext keeps returning the
   * wrapped context after detach.
   */
  private boolean contextAvailable;

  /**
   * Volatile so the double-checked read in getComponentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject on one attach, so this flag keeps injection to the first
   * call.
   */
  private boolean injected = false;

  private void initComponentContext() {
    // The wrapper is made once; later attaches and getContext calls reuse it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Not attached yet: only hand out the wrapped context when the flag allows it
    if (super.getContext() == null && !contextAvailable) {
      // Before the first attach, contextAvailable is still false, so an unattached fragment
      // returns null here.
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see the fragment-component context rather than the plain
    // host one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Double check locking pattern
    if (componentManager == null) {
      // Only the first caller to find it null builds the manager; others wait, then reuse it.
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
      // Set before the call, so a reentrant inject does nothing.
      injected = true;
      ((OnboardingInjector) generatedComponent()).inject((onboarding.AccountBlockedFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Throws IllegalStateException if a wrapper from an earlier attach belongs to a different
    // activity.
    dagger.hilt.internal.Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is passed as the delegate for view models Hilt does not provide.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Protected so a subclass can supply another manager; getComponentManager calls it once.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
