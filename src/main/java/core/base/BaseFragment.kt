package core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import bm.a_2
import bm.b_2
import d20.AppLogger
import mvi.MviStore
import mvi.MviView
import mvi.ViewAction
import mvi.ViewIntent
import mvi.ViewState
import mf.c_2
import extensions.observeViewState

abstract class BaseFragment<I : ViewIntent, R : ViewState> : Fragment(), MviView<I, R>,
    MviStore<I, R> {
    private val disposables = a_2()
    abstract fun getViewModel(): BaseViewModel<I, R>

    protected abstract fun getLayoutId(): Int
    override val consumedActions: MutableMap<Class<out ViewAction<*, *>>, ViewAction<*, *>> =
        linkedMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A layout id of -1 falls back to Fragment's own onCreateView.
        return if (this.getLayoutId() != -1) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Runs after the view is created, so viewLifecycleOwner can be read here; reading it before
     * onCreateView throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val eventRelay = c_2.N<I>()

        // States are rendered in the view's lifecycle scope rather than the fragment's, so render
        // work is tied to the view.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        disposables.d(
            observeViewState(getViewModel().states()).H { lifecycleScope.collectState(it) },
        )
        disposables.d(eventRelay.H { it.logIntent() })
        // The view model is bound to the relay before the view's intents are forwarded into it.
        getViewModel().bindIntents(eventRelay)
        // Forward the view's intents into the relay bound to the view model
        intents().l(eventRelay).G()
    }

    private fun LifecycleCoroutineScope.collectState(viewState: ViewState) {
        b {
            render(viewState as R)
        }
    }

    override fun onDestroy() {
        disposables.e()
        super.onDestroy()
    }

    private fun ViewIntent.logIntent() {
        AppLogger.log("Intent Detected $this")
    }

    fun b_2.addToDisposables(): Boolean = disposables.d(this)
}
