package app.card.active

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
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.UnsafeCasts
import events.EventStream
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver
import mvi2.MviController

/**
 * Base of ActiveCardFragment: inflates its binding, sends its intents to the view model once the
 * view exists, renders each state while started, and injects the fragment through the Hilt
 * fragment component when it is attached.
 */
abstract class BaseMviFragment<I : ViewIntent, S : ScreenState, B : ViewBinding> : Fragment(), GeneratedComponentManager<Any> {

    abstract val viewModel: BaseViewModel<I, S>
    abstract val intents: EventStream<I>
    abstract fun render(viewState: S)
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): B

    private var _binding: B? = null

    /** Held only between onCreateView and onDestroyView. */
    protected val binding: B
        get() = requireNotNull(_binding)

    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    private var injected = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    // Remembers the last state of each kind, so observe runs its blocks only on a change.
    private val controller = object : MviController<I, S> {
        private val useCases = mutableMapOf<Class<out MviViewState<*, *>>, MviViewState<*, *>>()
        override fun getUseCases() = useCases
        override fun getIntents() = intents
        override fun render(state: S) = this@BaseMviFragment.render(state)
    }

    fun <Payload, Error> MviViewState<Payload, Error>.observe(block: FlowObserver<Payload, Error>.() -> Unit) =
        controller.consume(this, block)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, savedInstanceState).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts without remembered states, so the first state draws it whole.
        controller.getUseCases().clear()
        viewLifecycleOwner.lifecycleScope.run {
            launch {
                viewModel.stateFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collect { render(it) }
            }
            // Waits for the view's CREATED state, after the subclass has set up its views.
            launchWhenCreated { viewModel.handleIntent(intents.asFlow()) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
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

    fun componentManager(): FragmentComponentManager =
        componentManager ?: synchronized(componentLock) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActiveCardInjector).inject(UnsafeCasts.unsafeCast<ActiveCardFragment>(this))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
