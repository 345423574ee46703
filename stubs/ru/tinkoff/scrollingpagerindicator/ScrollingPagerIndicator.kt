// Stand-in for Tinkoff's ScrollingPagerIndicator, which no registry serves: the row of dots under
// a paged list. It draws one dot per page of the attached RecyclerView and fills the one whose
// page is showing.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The library reads dot size, colours and a visible-dot count from attrs and scrolls its dots when
 * pages exceed that count; this stub ignores attrs and draws every page's dot, 6dp, dark grey when
 * current.
 */
class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 6 * resources.displayMetrics.density
    private var pageCount = 0
    private var currentPage = 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        val update = {
            pageCount = recyclerView.adapter?.itemCount ?: 0
            currentPage = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                ?.coerceAtLeast(0) ?: 0
            invalidate()
        }
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = update()
        })
        update()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize((pageCount * dotSize * 2).toInt(), widthMeasureSpec),
            resolveSize((dotSize * 2).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val start = (width - pageCount * dotSize * 2) / 2 + dotSize
        for (page in 0 until pageCount) {
            paint.color = if (page == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(start + page * dotSize * 2, height / 2f, dotSize / 2, paint)
        }
    }
}
