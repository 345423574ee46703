/*
 * Fills a toolbar header with a summary of the selected contacts and wires a toggle between that
 * summary and a fuller content layout. bind builds a styled description, sets fixed labels, shows
 * the details button and attaches two click handlers, and the private helpers run when those
 * handlers fire. The details button hides the header and shows the content layout with slide
 * animations. The toolbar navigation click reverses that with a fade-in.
 */
package contacts

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import extensions.context
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.binding2.ToolbarHeaderBinding
import app.contacts.model.Contact.LocalContact
import res.AnimRes
import res.ColorRes
import res.PluralsRes
import res.StringRes

/**
 * Names are joined with " & " and followed by a plural string chosen by the list size, so contacts
 * Ann and Bo give "Ann & Bo " plus the plural text for 2. An empty list still gives a leading
 * space before the plural text for 0.
 */
fun ToolbarHeaderBinding.bind(contacts: List<LocalContact>) {
    val description = headerInfo.subtitleView
    val descriptionText = SpannableStringBuilder()

    // Populate initial description (before user decides to show more details)
    descriptionText.append(
        listOf(
            contacts.joinToString(separator = " & ") { it.name },
            context.resources.getQuantityString(
                PluralsRes.contactsSelected, contacts.size
            )
        ).joinToString(" ")
    )
    descriptionText.append('\n')

    // Highlighted note, only when no contact is flagged
    if (contacts.none { it.isAnonymousUser }) descriptionText.run {
        // The note, in the accent color, is added only when no contact has isAnonymousUser set.
        val color = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.accent))

        // start is the length before the note is appended, so if the text is 20 characters long
        // the span runs from index 20 to the new end, covering the note and its newline.
        val start = length
        append(context.getString(StringRes.andMore))
        append('\n')
        // Format what we just appended
        setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    // Assign content
    description.text = SpannedString(descriptionText)

    headerInfo.titleView.text = context.getString(StringRes.showDetails)

    val detailsButton = headerInfo.valueView.apply {
        show()
        text = context.getString(StringRes.seeDetails)
    }

    descriptionView.text = detailsButton.context.getString(StringRes.seeDetails)
    subtitleView.text = detailsButton.context.getString(StringRes.hideDetails)

    // Bind button callback
    detailsButton.setOnClickListener { showSupplementaryInfo(this, detailsButton, it) }
    // The navigation click brings back the summary header.
    toolbar.setNavigationOnClickListener {
        showBasicInfo(
            this,
            detailsButton,
            it
        )
    }
}

/**
 * Assigns the slide-in and slide-out animations before switching which of the two views is
 * visible.
 */
private fun showSupplementaryInfo(
    binding: ToolbarHeaderBinding,
    button: TextView,
    view: View
) {
    binding.contentLayout.animation = AnimationUtils.loadAnimation(
        button.context,
        AnimRes.slideIn
    )

    binding.headerInfo.root.apply {
        animation =
            AnimationUtils.loadAnimation(button.context, AnimRes.slideOut)
    }

    binding.contentLayout.show()
    binding.headerInfo.root.hide()
}

private fun showBasicInfo(binding: ToolbarHeaderBinding, button: TextView, view: View) {
    binding.headerInfo.root.apply {
        animation = AnimationUtils.loadAnimation(button.context, AnimRes.fadeIn)
    }
    // Clears the content layout's animation, since only the header fades back in.
    binding.contentLayout.animation = null

    binding.headerInfo.root.show()
    binding.contentLayout.hide()
}
