package kotlinx.android.synthetic.main.activity_spending_breakdown

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_spending_breakdown: each looks the view up by its id.

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import io.aldefen.R

val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.swipe_refresh: SwipeRefreshLayout get() = requireViewById(R.id.swipe_refresh)
val Activity.periods_view_pager: ViewPager2 get() = requireViewById(R.id.periods_view_pager)
val Activity.periods_shimmer_view: ShimmerFrameLayout get() = requireViewById(R.id.periods_shimmer_view)
val Activity.previous_period_btn: View get() = requireViewById(R.id.previous_period_btn)
val Activity.next_period_btn: View get() = requireViewById(R.id.next_period_btn)
val Activity.tab_layout: TabLayout get() = requireViewById(R.id.tab_layout)
val Activity.content_view_pager: ViewPager2 get() = requireViewById(R.id.content_view_pager)
val Activity.items_shimmer_view: ShimmerFrameLayout get() = requireViewById(R.id.items_shimmer_view)
val Activity.error_layout: View get() = requireViewById(R.id.error_layout)
val Activity.retry_bn: View get() = requireViewById(R.id.retry_bn)
