package kotlinx.android.synthetic.main.fragment_otp_challenge

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_otp_challenge: each looks the view up by its id in the
// fragment's views.

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.aldefen.R
import io.aldefen.ui_widgets.widget.PinView

val Fragment.email_tv: TextView get() = requireView().requireViewById(R.id.email_tv)
val Fragment.smsSentPhoneNumber: TextView get() = requireView().requireViewById(R.id.smsSentPhoneNumber)
val Fragment.otp_input_view: PinView get() = requireView().requireViewById(R.id.otp_input_view)
val Fragment.progress_bar: View get() = requireView().requireViewById(R.id.progress_bar)
val Fragment.resend_tv: TextView get() = requireView().requireViewById(R.id.resend_tv)
val Fragment.timer_tv: TextView get() = requireView().requireViewById(R.id.timer_tv)
