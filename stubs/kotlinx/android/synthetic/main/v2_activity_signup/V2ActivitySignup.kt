package kotlinx.android.synthetic.main.v2_activity_signup

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout v2_activity_signup: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import io.aldefen.R

val Activity.progressBar: ProgressBar get() = requireViewById(R.id.progressBar)
val Activity.imageViewBack: ImageView get() = requireViewById(R.id.imageViewBack)
val Activity.loading_progress: View get() = requireViewById(R.id.loading_progress)
