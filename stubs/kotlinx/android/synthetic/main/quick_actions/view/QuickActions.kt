package kotlinx.android.synthetic.main.quick_actions.view

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout quick_actions: each looks the view up by its id under the given view.

import android.view.View
import android.view.ViewGroup
import io.aldefen.R

val View.add_money_view: ViewGroup get() = requireViewById(R.id.add_money_view)
val View.pay_bills_view: ViewGroup get() = requireViewById(R.id.pay_bills_view)
val View.send_money_view: ViewGroup get() = requireViewById(R.id.send_money_view)
val View.spending_view: ViewGroup get() = requireViewById(R.id.spending_view)
