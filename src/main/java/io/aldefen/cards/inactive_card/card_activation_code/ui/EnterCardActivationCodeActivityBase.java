/*
 * Provides Hilt field injection for an activity built on BaseActivity with intent and state type
 * parameters. A listener registered in the constructor calls inject() when a context becomes
 * available. inject() then looks up the component through a lazily created
 * ActivityComponentManager and injects the activity through
 * EnterCardActivationCodeActivityInjector. ViewModels come from Hilt's activity factory, which
 * wraps the superclass default.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui;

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

public abstract class EnterCardActivationCodeActivityBase
        <I extends ViewIntent, R extends ScreenState>
        extends BaseActivity<I, R>
        implements GeneratedComponentManager {

    /**
     * Volatile, so a reader that finds it set also sees the manager's finished state.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    /**
     * Set on the first inject() call, so repeated context callbacks do not inject fields a second
     * time.
     */
    private boolean injected = false;

    EnterCardActivationCodeActivityBase() {
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips the lock once the manager exists; the locked check prevents two
        // managers being created.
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
        // Once true, this branch is skipped, so generatedComponent() is reached only on the first
        // call.
        if (!injected) {
            injected = true;
            ((EnterCardActivationCodeActivityInjector) generatedComponent())
                    .inject((EnterCardActivationCodeActivity) UnsafeCasts.unsafeCast(this));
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
        // The default factory from the superclass becomes the delegate of Hilt's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        // Subclasses may override this; the result is cached in componentManager.
        return new ActivityComponentManager(this);
    }
}
