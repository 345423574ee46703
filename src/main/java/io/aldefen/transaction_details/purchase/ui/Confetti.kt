/*
 * Shows a burst of emoji confetti. showEmojis adds fifteen TextViews holding the same emoji to
 * this FrameLayout and posts animateFall for each one. animateFall places the view at a random
 * spot along the bottom of the display, floats it upward while fading it out, and removes it from
 * the layout when the animation ends.
 */
package io.aldefen.transaction_details.purchase.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import design.Styles
import app.dialog.CallbackAnimatorListener
import kotlin.random.Random
import kotlin.random.nextInt

public class Confetti(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // region private functions
    private fun animateFall(view: TextView, parent: Confetti) {
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        view.y = parent.resources.displayMetrics.heightPixels.toFloat() - view.height
        // The x range is [width, displayWidth − width), so the display must be wider than twice
        // the view's width, or nextInt throws on the empty range.
        view.x = Random.nextInt(view.width until parent.resources.displayMetrics.widthPixels - view.width).toFloat()

        parent.requestLayout()

        // Rises by a random amount between half and the full display height, e.g. 1000–1999 px on
        // a 2000 px display, over 1 to 2.5 seconds.
        view.animate()
                .translationYBy(-Random.nextInt(parent.resources.displayMetrics.heightPixels / 2 until parent.resources.displayMetrics.heightPixels).toFloat())
                .alpha(0f)
                .setDuration(Random.nextInt(1000..2500).toLong())
                .setListener(CallbackAnimatorListener(onAnimationEnded = {
                    parent.removeView(view)
                }))
                .start()
    }
    // endregion

    // region public functions
    public fun showEmojis(
            emoji: String
    ) {
        List(15) { emoji }
                .map { _ ->
                    TextView(context)
                            .apply {
                                text = emoji
                                setTextAppearance(Styles.confettiEmoji)
                                layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                            }
                }
                .forEach { view ->
                    addView(view)

                    // Posting defers placement until after addView, so the view has had a chance
                    // to be laid out before its width and height are read.
                    view.post {
                        animateFall(view = view, parent = this)
                    }
                }
    }
    // endregion
}
