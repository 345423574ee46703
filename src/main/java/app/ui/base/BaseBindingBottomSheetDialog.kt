/*
 * Base for MVI bottom-sheet fragments that use view binding. onCreateView builds the binding.
 * onViewCreated starts coroutines in the view's lifecycle scope that render each view-model state
 * and pass the intent stream to the view model. onDestroyView drops the binding, Rx subscriptions
 * are cleared in onDestroy, and configureBottomSheet can make the sheet open fully expanded.
 */
package app.ui.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.rx2.asFlow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.MviViewState
import mvi.ScreenState
import mvi.ViewIntent
import mvi2.FlowObserver
import mvi2.MviController
import mvi2.MviView
import java.util.LinkedHashMap

abstract class BaseBindingBottomSheetDialog<I : ViewIntent, R : ScreenState, B : ViewBinding> : BottomSheetDialogFragment(),
    MviView<I, R>,
    MviController<I, R> {
    private var _binding: B? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    protected var binding: B
        get() = _binding!!
        set(value) {
            _binding = value
        }

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): B

    abstract val viewModel: BaseViewModel<I, R>

    private var useCases: MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = LinkedHashMap()
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroy() {
        // Runs at fragment destruction, which comes later than onDestroyView, so subscriptions
        // outlive the view itself.
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference once the view is gone keeps the fragment from holding destroyed
        // views while the fragment itself outlives its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle scope cancels both coroutines when the view is destroyed.
        // Meanwhile, flowWithLifecycle pauses and restarts collection according to the fragment's
        // own lifecycle at STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .stateFlow
                .flowWithLifecycle(this@BaseBindingBottomSheetDialog.lifecycle, Lifecycle.State.STARTED)
                .collect(BaseBindingBottomSheetStateCollector(this@BaseBindingBottomSheetDialog))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel
                .handleIntent(getIntents().asFlow())
        }
    }

    override fun getUseCases(): MutableMap<Class<out MviViewState<*, *>>, MviViewState<*, *>> = useCases

    fun <Payload, Error> dispatchAction(
        action: MviViewState<Payload, Error>,
        block: (result: FlowObserver<Payload, Error>) -> Unit
    ) {
        action.observeResult(block)
    }

    fun BottomSheetDialogFragment.configureBottomSheet() {
        // If the dialog does not exist yet, the safe call does nothing, so this must be called
        // after the dialog is created. The listener then runs each time the dialog is shown.
        this.dialog?.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog: BottomSheetDialog = dialogInterface as BottomSheetDialog
            // If the sheet frame is not found, the let block is skipped and no state is changed.
            bottomSheetDialog.findViewById<View?>(
                com.google.android.material.R.id.design_bottom_sheet
            )
                ?.let {
                    BottomSheetBehavior.from(it).apply {
                        // Expanding here means the sheet opens fully rather than at its peek
                        // height.
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }
    }

    private class BaseBindingBottomSheetStateCollector<I : ViewIntent, R : ScreenState, B : ViewBinding>(
        private val dialog: BaseBindingBottomSheetDialog<I, R, B>
    ) : FlowCollector<R> {
        override suspend fun emit(value: R) {
            dialog.render(value)
        }
    }
}
