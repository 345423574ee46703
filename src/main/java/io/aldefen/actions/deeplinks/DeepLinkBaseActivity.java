/*
 * Lazily builds one ActivityComponentManager per activity and uses its component to inject the
 * concrete DeepLinkActivity. The constructor registers a context-available listener that calls
 * injectActivity, which reaches the component through generatedComponent and getComponentManager.
 * The view-model factory is wrapped by Hilt's DefaultViewModelFactories.
 */
package io.aldefen.actions.deeplinks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mvi.ScreenState;
import mvi.ViewIntent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeepLinkBaseActivity<I extends ViewIntent, R extends ScreenState> extends BaseActivity<I, R> implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so subclasses must live in this package; the listener is registered before
     * any lifecycle callback can run.
     */
    DeepLinkBaseActivity() {
        this.registerInjectionListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips locking after the first call; volatile makes the manager
        // visible to other threads, and the re-check under the lock keeps creation to one.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void injectActivity() {
        // The flag makes injection run once, so later calls from the listener or a subclass do
        // nothing; the casts throw ClassCastException if the component is not a
        // DeepLinkActivityInjector or this is not a DeepLinkActivity.
        if (!this.injected) {
            this.injected = true;
            ((DeepLinkActivityInjector)this.generatedComponent()).inject((DeepLinkActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void registerInjectionListener() {
        // androidx dispatches these listeners at the start of ComponentActivity.onCreate, so
        // fields are set before subclass code after super.onCreate.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                DeepLinkBaseActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
