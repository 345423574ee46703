package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore once the last few rows come into view, then waits until the list has grown
 * before it asks again, so a page is asked for once and an exhausted list is not asked again.
 * reset() starts over, as for a list loaded afresh.
 */
abstract class PaginationScrollListener(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {

    private var loading = false
    private var itemCountAtLoad = 0

    abstract fun onLoadMore()

    fun reset() {
        loading = false
        itemCountAtLoad = 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (loading && itemCount > itemCountAtLoad) loading = false
        val lastVisible = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (!loading && itemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            loading = true
            itemCountAtLoad = itemCount
            onLoadMore()
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 5
    }
}
