package kotlinx.android.synthetic.main.fragment_phone_number_challenge

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_phone_number_challenge: each looks the view up by its id in
// the fragment's views.

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Fragment.enterPhoneNumber: EditText get() = requireView().requireViewById(R.id.enterPhoneNumber)
val Fragment.phone_error_tv: TextView get() = requireView().requireViewById(R.id.phone_error_tv)
val Fragment.continue_btn: LoadingButton get() = requireView().requireViewById(R.id.continue_btn)
