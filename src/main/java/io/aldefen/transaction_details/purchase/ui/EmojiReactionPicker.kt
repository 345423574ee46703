/*
 * Attaches a reaction picker to a button: a click or long click opens an EmojiReactionPopup
 * anchored to the button, dims the window behind it with an overlay and plays haptic feedback.
 * When an emoji is clicked, its bitmap is placed in the window's decor view at the emoji's
 * reported location and animated to the button's position. When that animation ends, the image is
 * removed and onEmojiSelected receives the emoji. The popup's onDismiss callback calls
 * onEmojiRemoved instead, and the overlay is removed whenever the popup is dismissed.
 */
package io.aldefen.transaction_details.purchase.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.updateMarginsRelative
import com.google.android.material.button.MaterialButton
import design.Attrs
import extensions.getThemeAttrColor
import app.dialog.CallbackAnimatorListener
import app.dialog.EmojiReactionPopup

public class EmojiReactionPicker(
        private val context: Context,
        window: Window,
        private val emojis: List<String>,
        private val reactBtn: MaterialButton,
        private val onEmojiRemoved: () -> Unit,
        private val onEmojiSelected: (String) -> Unit
) {
    /**
     * The decor view is the window's top container, so views added to it are drawn over the screen
     * content.
     */
    private val rootView = window.decorView as ViewGroup

    private val onReactClick: (View) -> Unit = this::showEmojiPopup

    init {
        reactBtn.setOnClickListener { onReactClick(it) }
        // Returning true consumes the long press so it doesn't also fire the click listener on
        // release.
        reactBtn.setOnLongClickListener { onReactClick(it); true }
    }

    private fun showEmojiPopup(anchorView: View) {
        val popup = EmojiReactionPopup(
                anchorView = reactBtn,
                emojis = emojis,
                onDismiss = {
                    dismiss()
                    onEmojiRemoved()
                },
                onEmojiClicked = { emoji, (bitmap, location) ->
                    val emojiView =
                            AppCompatImageView(context).apply {
                                // With a 1080 px wide display, an emoji at x 100 that is 60 px
                                // wide gets a start margin of 1080 − 160 = 920 in right-to-left
                                // layouts.
                                layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                                        .apply {
                                            // Mirror the start margin for right-to-left layouts
                                            updateMarginsRelative(
                                                    top = location.y,
                                                    start = if (this@EmojiReactionPicker.rootView.layoutDirection == View.LAYOUT_DIRECTION_LTR) location.x
                                                    else resources.displayMetrics.widthPixels - (location.x + bitmap.width)
                                            )
                                        }

                                setImageBitmap(bitmap)
                            }

                    val reactButtonLocation =
                            IntArray(2).apply {
                                // The translation is the offset between the two top-left corners:
                                // an emoji at (300, 800) and a button at (100, 1500) give a move
                                // of (−200, 700).
                                reactBtn.getLocationInWindow(this)
                            }

                    emojiView
                            .animate()
                            .translationX( (reactButtonLocation[0] - location.x).toFloat() )
                            .translationY( (reactButtonLocation[1] - location.y).toFloat() )
                            .setInterpolator(DecelerateInterpolator())
                            .setListener(CallbackAnimatorListener(onAnimationEnded = {
                                rootView.removeView(emojiView)
                                onEmojiSelected(emoji)
                            }))
                            .start()

                    rootView.addView(emojiView)

                    dismiss()
                }
        )

        popup.showWithOffset()

        val overlayView =
                View(context)
                        .apply {
                            background = ColorDrawable(context.getThemeAttrColor(Attrs.overlayColor))
                            alpha = 0.6f
                            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        }

        rootView.addView(overlayView)

        // The overlay lives in the decor view, not in the popup, so it has to be removed
        // explicitly when the popup closes.
        popup.setOnDismissListener { rootView.removeView(overlayView) }

        // REJECT exists only from API 30, so older versions use VIRTUAL_KEY; the flag plays the
        // feedback regardless of the user's haptic setting.
        anchorView.performHapticFeedback(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.REJECT
                else HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
    }
}
