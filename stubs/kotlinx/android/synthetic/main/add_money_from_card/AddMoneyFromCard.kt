package kotlinx.android.synthetic.main.add_money_from_card

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout add_money_from_card: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.amount_et: EditText get() = requireViewById(R.id.amount_et)
val Activity.balance_amount: TextView get() = requireViewById(R.id.balance_amount)
val Activity.card_brand_logo: ImageView get() = requireViewById(R.id.card_brand_logo)
val Activity.card_content: View get() = requireViewById(R.id.card_content)
val Activity.card_holder_name: TextView get() = requireViewById(R.id.card_holder_name)
val Activity.selected_card_group: Group get() = requireViewById(R.id.selected_card_group)
val Activity.pay_btn: LoadingButton get() = requireViewById(R.id.pay_btn)
