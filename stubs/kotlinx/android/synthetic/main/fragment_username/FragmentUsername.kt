package kotlinx.android.synthetic.main.fragment_username

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_username: each looks the view up by its id in the fragment's views.

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Fragment.continue_btn: LoadingButton get() = requireView().requireViewById(R.id.continue_btn)
val Fragment.username_et: EditText get() = requireView().requireViewById(R.id.username_et)
val Fragment.username_tv: TextView get() = requireView().requireViewById(R.id.username_tv)
val Fragment.terms_conditions_tv: TextView get() = requireView().requireViewById(R.id.terms_conditions_tv)
