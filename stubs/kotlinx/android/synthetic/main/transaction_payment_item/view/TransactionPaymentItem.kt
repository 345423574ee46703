package kotlinx.android.synthetic.main.transaction_payment_item.view

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout transaction_payment_item: each looks the view up by its id under the given view.

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.aldefen.R

val View.title: TextView get() = requireViewById(R.id.title)
val View.subtitle: TextView get() = requireViewById(R.id.subtitle)
val View.amount: TextView get() = requireViewById(R.id.amount)
val View.logo: ImageView get() = requireViewById(R.id.logo)
