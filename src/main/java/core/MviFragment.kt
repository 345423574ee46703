/*
 * Subclasses supply the view model, a layout, an RxJava Observable of intents and a render
 * function. Each new view starts two coroutines in its own lifecycle scope. One feeds states from
 * mviViewModel.stateFlow into render. The other turns intents into a Flow and hands it to
 * handleIntent. Within render, subclasses call consume for each part of the state, and a private
 * MviController keeps those parts in a map that is cleared for every new view. Hilt injection
 * follows the same attach, lazy-component and wrapped-context steps as the Java base fragment.
 */
package core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import io.reactivex.Observable
import io.aldefen.home.feed.ui.FeedFragment
import io.aldefen.home.feed.ui.FeedInjector
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver
import mvi2.MviController

/**
 * Base of FeedFragment: inflates layoutId, sends the fragment's intents to its view model once the
 * view exists, renders each state while started, and injects the fragment through the Hilt
 * fragment component when it is attached.
 */
abstract class MviFragment<I : ViewIntent, S : ScreenState> : Fragment(), GeneratedComponentManager<Any> {

    /**
     * All four abstract members are first read in onViewCreated or later. intents is read again
     * for each new view, so it may be built from the current view's widgets.
     */
    abstract val mviViewModel: BaseViewModel<I, S>
    abstract val layoutId: Int
    abstract val intents: Observable<I>
    abstract fun render(viewState: S)

    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    private var injected = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    // Remembers the last state of each kind, so consume runs its blocks only on a change.
    private val controller = object : MviController<I, S> {
        private val useCases = mutableMapOf<Class<out MviViewState<*, *>>, MviViewState<*, *>>()
        override fun getUseCases() = useCases
        override fun getIntents() = intents
        override fun render(state: S) = this@MviFragment.render(state)
    }

    /**
     * Subclasses reach the controller's remembered states only through this, by passing one
     * sub-state with the block that handles its payload and error.
     */
    fun <Payload, Error> consume(state: MviViewState<Payload, Error>, block: FlowObserver<Payload, Error>.() -> Unit) =
        controller.consume(state, block)

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself, and
     * container only supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts without remembered states, so the first state draws it whole.
        controller.getUseCases().clear()
        // Both coroutines run in the view's lifecycle scope. They end when the view is destroyed,
        // and the next onViewCreated starts fresh ones.
        viewLifecycleOwner.lifecycleScope.run {
            launch {
                // flowWithLifecycle collects only while the view is at least STARTED. Stopping
                // cancels the collection, and starting again subscribes to stateFlow anew.
                mviViewModel.stateFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect { render(it) }
            }
            // Waits for the view's CREATED state, after the subclass has set up its views.
            launchWhenCreated { mviViewModel.handleIntent(intents.asFlow()) }
        }
    }

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before attach this returns null, unless the flag read in ensureContextWrapper turned the
        // fallback on. In that case a wrapper from an earlier attach is still returned.
        if (super.getContext() == null && !contextFixDisabled) return null
        ensureContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // For example, if the fragment was first attached to activity A and is now attached to
        // activity B, findActivity on the kept wrapper returns A, and checkState throws.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The fast path reads the volatile field without locking. The second check inside the lock
     * stops two threads from both creating a manager, and also stores the new one before returning
     * it.
     */
    fun componentManager(): FragmentComponentManager =
        componentManager ?: synchronized(componentLock) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Each instance is injected at most once. The cast throws ClassCastException if the component
     * does not implement FeedInjector, and unsafeCast assumes this fragment is a FeedFragment.
     */
    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as FeedInjector).inject(UnsafeCasts.unsafeCast<FeedFragment>(this))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
