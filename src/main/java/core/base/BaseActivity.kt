package core.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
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

abstract class BaseActivity<I : ViewIntent, R : ViewState> : AppCompatActivity(), MviView<I, R>,
    MviStore<I, R> {
    private val disposables = a_2()

    protected abstract fun getLayoutId(): Int
    abstract fun getViewModel(): BaseViewModel<I, R>
    override val consumedActions: MutableMap<Class<out ViewAction<*, *>>, ViewAction<*, *>> =
        linkedMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is locked and FLAG_SECURE keeps the window out of screenshots, screen
        // recordings and the recents thumbnail. Both are set before the content view is created.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        super.onCreate(savedInstanceState)
        // A layout id of -1 means the subclass sets its own content.
        if (this.getLayoutId() != -1) setContentView(getLayoutId())
        val eventRelay = c_2.N<I>()
        disposables.d(observeViewState(getViewModel().states()).H { it.collectState() })
        disposables.d(eventRelay.H { it.logIntent() })
        // The view model is bound to the relay before the view's intents are forwarded, so the
        // first intents are not sent before binding.
        getViewModel().bindIntents(eventRelay)
        // Forward the view's intents into the relay bound to the view model
        intents().l(eventRelay).G()
    }

    override fun onDestroy() {
        disposables.e()
        super.onDestroy()
    }

    private fun ViewState.collectState() {
        lifecycleScope.b {
            // Unchecked cast; the view model's states are typed as R.
            render(this@collectState as R)
        }
    }

    private fun ViewIntent.logIntent() {
        AppLogger.log("Intent Detected $this")
    }

    fun b_2.addToDisposables(): Boolean = disposables.d(this)
}
