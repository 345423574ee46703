// Stand-in for the Giphy UI SDK's GPHMediaView, which no registry serves: the view that shows one
// GIF. Here it is a plain image view that layouts can inflate; it loads no media (no network).
package com.giphy.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class GPHMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
