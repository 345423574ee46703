package utils

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding

/** Pads the view's top by the window's top inset, so it clears the status bar when drawn edge to edge. */
fun View.applyTopInset(insets: Insets) = updatePadding(top = insets.top)
