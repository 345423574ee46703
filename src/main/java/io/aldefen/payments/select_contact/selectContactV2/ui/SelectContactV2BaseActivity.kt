package io.aldefen.payments.select_contact.selectContactV2.ui

import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.UnsafeCasts
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import viewstate.BaseConsumer

/**
 * The contact picker's base, as Hilt generates it for the screen: it injects the activity once its
 * context is there (SelectContactV2ActivityInjector) and gives its view models Hilt's factory. The
 * view model comes from getViewModel(); the views from createBinding(), set as the content and kept
 * for getBinding().
 */
abstract class SelectContactV2BaseActivity<I : ViewIntent, S : ScreenState, B : ViewBinding> internal constructor() :
    BaseActivity<I, S>(), GeneratedComponentManager<Any> {

    @Volatile
    private var activityComponentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var injected = false
    private var binding: B? = null
    private val screenDisposables = CompositeDisposable()

    init {
        addOnContextAvailableListener(OnContextAvailableListener { _: Context -> inject() })
    }

    protected abstract fun createBinding(): B

    /**
     * The views created in onCreate; reading them before throws.
     */
    fun getBinding(): B = requireNotNull(binding)

    // No layout id: the content is the binding's root.
    override fun getLayoutResId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding().also { setContentView(it.root) }
    }

    // A subscription of the screen's; it ends when the screen is destroyed.
    @JvmName("addScreenDisposable")
    fun addDisposable(disposable: Disposable) {
        screenDisposables.add(disposable)
    }

    override fun onDestroy() {
        screenDisposables.clear()
        super.onDestroy()
    }

    /**
     * Hands a changed view state to the block: consume gets the payload of a success,
     * consumeError the error of a failure. A state equal to the last one of its class is skipped.
     */
    @JvmName("consumeState")
    fun <P, E> MviViewState<P, E>.consume(block: BaseConsumer<P, E>.() -> Unit) =
        observeResult {
            val observer = this
            block(object : BaseConsumer<P, E> {
                override fun consume(block: (P) -> Unit) = observer.observeState(block)
                override fun consumeError(block: (E) -> Unit) = observer.observeEvents(block)
            })
        }

    fun getComponentManager(): ActivityComponentManager =
        activityComponentManager ?: synchronized(componentLock) {
            activityComponentManager ?: ActivityComponentManager(this).also { activityComponentManager = it }
        }

    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as SelectContactV2ActivityInjector)
                .injectActivity(UnsafeCasts.unsafeCast(this))
        }
    }

    final override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
