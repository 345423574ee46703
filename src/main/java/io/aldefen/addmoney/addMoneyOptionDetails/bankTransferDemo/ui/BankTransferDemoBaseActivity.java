/*
 * Base for BankTransferDemoActivity that creates one ActivityComponentManager per instance on
 * first use and injects the activity through its component. The constructor registers a
 * context-available listener; when it fires, injectActivity gets the component via
 * generatedComponent, casts it to BankTransferDemoInjector and passes this activity in, once only.
 */
package io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mvi.ScreenState;
import mvi.ViewIntent;

import app.ui.base.BaseBindingActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BankTransferDemoBaseActivity<I extends ViewIntent, S extends ScreenState, B extends ViewBinding>
        extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {

    // Manager of the generated component used for injections
    private volatile ActivityComponentManager componentManager;
    /**
     * Private lock used only for the one-time creation in getComponentManager.
     */
    private final Object componentManagerLock = new Object();

    // Flag to check if activity has already had it's injections fulfilled
    private boolean injected = false;

    /**
     * Package-private: subclasses must live in this package.
     */
    BankTransferDemoBaseActivity() {
        registerInjectionListener();
    }

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check avoids locking after the first call; volatile makes the manager
        // visible to other threads, and the re-check under the lock keeps createComponentManager
        // to at most one call.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        // Guards against a second injection; the casts throw ClassCastException if this is not a
        // BankTransferDemoActivity.
        if (!injected) {
            injected = true;
            ((BankTransferDemoInjector) generatedComponent())
                    .inject(((BankTransferDemoActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    private void registerInjectionListener() {
        // androidx runs these listeners at the start of ComponentActivity.onCreate, so injected
        // fields are ready for subclass code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }


}
