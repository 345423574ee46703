/*
 * Adds Hilt field injection and a Hilt ViewModel factory to a BaseBindingActivity subclass. The
 * constructor registers a context-available listener that calls inject(). inject() gets the
 * activity component through getComponentManager() and hands the concrete CardLastFourActivity to
 * CardLastFourActivityInjector. The component manager is built lazily and at most once, and the
 * injected flag limits injection to one pass per instance.
 */
package io.aldefen.cards.inactive_card.cardLastFour;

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

public abstract class CardLastFourActivityBase
        <I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that reads it as non-null also sees the fully built manager; it is
     * written only inside getComponentManager().
     */
    private volatile ActivityComponentManager componentManager;
    private final Object mComponentLock = new Object();
    private boolean injected = false;

    CardLastFourActivityBase() {
        // This only registers the listener; injection waits until the context-available callback
        // fires.
        initInjection();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (mComponentLock) {
                // The second null check, made under the lock, stops two threads that both saw null
                // from each creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so any later callback returns without
            // injecting again.
            injected = true;
            ((CardLastFourActivityInjector) generatedComponent())
                    .inject((CardLastFourActivity) UnsafeCasts.unsafeCast(this));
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
        // Hilt's factory receives the default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
