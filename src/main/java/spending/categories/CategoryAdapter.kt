/*
 * Renders each spending category as a row with its name, icon and a coloured progress bar sized by
 * progressPercentage. Rows with transactions also show their share of spending and the total
 * spent. The diff callback matches rows by category type and compares contents with ==, so a new
 * list rebinds only rows that changed. Each bind installs a click listener that packs the category
 * into a SelectedItem and passes it to the callback given to the constructor.
 */
package spending.categories

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.category.backgroundRes
import app.category.colorRes
import app.category.iconRes
import app.category.labelRes
import app.category.textColorRes
import app.money.MonetaryValueFormatter
import app.spending.breakdown.Category as SpendingCategory
import androidx.core.content.ContextCompat
import app.ui.extensions.getColorCompat as contextColor
import app.ui.extensions.dpToPx
import app.ui.extensions.hide
import app.ui.extensions.getScreenWidth as screenWidth
import app.ui.extensions.show
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import io.aldefen.spending.transactions.ui.TransactionsActivity
import java.text.DecimalFormat
import spending.R

class CategoryAdapter(
    private val onItemClicked: (SpendingBreakdownActivity.SelectedItem) -> Unit
) : ListAdapter<SpendingCategory, CategoryAdapter.CategoryViewHolder>(CategoryDiffCallback) {

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)
        holder.bind(category, onItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false)
        return CategoryViewHolder(view)
    }

    object CategoryDiffCallback : DiffUtil.ItemCallback<SpendingCategory>() {
        override fun areContentsTheSame(oldItem: SpendingCategory, newItem: SpendingCategory): Boolean = oldItem == newItem
        /**
         * Two entries with the same type count as the same row, so a list holding a type twice
         * would confuse the diff.
         */
        override fun areItemsTheSame(oldItem: SpendingCategory, newItem: SpendingCategory): Boolean = oldItem.type == newItem.type
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(category: SpendingCategory, onItemClicked: (SpendingBreakdownActivity.SelectedItem) -> Unit) {
            with(itemView) {
                // Inside this block getString, dpToPx and the Activity cast act on the view's
                // context, while isEnabled and setOnClickListener still resolve to itemView.
                with(context) {
                    val type = category.type
                    findViewById<TextView>(R.id.category_name_tv).text = getString(type.labelRes())
                    findViewById<View>(R.id.progress_view).let {
                        // The bar spans the screen width minus 56 dp, scaled by the percentage.
                        // For example, on a 1080 px screen where 56 dp is 147 px, 40 percent gives
                        // (1080 − 147) × 40 / 100 = 373.2, which is truncated to 373 px. The cast
                        // means the row must be inflated with an Activity context.
                        val progressViewWidth = ((this as Activity).screenWidth() - dpToPx(56F)) * category.progressPercentage / 100
                        it.layoutParams.width = progressViewWidth.toInt()
                        // A new drawable is built on every bind, so recycled rows never keep
                        // another category's colour.
                        val shape = GradientDrawable()
                        shape.setColor(ContextCompat.getColor(this, type.colorRes()))
                        shape.cornerRadius = dpToPx(10F)
                        it.background = shape
                        // Restarted on each bind, so a row scrolled back into view replays its
                        // fill animation.
                        val anim = AnimationUtils.loadAnimation(this, R.anim.progress_animation)
                        it.animation = anim
                        anim.start()

                    }
                    findViewById<ImageView>(R.id.category_icon_iv).setImageResource(type.backgroundRes())

                    // Categories with no transactions are dimmed to 25% opacity and disabled, so
                    // the click listener set below does not fire for them.
                    if (category.transactionsCount == 0) {
                        findViewById<ConstraintLayout>(R.id.category_container).alpha =
                            0.25F
                        isEnabled = false
                        findViewById<TextView>(R.id.transactions_percentage_tv).hide()
                        findViewById<TextView>(R.id.transactions_total_tv).hide()
                    } else {
                        // Alpha and enabled state must be restored here because the holder may be
                        // recycled from a dimmed row.
                        findViewById<ConstraintLayout>(R.id.category_container).alpha = 1F
                        isEnabled = true
                        with(findViewById<TextView>(R.id.transactions_percentage_tv)) {
                            // Values below 1 show a fixed "less than one" string. Otherwise "0.#"
                            // keeps at most one decimal, so 12.34 becomes "12.3" and 12.0 becomes
                            // "12". Either result is then inserted into percentage_format.
                            val percentage = if (category.totalSpentPercentage < 1F) {
                                getString(R.string.less_than_one)
                            } else {
                                DecimalFormat("0.#")
                                    .format(category.totalSpentPercentage)
                            }
                            text = getString(R.string.percentage_format, percentage)
                            setTextColor(contextColor(type.textColorRes()))
                            show()
                        }
                        with(findViewById<TextView>(R.id.transactions_total_tv)) {
                            text = MonetaryValueFormatter.formatWithCurrency(category.totalSpent, itemView.context)
                            show()
                        }
                    }
                    // The listener is replaced on every bind. It sends the type's name as the item
                    // id, the localized label as the name, and iconRes rather than the
                    // backgroundRes shown in the row.
                    setOnClickListener {
                        onItemClicked(
                            SpendingBreakdownActivity.SelectedItem(
                                parentType = SpendingBreakdownActivity.ParentType.CATEGORY,
                                periodId = category.periodId,
                                periodTitle = category.periodTitle,
                                transactionsCount = category.transactionsCount,
                                itemId = type.name,
                                name = getString(type.labelRes()),
                                totalSpent = category.totalSpent,
                                image = TransactionsActivity.Companion.ImageSource.DrawableImage(
                                    drawable = type.iconRes()
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
