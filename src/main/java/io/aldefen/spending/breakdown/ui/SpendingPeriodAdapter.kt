/*
 * Shows spending periods as a formatted balance with a title and reports taps by adapter position.
 * ListAdapter diffs each submitted list with PeriodDiffCallback and matches rows by id. When an
 * item's selection differs, the callback gives a SELECETED payload, and the payload-aware bind
 * recolours the balance through updateSelection. A full bind goes through bindPeriod, which
 * formats the text and then applies the selection colour.
 */
package io.aldefen.spending.breakdown.ui

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.spToPx as toPixels
import app.money.MonetaryValueFormatter
import spending.R

internal class SpendingPeriodAdapter(
    private val onPageClicked: (Int) -> Unit
) : ListAdapter<SpendingPeriod, SpendingPeriodAdapter.SpendingPeriodViewHolder>(PeriodDiffCallback) {

    class SpendingPeriodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindPeriod(period: SpendingPeriod, position: Int, onPageClicked: (Int) -> Unit) {

            with(itemView) {
                setOnClickListener {
                    // The position is read at click time rather than captured at bind time, so a
                    // moved row reports its current index. A row being removed gives NO_POSITION,
                    // and that click is dropped.
                    val current = adapterPosition
                    if (current != RecyclerView.NO_POSITION) onPageClicked(current)
                }


                // Below API 26 the balance size is set here in code, as 26sp converted to pixels
                // for this context.
                if (SDK_INT < Build.VERSION_CODES.O) {
                    itemView.findViewById<TextView>(R.id.balance).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, context.toPixels(26f))
                }

                val formattedBalance = MonetaryValueFormatter.formatWithCurrency(period.balance,
                    context)

                val spannable = SpannableString(formattedBalance)
                // The text from the decimal separator to the end is shrunk to 20sp. For "12.50"
                // the separator is at index 2, so the span covers ".50" (indices 2 to 5, end
                // exclusive). With no separator, indexOf gives -1 and the whole text keeps the
                // base size.
                val separatorIndex = formattedBalance.indexOf(MonetaryValueFormatter.getDecimalSeparator())

                if (separatorIndex > -1) {
                    val size = context.toPixels(20f).toInt()
                    spannable.setSpan(
                        AbsoluteSizeSpan(size),
                        separatorIndex,
                        formattedBalance.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                findViewById<TextView>(R.id.balance).text = spannable
                findViewById<TextView>(R.id.title).text = period.title
            }

            // Colour is applied last, so every full bind leaves the balance coloured to match
            // period.isSelected.
            updateSelection(period)
        }

        fun updateSelection(period: SpendingPeriod) {
            with(itemView) {
                val selectedColor = if (period.isSelected) {
                    getColor(context, R.color.spending_period_selected)
                } else {
                    getColor(context, R.color.spending_period_unselected)
                }

                findViewById<TextView>(R.id.balance).setTextColor(selectedColor)
            }
        }
    }

    override fun onBindViewHolder(holder: SpendingPeriodViewHolder, position: Int) {
        holder.bindPeriod(getItem(position), position, onPageClicked)
    }

    override fun onBindViewHolder(
        holder: SpendingPeriodViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. For the selection payload, the balance colour is
        // refreshed from the item now at this position.
        if (payloads.isNotEmpty() && payloads.first() == PeriodPayload.SELECETED) {
            holder.updateSelection(getItem(position))
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpendingPeriodViewHolder {
        return SpendingPeriodViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.balance_item, parent, false)
        )

    }

    enum class PeriodPayload { SELECETED }

    object PeriodDiffCallback : DiffUtil.ItemCallback<SpendingPeriod>() {


        override fun areItemsTheSame(
            oldItem: SpendingPeriod,
            newItem: SpendingPeriod
        ): Boolean {

            // Two rows are the same entity when their ids match, whatever else changed.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: SpendingPeriod,
            newItem: SpendingPeriod
        ): Boolean {

            // This is data class equality over all five properties, so a selection change alone
            // counts as a content change.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: SpendingPeriod, newItem: SpendingPeriod): Any? {
            return if (newItem.isSelected != oldItem.isSelected) {
                PeriodPayload.SELECETED
            } else {
                // The base callback returns null, which gives other changes a full rebind.
                super.getChangePayload(oldItem, newItem)
            }
        }
    }
}
