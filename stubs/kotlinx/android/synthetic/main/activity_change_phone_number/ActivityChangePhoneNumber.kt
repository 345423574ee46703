package kotlinx.android.synthetic.main.activity_change_phone_number

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_change_phone_number: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.aldefen.ui_widgets.widget.LoadingButton
import io.aldefen.R

val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.phone_et: EditText get() = requireViewById(R.id.phone_et)
val Activity.phone_error_tv: TextView get() = requireViewById(R.id.phone_error_tv)
val Activity.continue_btn: LoadingButton get() = requireViewById(R.id.continue_btn)
