package extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the list out as a vertical list.
 */
fun RecyclerView.setupRecyclerView(context: Context) {
    layoutManager = LinearLayoutManager(context)
}

/**
 * Opens the soft keyboard for this view.
 */
fun View.showKeyboardFor() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The context of the binding's root view.
 */
val androidx.viewbinding.ViewBinding.context: Context
    get() = root.context
