/*
 * Supplies SetCardHolderNameActivity with its dependencies through Hilt's activity component. A
 * listener registered in the constructor calls inject() once the context is available. inject()
 * obtains the component via componentManager(), which creates the ActivityComponentManager on
 * first use, casts it to SetCardHolderNameInjector and injects the concrete activity. ViewModel
 * creation goes through Hilt's activity factory wrapped around the superclass default.
 */
package io.aldefen.cards.setCardHolderName;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mvi.ScreenState;
import mvi.ViewIntent;

import app.ui.base.BaseBindingActivity;

import androidx.viewbinding.ViewBinding;

/**
 * Base class for use with Hilt, intended to be extended by {@link SetCardHolderNameActivity}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class SetCardHolderNameActivityBase<I extends ViewIntent, S extends ScreenState, B extends ViewBinding> extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    /**
     * Manages component dependencies and their lifecycles.
     */
    private volatile ActivityComponentManager componentManager;
    // Guards the one-time creation in componentManager(); the volatile field lets readers skip it
    // once the manager is set.
    private final Object componentLock = new Object();

    /*
    Makes sure inject() only does its work once.
     */
    private boolean injected = false;


    // Package-private, so only classes in this package can extend this class; the listener is
    // registered before any context exists.
    SetCardHolderNameActivityBase() {
        setupInjectionListener();
    }


    /**
     * Provides the {@link ActivityComponentManager}, creating it on first use.
     */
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

    // The flag is set before the component is fetched, so a call made after a failed injection
    // returns without trying again.
    protected void inject() {
        if (!injected) {
            injected = true;
            SetCardHolderNameInjector activityInjector = (SetCardHolderNameInjector) generatedComponent();
            // Succeeds only when the runtime object is a SetCardHolderNameActivity; otherwise
            // throws ClassCastException.
            activityInjector.inject((SetCardHolderNameActivity) UnsafeCasts.unsafeCast(this));

        }

    }

    /**
     * Injects the dependencies of this Activity when the Activity's Context is available.
     */
    private void setupInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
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

    // Overridable hook; componentManager() calls it once, the first time the manager is needed.
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
       // The superclass factory is passed into Hilt's factory, not discarded.
       return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());

    }

}
