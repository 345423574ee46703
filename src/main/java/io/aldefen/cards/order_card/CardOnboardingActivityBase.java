/*
 * Adds Hilt injection to an activity based on BaseActivity with intent and state type parameters.
 * The constructor registers a context-available listener. When it fires, inject() injects this
 * instance as CardOnboardingActivity through CardOnboardingActivityInjector. The component comes
 * from one lazily created ActivityComponentManager, and ViewModel creation goes through Hilt's
 * activity factory.
 */
package io.aldefen.cards.order_card;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mvi.ScreenState;

import mvi.ViewIntent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class CardOnboardingActivityBase
        <I extends ViewIntent, R extends ScreenState>
        extends BaseActivity<I, R>
        implements GeneratedComponentManager {

    /**
     * Volatile, so the double-checked read in getComponentManager() sees either null or a
     * completed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    /**
     * Stays true after the first inject() call, so the fields are never injected twice.
     */
    private boolean injected = false;

    CardOnboardingActivityBase() {
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer check avoids the lock once created; the inner check prevents two managers from
        // being built.
        if (componentManager == null) {
            synchronized (mComponentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag is set before the cast and the call, so a later callback skips the branch
        // entirely.
        if (!injected) {
            injected = true;
            ((CardOnboardingActivityInjector) generatedComponent())
                    .inject((CardOnboardingActivity) UnsafeCasts.unsafeCast(this));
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
        // The superclass default factory serves as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
