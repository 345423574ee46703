/*
 * Wraps the banner carousel in a one-row adapter, so the carousel sits as a single item in a
 * larger list. That row holds a nested RecyclerView with page snapping and a pager indicator, both
 * fed by the shared BannersAdapter. An observer on that adapter resets the carousel to the first
 * page and shows the indicator only when there are two or more banners. A touch move on the
 * carousel reports scrolling through one callback, and every other touch action reports a stop.
 */
package home.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.bindings.PagerIndicatorBinding
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible

class BannersContainerAdapter(
    private val bannersAdapter: BannersAdapter,
    private val onScrollListener: () -> Unit,
    private val onScrollStopped: () -> Unit
) : RecyclerView.Adapter<BannersContainerAdapter.BannersContainerViewHolder>() {
    override fun onBindViewHolder(holder: BannersContainerViewHolder, position: Int) {
        holder.bind(bannersAdapter, onScrollListener, onScrollStopped)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersContainerViewHolder {
        val binding = PagerIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The snap helper is attached once per created holder, not on every bind. A RecyclerView
        // accepts only one fling listener, so attaching a second snap helper throws.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        return BannersContainerViewHolder(binding)
    }

    override fun getItemCount() = 1

    inner class BannersContainerViewHolder(
        private val binding: PagerIndicatorBinding
    ) : RecyclerView.ViewHolder(binding.root){
        private var dataObserver: RecyclerView.AdapterDataObserver? = null
        private var observedAdapter: BannersAdapter? = null

        @SuppressLint("ClickableViewAccessibility")
        fun bind(adapter: BannersAdapter, onScrollListener: () -> Unit, onScrollStopped: () -> Unit){
            binding.recyclerView.apply {
                this.adapter = adapter
                setOnTouchListener { v, event -> onTouchScroll(onScrollListener, onScrollStopped, v, event)
                }
            }
            binding.pagerIndicator.attachToRecyclerView(binding.recyclerView)
            // Drops the observer left by an earlier bind, so rebinding does not stack observers on
            // the same adapter.
            dataObserver?.let { observedAdapter?.unregisterAdapterDataObserver(it) }
            val observer = object : RecyclerView.AdapterDataObserver() {
                // Changes, insertions and removals are handled the same way. Each jumps to page 0
                // and hides the indicator when zero or one banner remains, since there is nothing
                // to page through.
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    super.onItemRangeChanged(positionStart, itemCount)
                    binding.recyclerView.scrollToPosition(0)
                    if (adapter.itemCount <= 1)
                        binding.pagerIndicator.gone()
                    else
                        binding.pagerIndicator.visible()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    binding.recyclerView.scrollToPosition(0)
                    if (adapter.itemCount <= 1)
                        binding.pagerIndicator.gone()
                    else
                        binding.pagerIndicator.visible()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    binding.recyclerView.scrollToPosition(0)
                    if (adapter.itemCount <= 1)
                        binding.pagerIndicator.gone()
                    else
                        binding.pagerIndicator.visible()
                }
            }
            adapter.registerAdapterDataObserver(observer)
            dataObserver = observer
            observedAdapter = adapter
        }

        /**
         * Returns false so the RecyclerView still gets the event and scrolls. ACTION_MOVE reports
         * scrolling, while down, up, cancel or a null event reports a stop.
         */
        private fun onTouchScroll(onScrollListener: () -> Unit, onScrollStopped: () -> Unit, v: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_MOVE) onScrollListener()
            else onScrollStopped()
            return false
        }
    }
}
