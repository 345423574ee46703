package kotlinx.android.synthetic.main.activity_phone

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_phone: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Activity.phone_edit_text: EditText get() = requireViewById(R.id.phone_edit_text)
val Activity.loading_button: LoadingButton get() = requireViewById(R.id.loading_button)
val Activity.lost_number_button: TextView get() = requireViewById(R.id.lost_number_button)
val Activity.error_text: TextView get() = requireViewById(R.id.error_text)
