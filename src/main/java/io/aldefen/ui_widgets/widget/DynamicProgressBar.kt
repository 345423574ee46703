/*
 * Draws progress in a RecyclerView, either as one continuous bar or as a row of equal-width
 * dashes. setProgress builds a new ProgressAdapter for the given mode, picks a grid layout, turns
 * the mode into Item values and submits them. The adapter builds every holder from the mode's own
 * binding factories, so the mode fixed at construction decides the holder type for all rows. Each
 * holder then applies progress, colours or margins from its Item.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.viewbinding.ViewBinding

class DynamicProgressBar(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    init {
        disableNestedScrolling()
    }

    /**
     * Each call installs a fresh adapter, so the new list is never diffed against items from an
     * earlier call.
     */
    fun setProgress(mode: Mode) {
        val adapter = ProgressAdapter(mode)
        this.adapter = adapter
        // With totalCount 5 and currentCount 2, dashes 0–4 are made in a grid of five spans, each
        // taking a fifth of the width. GridLayoutManager rejects a span count below 1, so
        // totalCount must be at least 1.
        val itemList: List<Item> = when (mode) {
            is Mode.Continuous<*> -> listOf(
                Item.Continuous(
                    progress = mode.progress,
                    activeColor = mode.activeColor,
                    inactiveColor = mode.inactiveColor
                )
            ).also { layoutManager = GridLayoutManager(context, 1) }
            // One dash per count; dashes below currentCount take the active colour.
            is Mode.Dashed -> (0 until mode.totalCount).map { i ->
                Item.Dash(
                    id = i,
                    color = if (i < mode.currentCount) mode.activeDashColor else mode.inactiveDashColor,
                    gapSize = mode.gapSize
                )
            }.also { layoutManager = GridLayoutManager(context, mode.totalCount) }
        }
        adapter.submitList(itemList)
    }

    /**
     * The bar does not take part in a parent's nested scrolling.
     */
    private fun disableNestedScrolling() {
        isNestedScrollingEnabled = false
    }

    sealed interface Mode {

        /**
         * progress is a fraction from 0 to 1. progressBar must return the indicator held inside
         * the binding made by progressLayoutBinding.
         */
        data class Continuous<BINDING : ViewBinding>(
            val progress: Float,
            val progressLayoutBinding: (parent: ViewGroup) -> BINDING,
            val progressBar: (binding: BINDING) -> LinearProgressIndicator,
            @ColorInt val activeColor: Int,
            @ColorInt val inactiveColor: Int
        ) : Mode

        data class Dashed(
            val totalCount: Int,
            val currentCount: Int,
            val binding: (parent: ViewGroup) -> ViewBinding,
            @ColorInt val activeDashColor: Int,
            @ColorInt val inactiveDashColor: Int,
            val gapSize: Int
        ) : Mode

    }

    private sealed interface Item {

        data class Continuous(
            val progress: Float,
            @ColorInt val activeColor: Int,
            @ColorInt val inactiveColor: Int
        ) : Item

        data class Dash(
            val id: Int,
            @ColorInt val color: Int,
            val gapSize: Int
        ) : Item

    }

    /**
     * viewType is ignored, because one adapter serves one mode and so one holder type.
     */
    private class ProgressAdapter(val mode: Mode) : ListAdapter<Item, BaseViewHolder<in Item>>(DiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<in Item> {
            return when (mode) {
                is Mode.Continuous<*> -> {
                    // The cast holds because both lambdas come from the same Continuous instance
                    // and share its binding type.
                    @Suppress("UNCHECKED_CAST")
                    val continuous = mode as Mode.Continuous<ViewBinding>
                    val binding = continuous.progressLayoutBinding(parent)
                    // bind takes an Item here, and each holder expects its own subtype. That
                    // matches only because setProgress builds items of the same kind as the mode.
                    ContinuousHolder(binding, continuous.progressBar(binding)) as BaseViewHolder<in Item>
                }

                is Mode.Dashed -> {
                    DashHolder(mode.binding(parent)) as BaseViewHolder<in Item>
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder<in Item>, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * Items count as the same only when fully equal. Their contents are then compared by id
         * for dashes and treated as equal for everything else.
         */
        object DiffCallback : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                if (oldItem::class != newItem::class) return false
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                if (oldItem::class != newItem::class) return false
                if (oldItem is Item.Dash && newItem is Item.Dash) {
                    return oldItem.id == newItem.id
                }
                return true
            }
        }
    }

    private sealed class BaseViewHolder<ITEM : Item>(
        binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        abstract fun bind(item: ITEM)
    }

    private class ContinuousHolder(
        binding: ViewBinding,
        private val progressBar: LinearProgressIndicator
    ) : BaseViewHolder<Item.Continuous>(binding) {
        override fun bind(item: Item.Continuous) {
            // The indicator is assumed to use its default maximum of 100. toInt truncates, so 0.42
            // gives 42 and 0.999 gives 99.
            progressBar.progress = (item.progress * 100).toInt()
            progressBar.trackColor = item.inactiveColor
            progressBar.setIndicatorColor(item.activeColor)
        }
    }

    private class DashHolder(
        binding: ViewBinding,
    ) : BaseViewHolder<Item.Dash>(binding) {
        override fun bind(item: Item.Dash) {
            itemView.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Half the gap goes on each side, so a gapSize of 8 leaves 8 between
                    // neighbours. An odd 7 gives 3 per side, 6 in total.
                    marginStart = item.gapSize / 2
                    marginEnd = item.gapSize / 2
                }.let { layoutParams = it }
                // A CardView takes its colour through the card API rather than the view
                // background.
                if (this is CardView) setCardBackgroundColor(item.color)
                else setBackgroundColor(item.color)
            }
        }
    }

}
