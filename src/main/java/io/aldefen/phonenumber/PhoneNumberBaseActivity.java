/*
 * Base for PhoneActivity. It registers a context listener at construction, and on the first
 * context callback it casts the lazily created component to PhoneActivityInjector and injects the
 * activity. The same component manager backs generatedComponent(). The default view model factory
 * is wrapped with Hilt's activity factory, so view models can be built from the component.
 */
package io.aldefen.phonenumber;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import core.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import mvi.ScreenState;
import mvi.ViewIntent;

/**
 * Base for PhoneActivity that holds its component and injects its members once a context is
 * available.
 */
public abstract class PhoneNumberBaseActivity<I extends ViewIntent, R extends ScreenState> extends BaseActivity<I, R> implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully published manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injection runs, so repeated context callbacks inject only once and a failed
     * injection is not retried.
     */
    private boolean injected = false;

    PhoneNumberBaseActivity() {
        super();
        registerContextListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked: only the first caller builds the manager under the lock, and later reads
        // skip the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's members through the generated component, only once. */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((PhoneActivityInjector) generatedComponent()).inject((PhoneActivity) UnsafeCasts.unsafeCast(this));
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
