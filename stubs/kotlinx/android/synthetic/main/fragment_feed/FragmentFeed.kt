/*
 * Each read goes through requireView and requireViewById, so it throws before the fragment's view
 * exists, after it is destroyed or for a missing id; the plugin's accessors gave null there.
 */
package kotlinx.android.synthetic.main.fragment_feed

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_feed: each looks the view up by its id in the fragment's views.

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import io.aldefen.R

val Fragment.avatar_iv: ImageView get() = requireView().requireViewById(R.id.avatar_iv)
val Fragment.balance_title_tv: TextView get() = requireView().requireViewById(R.id.balance_title_tv)
val Fragment.balance_tv: TextView get() = requireView().requireViewById(R.id.balance_tv)
val Fragment.balance_view: View get() = requireView().requireViewById(R.id.balance_view)
val Fragment.balance_view_loading: ShimmerFrameLayout get() = requireView().requireViewById(R.id.balance_view_loading)
val Fragment.feed_error: View get() = requireView().requireViewById(R.id.feed_error)
val Fragment.feed_error_tv: TextView get() = requireView().requireViewById(R.id.feed_error_tv)
val Fragment.feed_list: RecyclerView get() = requireView().requireViewById(R.id.feed_list)
val Fragment.layout_transactions_loading: ShimmerFrameLayout get() = requireView().requireViewById(R.id.layout_transactions_loading)
val Fragment.pagination_error: View get() = requireView().requireViewById(R.id.pagination_error)
val Fragment.pagination_error_tv: TextView get() = requireView().requireViewById(R.id.pagination_error_tv)
val Fragment.pagination_item_loading_layout: ShimmerFrameLayout get() = requireView().requireViewById(R.id.pagination_item_loading_layout)
val Fragment.pull_refresh: SwipeRefreshLayout get() = requireView().requireViewById(R.id.pull_refresh)
val Fragment.retry_bn: View get() = requireView().requireViewById(R.id.retry_bn)
val Fragment.retry_pagination_tv: TextView get() = requireView().requireViewById(R.id.retry_pagination_tv)
