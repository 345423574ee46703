package kotlinx.android.synthetic.main.banner_item.view

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout banner_item: each looks the view up by its id under the given view.

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import io.aldefen.R

val View.bannerRoot: View get() = requireViewById(R.id.bannerRoot)
val View.primaryCta: Button get() = requireViewById(R.id.primaryCta)
val View.secondaryCta: Button get() = requireViewById(R.id.secondaryCta)
val View.banner_iv: ImageView get() = requireViewById(R.id.banner_iv)
val View.title: TextView get() = requireViewById(R.id.title)
val View.body: TextView get() = requireViewById(R.id.body)
val View.expiry_tv: TextView get() = requireViewById(R.id.expiry_tv)
