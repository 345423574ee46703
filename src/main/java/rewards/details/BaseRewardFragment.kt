/*
 * Makes a Material bottom sheet act as an MVI view: a subclass supplies the binding, view model,
 * intent stream and renderer, and this base connects them. The binding exists only between
 * onCreateView and onDestroyView. After a subclass calls observeFlows, states from the view model
 * are rendered while the view is started. The sheet's intents are also handed to the view model
 * then. On attach the sheet is injected through its component, and its context, inflater and view
 * model factory go through that component.
 */
package rewards.details

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Observable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.MviController

/**
 * Base for the reward sheets: holds the binding, draws the view model's states once observeFlows
 * is called, and injects the sheet through its component when it is attached.
 */
abstract class BaseRewardFragment<I : ViewIntent, S : ScreenState, B : ViewBinding> : BottomSheetDialogFragment(),
    MviController<I, S>,
    GeneratedComponentManager<Any> {

    private var _binding: B? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    protected val binding: B get() = _binding!!

    /**
     * A LinkedHashMap keeps entries in insertion order, and getUseCases returns this same map, so
     * callers that add to it change this sheet's map.
     */
    private val useCases: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = LinkedHashMap()

    private var contextWrapper: ContextWrapper? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): B

    abstract fun provideViewModel(): BaseViewModel<I, S>

    abstract fun intents(): Observable<I>

    abstract fun bindViewState(viewState: S)

    override fun getIntents(): Observable<I> = intents()

    override fun render(state: S) = bindViewState(state)

    override fun getUseCases() = useCases

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the sheet stops holding the old views while the fragment itself
        // lives on.
        _binding = null
    }

    /**
     * Draws each state while the view is started and hands the sheet's intents to the view model.
     */
    protected fun observeFlows() {
        // Both coroutines run in the view's lifecycle scope, so they are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the view drops below STARTED and resumes
            // when it is started again.
            provideViewModel().stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { render(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            provideViewModel().handleIntent(getIntents().asFlow())
        }
    }

    override fun getContext(): Context? {
        val context = super.getContext() ?: return null
        // The wrapper is built once from the first non-null context and then reused; a null base
        // context still gives null.
        return contextWrapper ?: FragmentComponentManager.createContextWrapper(context, this).also { contextWrapper = it }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag stops a second attach from injecting again; the cast succeeds only when this
        // object is a RewardDetailsFragment.
        if (!injected) {
            injected = true
            (generatedComponent() as RewardDetailsInjector).inject(this as RewardDetailsFragment)
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the cloned inflater see the component-wrapped context instead of
        // the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
