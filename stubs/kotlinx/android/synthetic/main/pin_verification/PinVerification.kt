package kotlinx.android.synthetic.main.pin_verification

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout pin_verification: each looks the view up by its id in the fragment's views.

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.PinView

val Fragment.otp_input_view: PinView get() = requireView().requireViewById(R.id.otp_input_view)
val Fragment.phone_number_tv: TextView get() = requireView().requireViewById(R.id.phone_number_tv)
val Fragment.resend_tv: TextView get() = requireView().requireViewById(R.id.resend_tv)
val Fragment.timer_tv: TextView get() = requireView().requireViewById(R.id.timer_tv)
val Fragment.progress_bar: ProgressBar get() = requireView().requireViewById(R.id.progress_bar)
