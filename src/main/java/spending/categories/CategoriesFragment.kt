/*
 * Shows the spending categories that the host activity pushes in, and forwards taps back to that
 * activity. onAttach casts the context to SpendingBreakdownActivity and registers this fragment as
 * its callback so lists arrive through submit. It also builds the adapter, whose click handler
 * logs an analytics event and calls onPeriodSelected on the host. The view wires that adapter into
 * the RecyclerView. A data observer, registered in onViewCreated and removed in onDestroyView,
 * scrolls to the top whenever rows are inserted or removed.
 */
package spending.categories

import analytics.AnalyticsFacade
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.spending.breakdown.Category as SpendingCategory
import app.ui.extensions.hide
import app.ui.extensions.show
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import io.aldefen.spending.breakdown.ui.SpendingBreakdownListener
import spending.R

class CategoriesFragment : Fragment(), SpendingBreakdownActivity.Callback<SpendingCategory> {

    private lateinit var adapter: CategoryAdapter
    private lateinit var onItemSelected: SpendingBreakdownListener

    /**
     * Uses requireView, so it must only fire while the view exists; that is why it is tied to the
     * view lifecycle rather than the fragment's.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categories_rv).scrollToPosition(0)
        }

        override fun onItemRangeRemoved(fromPosition: Int, toPosition: Int) {
            super.onItemRangeRemoved(fromPosition, toPosition)
            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categories_rv).scrollToPosition(0)
        }
    }

    /**
     * Relies on requireView, so the host may call this only while the view is created.
     */
    override fun submit(items: List<SpendingCategory>) {
        if (items.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.categories_rv).hide()
            requireView().findViewById<TextView>(R.id.not_transactions_tv).show()
            // The empty list is still submitted so the adapter drops rows left from an earlier,
            // non-empty list.
            adapter.submitList(items)
        } else {
            requireView().findViewById<TextView>(R.id.not_transactions_tv).hide()
            adapter.submitList(items)
            requireView().findViewById<RecyclerView>(R.id.categories_rv).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other host.
        val hostActivity = context as SpendingBreakdownActivity
        hostActivity.registerCallback(this)
        onItemSelected = hostActivity
        // Created here, before onViewCreated, because onViewCreated reads the lateinit adapter.
        adapter = CategoryAdapter {
            AnalyticsFacade.trackEvent("Category Clicked")
            onItemSelected.onPeriodSelected(selectedItem = it)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsFacade.trackEvent("Category Opened")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.categories_rv).let {
            it.adapter = adapter
            // Disables RecyclerView's default item animations; each row runs its own progress
            // animation in bind.
            it.itemAnimator = null
        }
        adapter.registerAdapterDataObserver(adapterDataObserver)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_categories, container, false)

    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        super.onDestroyView()
    }
}
