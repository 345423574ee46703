/*
 * Base activity that wires an MVI view to its view model. States from the view model are rendered
 * through the activity's lifecycle scope. Intents from the view flow through a relay into the view
 * model, and each intent is logged on the way. The Rx subscriptions it keeps live in one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package core.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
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

abstract class BaseActivity<I : ViewIntent, R : ViewState> : AppCompatActivity(), MviView<I, R>,
    MviStore<I, R> {
    private val disposables = CompositeDisposable()

    protected abstract fun getLayoutId(): Int
    abstract fun getViewModel(): BaseViewModel<I, R>
    override val states: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> =
        linkedMapOf()

    /**
     * FLAG_SECURE blocks screenshots and hides the window's content in the recent apps preview;
     * both it and the portrait lock are set before super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        super.onCreate(savedInstanceState)
        // -1 is the sentinel for no layout; any other value is inflated as the content view.
        if (this.getLayoutId() != -1) setContentView(getLayoutId())
        val eventRelay = PublishRelay.create<I>()
        disposables.add(getViewModel().states().observeViewState().subscribe { it.collectState() })
        disposables.add(eventRelay.subscribe { it.logIntent() })
        getViewModel().bindIntents(eventRelay)
        // Forward the view's intents into the relay bound to the view model
        intents().doOnNext(eventRelay).subscribe()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The cast to R is unchecked, and launchWhenCreated holds rendering until the activity is at
     * least CREATED.
     */
    private fun ViewState.collectState() {
        lifecycleScope.launchWhenCreated {
            render(this@collectState as R)
        }
    }

    private fun ViewIntent.logIntent() {
        AppLogger.log("Intent Detected $this")
    }

    /**
     * Lets subclasses tie their own subscriptions to the activity so they are disposed in
     * onDestroy.
     */
    fun Disposable.addToDisposables(): Boolean = disposables.add(this)
}
