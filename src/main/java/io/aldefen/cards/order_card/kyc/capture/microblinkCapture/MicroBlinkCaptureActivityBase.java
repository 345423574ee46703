/*
 * Gives MicroBlinkCaptureActivity its injected dependencies via Hilt. The constructor registers a
 * context-available listener; when it fires, inject() gets the component from the lazily created
 * ActivityComponentManager, casts it to MicroBlinkCaptureInjector and injects the concrete
 * activity. The factory override routes ViewModel creation through the same component setup.
 */
package io.aldefen.cards.order_card.kyc.capture.microblinkCapture;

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

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class MicroBlinkCaptureActivityBase<I extends ViewIntent, S extends ScreenState, B extends ViewBinding> extends BaseBindingActivity<I, S, B>
        implements GeneratedComponentManager {
    // Created on first use by componentManager(); volatile so threads that skip the lock still see
    // a fully built manager.
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    // Flipped to true by the first inject() call; later calls see it and do nothing.
    private boolean injected = false;

    MicroBlinkCaptureActivityBase(){
        setupInjectionListener();
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            MicroBlinkCaptureInjector microBlinkCaptureInjector = (MicroBlinkCaptureInjector) generatedComponent();
            // The explicit cast checks at run time that this object is a MicroBlinkCaptureActivity
            // and throws ClassCastException otherwise.
            microBlinkCaptureInjector.inject((MicroBlinkCaptureActivity) UnsafeCasts.unsafeCast(this));
        }
    }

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

    // Overridable so a subclass can supply its own manager; componentManager() calls it once,
    // inside the lock.
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
