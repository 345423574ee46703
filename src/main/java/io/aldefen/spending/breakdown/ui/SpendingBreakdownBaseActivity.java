/*
 * Injects SpendingBreakdownActivity through Hilt as soon as the activity's context becomes
 * available. The constructor registers a context listener, and the listener calls inject. inject
 * casts the component from the lazily built ActivityComponentManager to SpendingBreakdownInjector.
 * View models are created through Hilt's activity factory layered over the default one, and
 * addDisposable forwards RxJava disposables to the base class.
 */
package io.aldefen.spending.breakdown.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import core.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import io.reactivex.disposables.Disposable;

import mvi.ScreenState;
import mvi.ViewIntent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SpendingBreakdownBaseActivity<I extends ViewIntent, R extends ScreenState>
        extends BaseActivity<I, R>
        implements GeneratedComponentManager {

    /**
     * Null until componentManager first runs; volatile so the unlocked check sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Registering in the constructor ties injection to the first moment the activity has a
     * context, during creation.
     */
    SpendingBreakdownBaseActivity() {
        addInjectionListener();
    }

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

    protected void inject() {
        // The flag is set first, then injection runs, so a second context event is a no-op; the
        // unsafe cast assumes this object is a SpendingBreakdownActivity.
        if (!injected) {
            injected = true;
            ((SpendingBreakdownInjector) generatedComponent()).inject((SpendingBreakdownActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /** Disposed with the screen. */
    protected void addDisposable(Disposable disposable) {
        addToDisposables(disposable);
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
