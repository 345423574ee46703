/*
 * Shows merchant spending periods in a RecyclerView, or an empty-state text when there are none.
 * On attach it registers itself as the host SpendingBreakdownActivity's callback and builds the
 * adapter, whose clicks are logged to analytics and then passed to the activity as the selection
 * listener. The activity pushes data in through submit, which switches visibility between the list
 * and the empty text. An adapter observer, registered in onViewCreated and removed in
 * onDestroyView, scrolls back to the top after inserts or removals.
 */
package app.merchants.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.AnalyticsFacade
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.spending.breakdown.Merchant as MerchantPeriod
import app.ui.extensions.hide as remove
import app.ui.extensions.show
import io.aldefen.spending.R
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import io.aldefen.spending.breakdown.ui.SpendingBreakdownListener

class MerchantBreakdownFragment : Fragment(), SpendingBreakdownActivity.Callback<MerchantPeriod> {

    /**
     * Both callbacks use requireView, so the observer must only be registered while the view
     * exists, as the onViewCreated and onDestroyView pairing does.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            requireView().findViewById<RecyclerView>(R.id.merchants_rv).scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            requireView().findViewById<RecyclerView>(R.id.merchants_rv).scrollToPosition(0)
        }
    }

    private lateinit var adapter: MerchantsAdapter
    private lateinit var onItemSelected: SpendingBreakdownListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_merchants,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.merchants_rv).apply {
            adapter = this@MerchantBreakdownFragment.adapter
            // With no item animator, diff updates are applied without the default change
            // animations.
            itemAnimator = null
        }
        adapter.registerAdapterDataObserver(observer)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(observer)
        super.onDestroyView()
    }

    /**
     * The cast throws if the host is not a SpendingBreakdownActivity. The adapter is created here,
     * so it already exists when onViewCreated attaches it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as SpendingBreakdownActivity).let {
            it.setCallback(this)
            onItemSelected = it
        }
        adapter = MerchantsAdapter(
            onItemClicked = {
                AnalyticsFacade.trackEvent("Merchant Clicked")
                onItemSelected.onPeriodSelected(it)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsFacade.trackEvent("Merchant Opened")
    }

    /**
     * The empty branch still submits the list, so old rows are cleared even while the RecyclerView
     * is hidden.
     */
    override fun submit(items: List<MerchantPeriod>) {
        if (items.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.merchants_rv).remove()
            requireView().findViewById<TextView>(R.id.not_transactions_tv).show()
            adapter.submitList(items)
        } else {
            requireView().findViewById<TextView>(R.id.not_transactions_tv).remove()
            adapter.submitList(items)
            requireView().findViewById<RecyclerView>(R.id.merchants_rv).show()
        }
    }

}
