package kotlinx.android.synthetic.main.activity_update_transaction_note

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_update_transaction_note: each looks the view up by its id.

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import io.aldefen.R
import io.aldefen.ui_widgets.widget.LoadingButton

val Activity.noteEditText: EditText get() = requireViewById(R.id.noteEditText)
val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.update_btn: LoadingButton get() = requireViewById(R.id.update_btn)
