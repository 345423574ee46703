package kotlinx.android.synthetic.main.activity_home

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_home: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.aldefen.R
import io.aldefen.ui_widgets.widget.RetryableErrorView

val Activity.bottom_navigation: BottomNavigationView get() = requireViewById(R.id.bottom_navigation)
val Activity.bottom_nav_shadow: View get() = requireViewById(R.id.bottom_nav_shadow)
val Activity.layout_error: RetryableErrorView get() = requireViewById(R.id.layout_error)
val Activity.progress_bar: View get() = requireViewById(R.id.progress_bar)
