package app.card.active

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewModel
import core.MviFragment
import dagger.hilt.internal.UnsafeCasts
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver

/**
 * Base of ActiveCardFragment: the shared MVI fragment (core.MviFragment: the intents and states
 * loop, the Hilt fragment component), with the view inflated from a binding and the fragment
 * injected through ActiveCardInjector.
 */
abstract class BaseMviFragment<I : ViewIntent, S : ScreenState, B : ViewBinding> : MviFragment<I, S>() {

    abstract val viewModel: BaseViewModel<I, S>
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): B

    override val mviViewModel: BaseViewModel<I, S>
        get() = viewModel

    // The view comes from the binding (onCreateView), not from a layout resource.
    override val layoutId = 0

    private var _binding: B? = null

    /** Held only between onCreateView and onDestroyView. */
    protected val binding: B
        get() = requireNotNull(_binding)

    private var injected = false

    fun <Payload, Error> MviViewState<Payload, Error>.observe(block: FlowObserver<Payload, Error>.() -> Unit) =
        consume(this, block)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container, savedInstanceState).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActiveCardInjector).inject(UnsafeCasts.unsafeCast<ActiveCardFragment>(this))
        }
    }
}
