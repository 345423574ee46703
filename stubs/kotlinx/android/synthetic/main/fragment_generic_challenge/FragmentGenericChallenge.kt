package kotlinx.android.synthetic.main.fragment_generic_challenge

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_generic_challenge: each looks the view up by its id in the
// fragment's views.

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Fragment.genericChallengeTitle: TextView get() = requireView().requireViewById(R.id.genericChallengeTitle)
val Fragment.genericChallengeDescription: TextView get() = requireView().requireViewById(R.id.genericChallengeDescription)
val Fragment.emailValue: EditText get() = requireView().requireViewById(R.id.emailValue)
val Fragment.error: TextView get() = requireView().requireViewById(R.id.error)
val Fragment.continue_btn: LoadingButton get() = requireView().requireViewById(R.id.continue_btn)
