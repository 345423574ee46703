/*
 * Renders a fees list made of section titles and fee rows in a RecyclerView, picking each fee
 * row's background from where it sits in its section. getItemViewType maps each FeesListItem
 * subtype to a view type constant, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder looks at the neighbouring items to decide whether a fee row is the only, first,
 * middle or last row of its section. The list itself arrives through ListAdapter.submitList and is
 * diffed with FeeDiffCallback.
 */
package io.aldefen.profile.fees

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.FeeItemBinding
import app.ui.bindings.SectionTitleBinding
import app.ui.extensions.getColorCompat
import app.ui.extensions.getDrawableCompat
import app.ui.extensions.hide as gone
import app.ui.extensions.show as visible
import resources.R

class FeesAdapter : ListAdapter<FeesListItem, FeesAdapter.BaseViewHolder>(FeeDiffCallback) {

  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is FeesListItem.SectionTitle -> HEADER_ITEM_TYPE
      is FeesListItem.Fees -> FEE_ITEM_TYPE
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val feesListItem = getItem(position)

    if (feesListItem is FeesListItem.SectionTitle) {
      (holder as SectionTitleViewHolder).bind(feesListItem)
    } else if (feesListItem is FeesListItem.Fees) {
      // Neighbours decide the row shape: for [Title, Fee, Fee, Fee, Title, Fee], positions 1, 2, 3
      // and 5 become FIRST, MIDDLE, LAST and IS_SINGLE_ITEM. The next item is null at the end of
      // the list, which counts the same as a following title.
      val previousItem = getItem(position - 1)
      val nextItem = if (position != itemCount - 1) getItem(position + 1) else null

      val isSingleItem =
        (previousItem is FeesListItem.SectionTitle &&
          (nextItem == null || nextItem is FeesListItem.SectionTitle))

      val isFirstItemInSection = previousItem is FeesListItem.SectionTitle

      val isLastItemInSection = nextItem == null || nextItem is FeesListItem.SectionTitle
          && !isFirstItemInSection

      // The branches are tried in order, so a row that is both first and last in its section is
      // caught by IS_SINGLE_ITEM, and FIRST is chosen before LAST.
      val itemPosition = when {
        isSingleItem -> FeeViewHolder.ItemPosition.IS_SINGLE_ITEM
        isFirstItemInSection -> FeeViewHolder.ItemPosition.FIRST
        isLastItemInSection -> FeeViewHolder.ItemPosition.LAST
        else -> FeeViewHolder.ItemPosition.MIDDLE
      }

      (holder as FeeViewHolder).bind(feesListItem, itemPosition)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      HEADER_ITEM_TYPE -> {
        val binding = SectionTitleBinding.inflate(layoutInflater, parent, false)
        SectionTitleViewHolder(binding)
      }
      FEE_ITEM_TYPE -> {
        val binding = FeeItemBinding.inflate(layoutInflater, parent, false)
        FeeViewHolder(binding)
      }
      else -> throw UnsupportedOperationException("view type $viewType is not currently supported")
    }
  }

  open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  class FeeViewHolder(
    private val binding: FeeItemBinding
  ) : BaseViewHolder(binding.root) {

    enum class ItemPosition {
      IS_SINGLE_ITEM,
      FIRST,
      MIDDLE,
      LAST
    }

    fun bind(fee: FeesListItem.Fees, itemPositionInSection: ItemPosition) {
      val context = binding.root.context

      // Every branch replaces the container background, so a recycled holder never keeps the shape
      // from its previous position; middle rows get a plain colour instead of a drawable.
      when (itemPositionInSection) {
        ItemPosition.IS_SINGLE_ITEM -> binding.container.background =
          context.getDrawableCompat(R.drawable.single_item_background)

        ItemPosition.FIRST -> binding.container.background =
          context.getDrawableCompat(R.drawable.first_item_background)

        ItemPosition.MIDDLE -> binding.container.setBackgroundColor(
          context.getColorCompat(R.color.middle_item_background)
        )

        ItemPosition.LAST -> binding.container.background =
          context.getDrawableCompat(R.drawable.last_item_background)
      }

      binding.title.text = fee.title

      binding.value.text = fee.value

      // Both branches set visibility because holders are reused; a null or empty subtitle removes
      // the view from the layout.
      if (fee.subtitle.isNullOrEmpty()) {
        binding.subtitle.gone()
      } else {
        binding.subtitle.text = fee.subtitle
        binding.subtitle.visible()
      }
    }
  }

  class SectionTitleViewHolder(
    private val binding: SectionTitleBinding
  ) : BaseViewHolder(binding.root) {

    fun bind(sectionTitleItem: FeesListItem.SectionTitle) {
      binding.root.text = sectionTitleItem.title
    }
  }

  companion object {
    /**
     * These values link getItemViewType to onCreateViewHolder; onCreateViewHolder throws for any
     * other value.
     */
    private const val HEADER_ITEM_TYPE = 0
    private const val FEE_ITEM_TYPE = 1
  }

  object FeeDiffCallback : DiffUtil.ItemCallback<FeesListItem>() {

    override fun areContentsTheSame(oldItem: FeesListItem, newItem: FeesListItem): Boolean {
      return oldItem == newItem
    }

    /**
     * Identity is full equality, so an item whose fields change is reported as removed and
     * inserted rather than changed in place.
     */
    override fun areItemsTheSame(oldItem: FeesListItem, newItem: FeesListItem): Boolean {
      return oldItem == newItem
    }
  }
}
