/*
 * Gives a binding fragment a Hilt fragment component and injects the concrete CardsFragment once
 * the fragment is attached. Both onAttach overloads first call ensureComponentContext and then
 * inject, so the context wrapper exists before the component is built through componentManager.
 * getContext and onGetLayoutInflater hand out wrappers tied to this fragment. The default view
 * model factory is routed through Hilt's fragment factory on top of the inherited one.
 */
package cydetia;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseBindingFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import io.aldefen.cards.ui.CardsFragment;

import mvi.ScreenState;
import mvi.ViewIntent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CardsBaseFragment<I extends ViewIntent, R extends ScreenState, B extends ViewBinding>
        extends BaseBindingFragment<I, R, B>
        implements GeneratedComponentManager<Object> {

    /**
     * Set on first attach and never cleared here, so it keeps the first host; onAttach(Activity)
     * relies on that to detect a different activity.
     */
    private ContextWrapper componentContext;
    private boolean contextFallback;
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Guards inject so that the two onAttach overloads, which may both run for one attach, inject
     * only once.
     */
    private boolean injected = false;

    /**
     * Does its work only while the wrapper is null, so the fallback flag is read from the first
     * host context and never refreshed.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, the wrapper is only handed out when the fix is disabled.
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    /**
     * Double-checked locking: threads racing on the first call create only one manager under
     * componentLock, and the volatile field lets them see it fully built.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that resolves to this fragment's component rather than only
        // the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CardsFragmentInjector) generatedComponent()).inject((CardsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For example, a fragment kept across a rotation and reattached to the new activity would
        // still hold the old wrapper and fail here.
        Preconditions.checkState(
                componentContext == null ||
                        FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
