/*
 * Gives a BaseBindingActivity subclass Hilt field injection and Hilt-built ViewModels. The
 * constructor registers a listener, and once a context is available it calls inject(). inject()
 * checks and sets the injected flag, then casts generatedComponent() to
 * CardInvalidAddressPopupActivityInjector to inject this instance as
 * CardInvalidAddressPopupActivity. generatedComponent() reads from an ActivityComponentManager
 * that getComponentManager() creates once under mComponentLock and then reuses.
 */
package io.aldefen.cards.order_card.cardStates.invalidAddress;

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

public abstract class CardInvalidAddressPopupActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Volatile, so threads that skip the lock still see a fully initialized manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    /**
     * True after the first inject() call; later calls then do nothing.
     */
    private boolean injected = false;

    CardInvalidAddressPopupActivityBase() {
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Only the first caller that finds null enters this block and builds the manager.
            synchronized (mComponentLock) {
                if (componentManager == null) {
                    // Re-checked under the lock, in case a racing thread assigned it first.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CardInvalidAddressPopupActivityInjector) generatedComponent())
                    .inject((CardInvalidAddressPopupActivity) UnsafeCasts.unsafeCast(this));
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
        // The superclass default factory is passed in as the delegate of Hilt's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
