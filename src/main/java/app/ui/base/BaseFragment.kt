/*
 * Base MVI fragment that inflates the layout id from getLayoutId and reads its view model through
 * getViewModel on each use. Once the activity is created, it renders every stateFlow emission
 * while started and forwards the view's intents to handleIntent, in coroutines scoped to the view
 * lifecycle. Use cases live in one mutable map for the fragment's lifetime, while the views cache
 * is emptied whenever the view is destroyed.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.NO_ID
import android.view.ViewGroup
import androidx.annotation.LayoutRes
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

abstract class BaseFragment<I : ViewIntent, R : ScreenState> : Fragment(), MviView<I, R>,
    MviController<I, R> {

    private var handlers = mutableMapOf<Class<out MviViewState<*, *>>, MviViewState<*, *>>()

    private val disposables = CompositeDisposable()
    val views: MutableMap<Int, View?> = mutableMapOf()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    abstract fun getViewModel(): BaseViewModel<I, R>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewLifecycleOwner.lifecycleScope.run {
            launch {
                // Render the UI.
                getViewModel().stateFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect(::render)
            }
            launchWhenCreated {
                // Pass all the emitted intent to the viewModel.
                getViewModel().handleIntent(getIntents().asFlow())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layId = getLayoutId()
        // NO_ID is -1 and means no layout, so Fragment's default is used instead; with the
        // no-argument constructor used here, that default returns null and no view is created.
        return if (layId != NO_ID) {
            inflater.inflate(layId, container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    fun clearViews() {
        views.clear()
    }

    override fun onDestroy() {
        // Disposed on fragment destruction, not view destruction, so it outlives the view being
        // recreated.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun <Payload : Any, Error : Any> dispatch(
        useCase: MviViewState<Payload, Error>,
        render: (FlowObserver<Payload, Error>) -> Unit
    ) {
        // Here render takes the observer as a parameter rather than as the receiver used by the
        // binding variant.
        useCase.observeResult(render)
    }

    override fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> =
        handlers
}
