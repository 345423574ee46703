package kotlinx.android.synthetic.main.fragment_enter_pass_code_challenge

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_enter_pass_code_challenge: each looks the view up by its id
// in the fragment's views.

import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.EnterPassCodeView

val Fragment.enter_pass_code_view: EnterPassCodeView get() = requireView().requireViewById(R.id.enter_pass_code_view)
