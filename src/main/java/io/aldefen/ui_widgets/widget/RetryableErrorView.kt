/*
 * Inflates a fixed error layout into itself. showErrorWithRetry fills in the message and wires the
 * retry button to the callback, replacing any previous handler. requireViewById throws if either
 * view is absent.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import res.R

class RetryableErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.sv_view_retryable_error, this)
    }

    fun showErrorWithRetry(errorMessage: String, onRetry: () -> Unit) {
        requireViewById<TextView>(R.id.error_textview).text = errorMessage
        requireViewById<LoadingButton>(R.id.retry_button).setOnClickListener { onRetry() }
    }

}
