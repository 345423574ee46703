/*
 * Supplies Hilt field injection and a Hilt ViewModel factory for a BaseBindingActivity subclass.
 * Construction registers a context-available listener. Its callback calls inject(), which guards
 * with the injected flag and then calls LostInactiveCardIntroActivityInjector on the component
 * returned by generatedComponent(). That component comes from an ActivityComponentManager created
 * lazily in getComponentManager() using double-checked locking on mComponentLock.
 */
package io.aldefen.cards.lostInactiveCardIntro;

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

public abstract class LostInactiveCardIntroActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Volatile, because getComponentManager() reads it outside the lock and must not see a partly
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    /**
     * Starts false; inject() flips it before injecting, so injection happens once per instance.
     */
    private boolean injected = false;

    LostInactiveCardIntroActivityBase() {
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        // The fast path skips locking once the manager is cached.
        if (componentManager == null) {
            synchronized (mComponentLock) {
                // A second check inside the lock keeps a racing thread from replacing a manager
                // that was already created.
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
            ((LostInactiveCardIntroActivityInjector) generatedComponent())
                    .inject((LostInactiveCardIntroActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    // Injects the activity as soon as a context is available.
    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The callback fires once a context exists, which the component manager needs.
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
        // Wraps the superclass factory with Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
