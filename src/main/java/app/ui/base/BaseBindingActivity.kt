/*
 * Base for MVI screens built on view binding. onCreate creates the binding and sets its root as
 * content. It then starts lifecycle-bound coroutines that render each view-model state and feed
 * the intent stream into the view model, and it attaches a global-layout listener that reports
 * keyboard visibility. The binding must exist before that listener is registered. onDestroy
 * detaches the same listener from the root view and disposes the Rx subscriptions.
 */
package app.ui.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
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

abstract class BaseBindingActivity<I : ViewIntent, S : ScreenState, B : ViewBinding> : AppCompatActivity(),
    MviView<I, S>,
    MviController<I, S> {
    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: B

    abstract val viewModel: BaseViewModel<I, S>

    private val disposables = CompositeDisposable()
    private var useCases: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = LinkedHashMap()
    /**
     * Held as a single instance so that onDestroy can remove exactly the listener that
     * registerKeyboardListener added. Inside the lambda, this is the enclosing activity.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisibility(this) }

    fun Disposable.addDisposable() = disposables.add(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        super.onCreate(savedInstanceState)
        // The binding is created before setContentView and before registerKeyboardListener,
        // because both read binding.root.
        binding = createBinding()
        setContentView(binding.root)

        lifecycleScope.launch {
            viewModel
                .stateFlow
                .flowWithLifecycle(this@BaseBindingActivity.lifecycle, Lifecycle.State.STARTED)
                .collect(BaseBindingActivityStateCollector(this@BaseBindingActivity))
        }

        lifecycleScope.launchWhenCreated {
            viewModel
                .handleIntent(getIntents().asFlow())
        }

        registerKeyboardListener()
    }

    override fun onDestroy() {
        // The listener is removed from binding.root.rootView's observer, the same view it was
        // added to, so later layouts no longer call back into the activity.
        binding.root.rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        disposables.clear()

        super.onDestroy()
    }

    protected abstract fun createBinding(): B

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((currentFocus)?.windowToken, 0)
    }

    fun <Payload, Error> dispatchAction(
        action: MviViewState<Payload, Error>,
        block: (result: FlowObserver<Payload, Error>) -> Unit
    ) {
        action.observeResult(block)
    }

    // The keyboard counts as shown once the window is taller than the content by more than a quarter of the content's height.
    private fun checkKeyboardVisibility(activity: BaseBindingActivity<*, *, *>) {
        val binding = activity.binding
        val rootView = binding.root.rootView
        val rect = rootView.height - binding.root.height

        // Example: a window of 2000 px and content of 1600 px give a difference of 400, and 400 <=
        // 1600 / 4, so false is reported. Content of 1200 px gives 800 > 300, so true is reported.
        // Integer division truncates the quarter.
        val isKeyboardVisible = rect <= binding.root.height / 4
        if (isKeyboardVisible) {
            // This runs on every global layout pass, so overrides receive repeated calls even when
            // the value has not changed.
            activity.onKeyboardVisibilityChanged(false)
        } else {
            activity.onKeyboardVisibilityChanged(true)
        }
    }

    private fun registerKeyboardListener() {
        val view = binding.root.rootView as ViewGroup
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Does nothing by default. Subclasses override it to react to the value computed in
     * checkKeyboardVisibility.
     */
    open fun onKeyboardVisibilityChanged(visible: Boolean) {
    }

    override fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = useCases

    private class BaseBindingActivityStateCollector<I : ViewIntent, S : ScreenState, B : ViewBinding>(
        private val activity: BaseBindingActivity<I, S, B>
    ) : FlowCollector<S> {
        override suspend fun emit(value: S) {
            activity.render(value)
        }
    }
}
