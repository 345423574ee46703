/*
 * Provides Hilt field injection for a BaseBindingActivity subclass. A context-available listener
 * added in the constructor calls inject(). inject() takes the component from getComponentManager()
 * and injects this instance as SetAddressActivity via SetAddressActivityInjector. The manager is
 * created lazily and cached, the injected flag keeps injection to one pass, and ViewModels come
 * from Hilt's activity factory wrapped around the default one.
 */
package io.aldefen.cards.order_card.address.ui;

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

public abstract class SetAddressActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Volatile, so the lock-free read in getComponentManager() never sees a partly constructed
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    private boolean injected = false;

    SetAddressActivityBase() {
        // Injection is not done here; it waits for the context-available callback.
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Locks only while the manager is still null, then re-checks so two threads cannot
            // both create one.
            synchronized (mComponentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag is set before injecting, so a second call returns immediately.
        if (!injected) {
            injected = true;
            ((SetAddressActivityInjector) generatedComponent())
                    .inject((SetAddressActivity) UnsafeCasts.unsafeCast(this));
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
        // Hilt's activity factory delegates to the superclass default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        // Overridable hook; its result is cached, so it runs at most once per instance.
        return new ActivityComponentManager(this);
    }
}
