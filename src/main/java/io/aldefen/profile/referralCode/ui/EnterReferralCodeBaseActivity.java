/*
 * Injects an EnterReferralCodeActivity's members once its context becomes available, and lazily
 * builds one ActivityComponentManager per activity to do so. The constructor registers a context
 * listener, and the listener calls inject(). inject() reaches the component through
 * generatedComponent(), which creates the manager on first use via getComponentManager(). The
 * default ViewModel factory is wrapped so that ViewModels come from the same Hilt setup.
 */
package io.aldefen.profile.referralCode.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mvi.ScreenState;
import mvi.ViewIntent;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class EnterReferralCodeBaseActivity<I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B> implements GeneratedComponentManager {

    // Generated component manager
    private volatile ActivityComponentManager componentManager;

    /**
     * Monitor for the double-checked creation in getComponentManager. A private object is used so
     * that outside code locking on the activity cannot block this path.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Package-private, so only classes in this package can extend it. Registering here puts the
     * listener in place before any lifecycle callback can run.
     */
    EnterReferralCodeBaseActivity() {
        super();
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The volatile read lets later calls skip the lock, and the second
        // null check inside the lock keeps two racing threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point for supplying a different manager. getComponentManager calls it at most once
     * per instance, while holding the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injection
    private boolean injected = false;
    /** Injects this activity's members through the generated component, only once. */
    protected void inject() {
        // The flag is set before the component call, so a repeated callback or a direct call is a
        // no-op. If the call throws, injection is not retried. The casts below require this object
        // to be an EnterReferralCodeActivity and the component to implement
        // EnterReferralCodeInjector; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((EnterReferralCodeInjector) generatedComponent()).inject(((EnterReferralCodeActivity) UnsafeCasts.<EnterReferralCodeBaseActivity>unsafeCast(this)));
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Fulfils GeneratedComponentManager by delegating to the manager, so the first call here also
     * creates the manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory builds Hilt-injected ViewModels itself and hands any other
        // ViewModel class to this inherited factory.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, factory);
    }

}
