/*
 * Shows a grid of emoji buttons in a popup window placed centered above an anchor view. The popup
 * inflates its layout, gives the emoji list to a list adapter and sets the grid's span count to
 * the column count. When a dismiss callback is given, one extra sentinel entry is appended and
 * drawn as an icon. Clicking the sentinel runs the dismiss callback. Clicking any other emoji
 * plays a sound and passes the emoji, a bitmap of its button and the button's screen position to
 * the click callback.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaPlayer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.drawToBitmap
import com.google.android.material.button.MaterialButton
import profile.bindings.ItemEmojiBinding
import profile.bindings.ViewEmojiReactionsBinding
import reactions.R
import androidx.core.content.ContextCompat

internal class EmojiReactionPopup(
    private val anchorView: View,
    private val emojis: List<String>,
    private val onDismiss: (EmojiReactionPopup.() -> Unit)? = null,
    private val columns: Int =
        minOf(if (onDismiss == null) emojis.size else emojis.size.inc(), 7),
    private val onEmojiClicked: EmojiReactionPopup.(emoji: String, emojiViewInfo: EmojiViewInfo) -> Unit
) : PopupWindow(
    /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
    /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
) {

    private val binding = ViewEmojiReactionsBinding.inflate(LayoutInflater.from(anchorView.context))
    private val context: Context = this.binding.root.context
    /**
     * Cell count including the sentinel; rowCount and calculateHeight rely on it equalling the
     * submitted list's length.
     */
    private val itemCount: Int = if (onDismiss != null) emojis.size.inc() else emojis.size

    init {
        // Wraps the receiver-style callbacks in plain lambdas that pass this popup as the
        // receiver.
        val adapter = EmojiAdapter(onDismiss = this.onDismiss?.let { fn -> { fn.invoke(this) } },
            onEmojiClicked = { emoji, info -> this.onEmojiClicked.invoke(this, emoji, info) })
        // The cast throws unless the inflated layout already uses a GridLayoutManager.
        val linearLayoutManager = this.binding.reactionsRv.layoutManager as GridLayoutManager
        linearLayoutManager.spanCount = columns
        this.binding.reactionsRv.adapter = adapter
        val emojisWithRemove: List<String> =
            if (onDismiss != null) emojis + listOf("\uD83D\uDEAB") else emojis
        adapter.submitList(emojisWithRemove)
        this.contentView = this.binding.root
        elevation = this.context.resources.getDimensionPixelSize(R.dimen.emoji_popup_elevation)
            .toFloat()

        // Lets the window be placed beyond the screen bounds; being focusable and
        // outside-touchable lets a touch outside the window dismiss it.
        isClippingEnabled = false
        this.isFocusable = true
        this.isOutsideTouchable = true
    }

    private fun dpToPx(number: Number): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, number.toFloat(), this.context.resources.displayMetrics
        )
    }

    /**
     * Rounds item count over columns upward; for example, 11 items in 7 columns leave remainder 4,
     * so 1 + 1 = 2 rows.
     */
    private fun rowCount(): Int {
        val mod = itemCount.mod(columns)
        return if (mod > 0)
            itemCount.div(columns).inc()
        else itemCount.div(columns)
    }

    private fun calculateHeight() = this.dpToPx(48).times(rowCount())

    /**
     * Uses 48dp per column plus 4dp on each side; for example, 7 columns give 344dp, converted to
     * pixels like the height.
     */
    private fun calculateWidth() = this.dpToPx(48).times(columns).plus(other = this.dpToPx(4) * 2)

    fun showWithOffset(offset: Int = context.resources.getDimensionPixelOffset(
        R.dimen.emoji_popup_offset))
    {
        // The x offset centers the popup on the anchor. The y offset lifts it from below the
        // anchor by the anchor height, popup height and offset, so it sits that gap above the
        // anchor.
        showAsDropDown(this.anchorView,
            /* xoff = */ this.anchorView.measuredWidth.div(2).minus(calculateWidth().div(2)).toInt(),
            /* yoff = */ -(this.anchorView.measuredHeight + calculateHeight() + offset).toInt(),
            /* gravity = */ 0
        )
    }

    companion object

    private class EmojiAdapter(
        private val onDismiss: (() -> Unit)?,
        private val onEmojiClicked: (String, EmojiViewInfo) -> Unit
    ) : ListAdapter<String, EmojiAdapter.EmojiViewHolder>(EmojiDiffCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            val binding = ItemEmojiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                /* attachToParent = */ false
            )
            return EmojiViewHolder(binding)
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val item: String = this.getItem(position)
            holder.bind(item)
        }

        private object EmojiDiffCallback : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
                // Items match only when they are the same String instance, so an equal but
                // distinct string is diffed as a removal plus an insertion.
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
                return oldItem == newItem
            }
        }

        inner class EmojiViewHolder(private val binding: ItemEmojiBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: String) {
                val button: MaterialButton = this.binding.emojiButton
                // Recognizes the sentinel appended in the popup's init by value, and shows it as
                // an icon with empty text.
                val isRemoveDropDown = item == "\uD83D\uDEAB"
                val (text: String, icon: Int?) = when (isRemoveDropDown) {
                    true -> "" to R.drawable.ic_no_emoji
                    false -> item to null
                }
                button.text = text
                // Sets the icon to null for plain emojis, which clears any icon left on a reused
                // holder.
                button.icon = icon?.let { res -> ContextCompat.getDrawable(button.context, res) }
                button.setOnClickListener { view ->
                    if (isRemoveDropDown) {
                        this@EmojiAdapter.onDismiss?.invoke()
                    } else {
                        MediaPlayer.create(/* context = */ button.context,
                            /* resid = */ R.raw.reaction_sound
                        ).apply {
                            // Each click creates a new player that releases itself once the sound
                            // finishes.
                            setOnCompletionListener { player -> player.release() }
                        }.start()
                        // Passes the emoji with a bitmap of the button as it is currently drawn
                        // and the button's top-left corner in screen coordinates.
                        this@EmojiAdapter.onEmojiClicked.invoke(
                            item,
                            EmojiViewInfo(
                                bitmap = button.drawToBitmap(),
                                locationOnScreen = IntArray(2).apply { button.getLocationOnScreen(this) }.let { (x, y) -> Point(/* x = */
                                    x,
                                    /* y = */
                                    y
                                ) }
                            )
                        )
                    }
                }
            }
        }
    }

    data class EmojiViewInfo(
        val bitmap: Bitmap,
        val locationOnScreen: Point
    )
}
