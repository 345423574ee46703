package kotlinx.android.synthetic.main.transaction_date_item.view

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout transaction_date_item: each looks the view up by its id under the given view.

import android.view.View
import android.widget.TextView
import io.aldefen.R

val View.date: TextView get() = requireViewById(R.id.date)
val View.day_total_amount_tv: TextView get() = requireViewById(R.id.day_total_amount_tv)
