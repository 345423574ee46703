package kotlinx.android.synthetic.main.activity_add_card

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_add_card: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.card_number_et: EditText get() = requireViewById(R.id.card_number_et)
val Activity.expiry_date_et: EditText get() = requireViewById(R.id.expiry_date_et)
val Activity.cvv_et: EditText get() = requireViewById(R.id.cvv_et)
val Activity.id_til_card_number: TextInputLayout get() = requireViewById(R.id.id_til_card_number)
val Activity.id_til_expiry_date: TextInputLayout get() = requireViewById(R.id.id_til_expiry_date)
val Activity.id_til_cvv: TextInputLayout get() = requireViewById(R.id.id_til_cvv)
val Activity.add_btn: LoadingButton get() = requireViewById(R.id.add_btn)
