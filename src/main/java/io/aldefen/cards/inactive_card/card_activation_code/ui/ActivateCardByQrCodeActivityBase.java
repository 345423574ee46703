/*
 * Gives a BaseBindingActivity subclass Hilt injection and a Hilt ViewModel factory. The
 * constructor only adds a context-available listener. When the context arrives, inject() casts
 * generatedComponent() to ActivateCardByQrCodeActivityInjector and injects this instance as
 * ActivateCardByQrCodeActivity. generatedComponent() depends on getComponentManager(), which
 * creates the ActivityComponentManager on first use under mComponentLock, so every later call
 * shares one manager.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui;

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

public abstract class ActivateCardByQrCodeActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Null until the first getComponentManager() call; volatile, so the double-checked read sees a
     * completely constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    /**
     * Becomes true on the first inject() call and never resets, so each instance is injected at
     * most once.
     */
    private boolean injected = false;

    ActivateCardByQrCodeActivityBase() {
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (mComponentLock) {
                // Re-checked under the lock because another thread may have created the manager
                // after the outer check.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivateCardByQrCodeActivityInjector) generatedComponent())
                    .inject((ActivateCardByQrCodeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Injects the activity as soon as a context is available.
    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs inject() once a context exists; the injected flag keeps repeated callbacks
                // harmless.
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
        // Passes the superclass factory in as the delegate of Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; getComponentManager() calls it at most once per instance.
        return new ActivityComponentManager(this);
    }
}
