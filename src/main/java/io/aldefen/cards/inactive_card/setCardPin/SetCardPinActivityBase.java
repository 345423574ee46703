/*
 * Attaches Hilt injection to a BaseBindingActivity subclass. The constructor queues inject() on
 * the context-available callback. inject() resolves the component through getComponentManager(),
 * which builds one ActivityComponentManager lazily under a lock. It then passes this activity as
 * SetCardPinActivity to SetCardPinActivityInjector, and the injected flag prevents a second pass.
 * getDefaultViewModelProviderFactory() returns Hilt's activity factory around the superclass
 * factory.
 */
package io.aldefen.cards.inactive_card.setCardPin;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mvi.ScreenState;

import mvi.ViewIntent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class SetCardPinActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Written once, inside the locked block; volatile so the lock-free read returns a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    private boolean injected = false;

    SetCardPinActivityBase() {
        // Injection is deferred to the context-available callback instead of running here in the
        // constructor.
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (mComponentLock) {
                // Checked again under the lock, so two threads that both saw null still produce
                // one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set first, so a repeated inject() call falls through without touching the component.
            injected = true;
            ((SetCardPinActivityInjector) generatedComponent())
                    .inject((SetCardPinActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Injects the activity as soon as a context is available.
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
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory takes the superclass factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
