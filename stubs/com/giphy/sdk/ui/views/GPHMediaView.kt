// Stand-in for the Giphy UI SDK's GPHMediaView, which no registry serves: the view that shows one
// GIF. Here it is a plain image view that layouts can inflate; it loads no media (no network).
package com.giphy.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType

class GPHMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /** Keeps the GIF's id; with no media fetched, the placeholder is what shows. */
    var mediaId: String? = null
        private set

    fun setMedia(media: Media, renditionType: RenditionType, placeholder: Drawable?) =
        setMediaWithId(media.id, renditionType, placeholder)

    fun setMediaWithId(id: String, renditionType: RenditionType, placeholder: Drawable?) {
        mediaId = id
        setImageDrawable(placeholder)
    }
}
