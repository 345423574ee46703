/*
 * Binds merchant spending periods to rows through a ListAdapter, matching rows by merchant group
 * id and comparing their contents with full equality. Each row loads the merchant logo through
 * Glide, draws a category-colored bar sized by its progress percentage, and shows the spent
 * percentage and total. A row with no transactions is dimmed and disabled instead. Clicks become a
 * SpendingBreakdownActivity.SelectedItem carrying period, merchant and logo data, which is handed
 * to the callback given at construction.
 */
package app.merchants.ui

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.category.backgroundRes
import app.category.colorRes
import app.category.iconRes
import app.category.textColorRes
import app.money.formatWithCurrency
import app.spending.breakdown.Merchant as MerchantPeriod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.ui.extensions.dpToPx as dp
import app.ui.extensions.getColorCompat
import app.ui.extensions.hide as remove
import app.ui.extensions.getScreenWidth as screenWidth
import app.ui.extensions.show
import io.aldefen.spending.R
import io.aldefen.spending.breakdown.ui.SpendingBreakdownActivity
import io.aldefen.spending.transactions.ui.TransactionsActivity
import java.text.DecimalFormat

class MerchantsAdapter(
    private val onItemClicked: (SpendingBreakdownActivity.SelectedItem) -> Unit
) :
    ListAdapter<MerchantPeriod, MerchantsAdapter.MerchantViewHolder>(MerchantDiffCallback) {
    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClicked)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MerchantViewHolder {
        return MerchantViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.merchant_item, parent, false)
        )
    }

    class MerchantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            merchant: MerchantPeriod,
            onItemClicked: (SpendingBreakdownActivity.SelectedItem) -> Unit
        ) {
            itemView.apply {
                itemView.findViewById<TextView>(R.id.merchant_name_tv).text =
                    merchant.merchantGroup.name
                // Url logos load by address, and Drawable logos load as a resolved resource. The
                // category background resource is the placeholder.
                Glide.with(context)
                    .load(
                        when (merchant.merchantGroup.logo) {
                            is MerchantPeriod.Logo.Url -> (merchant.merchantGroup.logo as MerchantPeriod.Logo.Url).value
                            is MerchantPeriod.Logo.Drawable -> ContextCompat.getDrawable(
                                context,
                                (merchant.merchantGroup.logo as MerchantPeriod.Logo.Drawable).id
                            )
                            // With no logo the request gets a null model.
                            null -> null
                        }
                    )
                    .placeholder(merchant.merchantGroup.category.backgroundRes())
                    .apply(RequestOptions().centerCrop())
                    .into(itemView.findViewById<ImageView>(R.id.merchant_logo_iv))
                // Bar width scales with the merchant's share of the available width
                val originalWidth =
                    (context as Activity).screenWidth() - context.dp(56f)
                // progressPercentage is read as 0 to 100. For example, a 1080 px screen minus 56
                // dp at density 3 (168 px) gives 912, and 50 percent gives a 456 px bar.
                val barWidth = (originalWidth * (merchant.progressPercentage)) / 100
                itemView.findViewById<View>(R.id.merchant_bar_v).apply {
                    // toInt drops the fractional pixel, so 456.6 becomes 456.
                    layoutParams.width = barWidth.toInt()
                    // A new grow animation is loaded and started on every bind, so recycled rows
                    // replay it.
                    val barGrow = AnimationUtils.loadAnimation(context, R.anim.bar_grow)
                    animation = barGrow
                    barGrow.start()
                    // The drawable is rebuilt per bind, so its color always follows the category
                    // of the merchant currently bound, with 10 dp rounded corners.
                    background = GradientDrawable().apply {
                        setColor(ContextCompat.getColor(context, merchant.merchantGroup.category.colorRes()))
                        cornerRadius = context.dp(10f)
                    }
                }
                // Both branches set alpha, the enabled flag and text visibility, because holders
                // are recycled. If one branch skipped a value, the previous row's state would
                // carry over.
                if (merchant.transactionsCount == 0) {
                    itemView.findViewById<ConstraintLayout>(R.id.merchant_card_cl).alpha = 0.25f
                    itemView.isEnabled = false
                    itemView.findViewById<TextView>(R.id.transactions_percentage_tv).remove()
                    itemView.findViewById<TextView>(R.id.transactions_total_tv).remove()
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.merchant_card_cl).alpha = 1f
                    itemView.isEnabled = true
                    // Values below 1 show the less-than-one-percent string. Otherwise at most one
                    // decimal is shown, so 12.34 becomes 12.3 and 5.0 becomes 5.
                    val spentPercentage =
                        if (merchant.totalSpentPercentage < 1) context.getString(R.string.less_than_one_percent) else DecimalFormat(
                            "0.#"
                        ).format(
                            merchant.totalSpentPercentage
                        )
                    itemView.findViewById<TextView>(R.id.transactions_percentage_tv).apply {
                        text = context.getString(R.string.percentage_format, spentPercentage)
                        show()
                        setTextColor(context.getColorCompat(merchant.merchantGroup.category.textColorRes()))
                    }
                    itemView.findViewById<TextView>(R.id.transactions_total_tv).apply {
                        text = merchant.totalSpent.formatWithCurrency(context)
                        show()
                    }
                }
                // The listener is replaced on every bind, so it captures the merchant currently
                // bound. Rows disabled above deliver no clicks, since a disabled view ignores
                // taps.
                itemView.setOnClickListener {
                    handleItemClick(onItemClicked, merchant, it)
                }
            }
        }

        /**
         * Maps the row to a SelectedItem with ParentType.MERCHANT. A missing logo falls back to
         * the category icon as a drawable image source.
         */
        private fun handleItemClick(
            onItemClicked: (SpendingBreakdownActivity.SelectedItem) -> Unit,
            merchant: MerchantPeriod,
            it: View?
        ) {
            onItemClicked(
                SpendingBreakdownActivity.SelectedItem(
                    SpendingBreakdownActivity.ParentType.MERCHANT,
                    merchant.periodId,
                    merchant.periodTitle,
                    merchant.transactionsCount,
                    merchant.merchantGroup.id,
                    merchant.merchantGroup.name,
                    merchant.totalSpent,
                    when (merchant.merchantGroup.logo) {
                        is MerchantPeriod.Logo.Url -> TransactionsActivity.Companion.ImageSource.Url(
                            (merchant.merchantGroup.logo as MerchantPeriod.Logo.Url).value
                        )
                        is MerchantPeriod.Logo.Drawable -> TransactionsActivity.Companion.ImageSource.DrawableImage(
                            (merchant.merchantGroup.logo as MerchantPeriod.Logo.Drawable).id
                        )
                        null -> TransactionsActivity.Companion.ImageSource.DrawableImage(merchant.merchantGroup.category.iconRes())
                    }
                )
            )
        }
    }

    /**
     * Rows are the same item when their merchant group ids match. A matched row is rebound
     * whenever equals reports any difference between the old and new item.
     */
    object MerchantDiffCallback : DiffUtil.ItemCallback<MerchantPeriod>() {

        override fun areItemsTheSame(
            oldItem: MerchantPeriod,
            newItem: MerchantPeriod
        ): Boolean {
            return oldItem.merchantGroup.id == newItem.merchantGroup.id
        }

        override fun areContentsTheSame(
            oldItem: MerchantPeriod,
            newItem: MerchantPeriod
        ): Boolean {
            return oldItem == newItem
        }

    }
}
