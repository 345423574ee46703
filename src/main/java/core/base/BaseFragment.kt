/*
 * Fragment counterpart of the MVI base. Once the activity exists, it subscribes to the view
 * model's states and renders each one through a lifecycle coroutine scope. It also logs every
 * intent and forwards the view's intents into the view model through a relay. Subscriptions bound
 * to the view are cleared in onDestroyView and rebuilt when the view is recreated, while those for
 * the fragment's lifetime are disposed only in onDestroy.
 */
package core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.AppLogger
import mvi.MviStore
import mvi.MviView
import mvi.MviViewState
import mvi.ViewIntent
import mvi.ScreenState as ViewState
import com.jakewharton.rxrelay2.PublishRelay
import extensions.observeViewState

abstract class BaseFragment<I : ViewIntent, R : ViewState> : Fragment(), MviView<I, R>,
    MviStore<I, R> {
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscriptions tied to the view. Clearing it instead of disposing it in
     * onDestroyView keeps it usable for the next view.
     */
    private val viewDisposables = CompositeDisposable()
    abstract fun getViewModel(): BaseViewModel<I, R>

    protected abstract fun getLayoutId(): Int
    override val states: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> =
        linkedMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return if (this.getLayoutId() != -1) {
            inflater.inflate(getLayoutId(), container, false)
        } else {
            // With the no-argument Fragment constructor, the default returns null, so the fragment
            // has no view.
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val eventRelay = PublishRelay.create<I>()

        // Uses the view's lifecycle when a view exists, so pending renders stop with the view;
        // otherwise it falls back to the fragment's own lifecycle.
        val lifecycleScope = (if (view != null) viewLifecycleOwner else this).lifecycleScope
        viewDisposables.add(
            getViewModel().states().observeViewState().subscribe { lifecycleScope.collectState(it) },
        )
        viewDisposables.add(eventRelay.subscribe { it.logIntent() })
        getViewModel().bindIntents(eventRelay)
        // Forward the view's intents into the relay bound to the view model
        viewDisposables.add(intents().doOnNext(eventRelay).subscribe())
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun LifecycleCoroutineScope.collectState(viewState: ViewState) {
        launchWhenCreated {
            render(viewState as R)
        }
    }

    override fun onDestroy() {
        viewDisposables.dispose()
        disposables.dispose()
        super.onDestroy()
    }

    private fun ViewIntent.logIntent() {
        AppLogger.log("Intent Detected $this")
    }

    fun Disposable.addToDisposables(): Boolean = disposables.add(this)
}
