/*
 * Hooks ReviewDocumentActivity into Hilt injection. Construction registers a listener that runs
 * inject() once the activity's context is available. inject() reads the component from
 * componentManager(), which builds the ActivityComponentManager on its first call, casts it to
 * ReviewDocumentInjector and injects the concrete activity. getDefaultViewModelProviderFactory
 * wraps the superclass factory with Hilt's.
 */
package io.aldefen.cards.order_card.kyc.capture.reviewDocument;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mvi.ScreenState;
import mvi.ViewIntent;

import app.ui.base.BaseBindingActivity;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ReviewDocumentActivityBase<I extends ViewIntent, S extends ScreenState, B extends ViewBinding> extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager  {
  /** Manages component dependencies and their lifecycles. */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  // Never reset in this class, so each instance is injected only by its first inject() call.
  private boolean injected = false;

  ReviewDocumentActivityBase() {
    setupInjectionListener();
  }

  /**
   * Provides the {@link ActivityComponentManager}, creating it on first use.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Returns a new {@link ActivityComponentManager}. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects the dependencies of this Activity when called for the first time. */
  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement ReviewDocumentInjector or this cast throws
      // ClassCastException; injected is already true by then, so no later call retries.
      ReviewDocumentInjector activityInjector = (ReviewDocumentInjector) generatedComponent();
      activityInjector.inject((ReviewDocumentActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /** Injects the dependencies of this Activity when the Activity's Context is available. */
  private void setupInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        // Calls the overridable inject(), so a subclass override also runs here.
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Goes through componentManager(), so whichever caller comes first, inject() or another,
    // triggers creation of the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
