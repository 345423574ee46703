package kotlinx.android.synthetic.main.activity_pass_code

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_pass_code: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import io.aldefen.ui_widgets.widget.EnterPassCodeView
import io.aldefen.R

val Activity.tlpin_toolbar: Toolbar get() = requireViewById(R.id.tlpin_toolbar)
val Activity.tvPhoneNumber: TextView get() = requireViewById(R.id.tvPhoneNumber)
val Activity.enter_pass_code_view: EnterPassCodeView get() = requireViewById(R.id.enter_pass_code_view)
val Activity.progress_bar: ProgressBar get() = requireViewById(R.id.progress_bar)
