/*
 * Base MVI fragment that inflates a ViewBinding supplied by the subclass and connects that view to
 * a BaseViewModel. Once the activity is created, it renders each state from the view model's
 * stateFlow and passes the view's intents to handleIntent, both in coroutines tied to the view
 * lifecycle. The binding exists only between onCreateView and onDestroyView, and subclasses reach
 * it through binding.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.launch
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver
import mvi2.MviController
import mvi2.MviView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<I : ViewIntent, R : ScreenState, B : ViewBinding>
    : Fragment(), MviView<I, R>, MviController<I, R> {

    private var _binding: B? = null
    /**
     * getUseCases returns this same mutable instance, so entries added through it stay for the
     * fragment's lifetime and are not cleared with the view.
     */
    private var handlers = mutableMapOf<Class<out MviViewState<*, *>>, MviViewState<*, *>>()

    private val disposables = CompositeDisposable()
    val views: MutableMap<Int, View?> = mutableMapOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewLifecycleOwner.lifecycleScope.run {
            // Collects only while the lifecycle is at least STARTED, stopping below it and
            // restarting on return, so render is not called while the fragment is stopped.
            launch {
                // Render the UI.
                viewModel.stateFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect(::render)
            }
            // Suspends until the lifecycle reaches CREATED, then turns the Rx intent stream into a
            // Flow for handleIntent to consume.
            launchWhenCreated {
                // Pass all the emitted intent to the viewModel.
                viewModel.handleIntent(getIntents().asFlow())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, savedInstanceState).run {
            _binding = this
            root
        }
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view held by the binding; the binding property throws from here
        // until the next onCreateView.
        _binding = null
        clearViews()
    }

    fun <Payload : Any, Error : Any> dispatch(
        useCase: MviViewState<Payload, Error>,
        render: FlowObserver<Payload, Error>.() -> Unit
    ) {
        useCase.observeResult(render)
    }

    abstract val viewModel: BaseViewModel<I, R>

    protected val binding: B
        get() = requireNotNull(_binding)

    override fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> =
        handlers

    abstract fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): B
}
