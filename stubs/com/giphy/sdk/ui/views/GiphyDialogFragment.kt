// Stand-in for the Giphy UI SDK's GiphyDialogFragment (no registry serves it): the GIF picker sheet.
// With no network it searches nothing; select(media) is the GIF the user taps in it, which it hands
// to the screen that opened it (its GifSelectionListener, as the SDK does) before closing.
package com.giphy.sdk.ui.views

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings

class GiphyDialogFragment : DialogFragment() {

    interface GifSelectionListener {
        fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType)
        fun onDismissed(selectedContentType: GPHContentType)
        fun didSearchTerm(term: String)
    }

    private var settings = GPHSettings()
    private var searchTerm: String? = null
    private var selected = false

    private val listener: GifSelectionListener?
        get() = (parentFragment as? GifSelectionListener) ?: (activity as? GifSelectionListener)

    /** The user types a search term in the sheet. */
    fun search(term: String) {
        searchTerm = term
        listener?.didSearchTerm(term)
    }

    /** The user taps a GIF: the listener gets it and the sheet closes. */
    fun select(media: Media) {
        selected = true
        listener?.onGifSelected(media, searchTerm, settings.selectedContentType)
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closed without a GIF tapped.
        if (!selected) listener?.onDismissed(settings.selectedContentType)
    }

    companion object {
        fun newInstance(settings: GPHSettings): GiphyDialogFragment =
            GiphyDialogFragment().apply { this.settings = settings; arguments = Bundle() }
    }
}
