/*
 * Base for MVI screens that own a layout. On creation it locks portrait orientation, sets secure
 * window flags and inflates the layout. It then starts two coroutines bound to the activity's
 * lifecycle: one sends each view-model state to render, and the other feeds the screen's intent
 * stream into the view model. Rx subscriptions registered through addDisposable, and the use-case
 * map, live as long as the activity.
 */
package app.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver
import mvi2.MviController
import mvi2.MviView
import java.util.LinkedHashMap

abstract class BaseActivity<I : ViewIntent, R : ScreenState> : AppCompatActivity(),
    MviView<I, R>,
    MviController<I, R> {

    protected abstract fun getLayoutResId(): Int
    abstract fun getViewModel(): BaseViewModel<I, R>

    private val disposables = CompositeDisposable()
    /**
     * Keyed by use-case class, so one instance is kept per class. LinkedHashMap keeps insertion
     * order, and getUseCases hands out this same map rather than a copy.
     */
    private var useCases: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = LinkedHashMap()

    fun Disposable.addDisposable() = disposables.add(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        super.onCreate(savedInstanceState)
        // A return of -1 skips setContentView, which leaves the subclass to set its own content.
        if (getLayoutResId() != -1) {
            setContentView(getLayoutResId())
        }

        lifecycleScope.launch {
            getViewModel()
                .stateFlow
                .flowWithLifecycle(this@BaseActivity.lifecycle, Lifecycle.State.STARTED)
                .collect(BaseActivityStateCollector(this@BaseActivity))
        }

        // getIntents() yields an Rx source. It is converted to a Flow so the view model can
        // consume it as a coroutine stream once the activity is at least CREATED.
        lifecycleScope.launchWhenCreated {
            getViewModel()
                .handleIntent(getIntents().asFlow())
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription added through addDisposable but leaves the container
        // able to accept new ones.
        disposables.clear()

        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the back press is handled. When no view has focus, the token passed is null.
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((currentFocus)?.windowToken, 0)
    }

    override fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = useCases

    fun <Payload, Error> dispatchAction(
        action: MviViewState<Payload, Error>,
        block: (result: FlowObserver<Payload, Error>) -> Unit
    ) {
        action.observeResult(block)
    }

    private class BaseActivityStateCollector<I : ViewIntent, R : ScreenState>(
        private val activity: BaseActivity<I, R>
    ) : FlowCollector<R> {
        override suspend fun emit(value: R) {
            activity.render(value)
        }
    }
}
