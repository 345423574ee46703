package kotlinx.android.synthetic.main.activity_lock

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_lock: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.TextView
import io.aldefen.R
import io.aldefen.ui_widgets.widget.EnterPassCodeView
import io.aldefen.ui_widgets.widget.RetryableErrorView

val Activity.greeting_text: TextView get() = requireViewById(R.id.greeting_text)
val Activity.passcode_layout: EnterPassCodeView get() = requireViewById(R.id.passcode_layout)
val Activity.progress_bar: View get() = requireViewById(R.id.progress_bar)
val Activity.retryable_error_layout: RetryableErrorView get() = requireViewById(R.id.retryable_error_layout)
