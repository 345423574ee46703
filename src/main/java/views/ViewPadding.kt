package views

import android.view.View
import androidx.core.graphics.Insets

/** Pads [this] by [insets] on each side. */
fun View.applyPadding(insets: Insets) = setPadding(insets.left, insets.top, insets.right, insets.bottom)
