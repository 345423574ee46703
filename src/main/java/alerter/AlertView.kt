package alerter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

/**
 * Called once the alert has left its window, whether it was tapped away, timed out or cleared by
 * [Alerter.hideExistingAlerts].
 */
fun interface OnHideListener {
    fun onHide()
}

/**
 * The alert [Alerter] adds on top of a window: the caller's layout in a full-width container at the
 * top. It slides in when attached, hides on a tap or after [DISPLAY_DURATION_MS], and reports to
 * its hide listener when it is removed.
 */
class AlertView(context: Context, @LayoutRes layoutId: Int) : FrameLayout(context) {

    private val layoutContainer: View =
        LayoutInflater.from(context).inflate(layoutId, this, false)

    private var onHideListener: OnHideListener? = null

    private val hideRunnable = Runnable { hide() }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        addView(layoutContainer)
        setOnClickListener { hide() }
    }

    fun setAlertBackgroundColor(@ColorInt color: Int) {
        layoutContainer.setBackgroundColor(color)
    }

    fun getLayoutContainer(): View = layoutContainer

    fun setOnHideListener(listener: OnHideListener) {
        onHideListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        translationY = -resources.displayMetrics.heightPixels.toFloat() / 4
        animate().translationY(0f).setDuration(ANIMATION_DURATION_MS)
        postDelayed(hideRunnable, DISPLAY_DURATION_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
        onHideListener?.onHide()
    }

    /**
     * Fades the alert out, then takes it off its parent.
     */
    fun hide() {
        removeCallbacks(hideRunnable)
        animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    private companion object {
        const val DISPLAY_DURATION_MS = 3000L
        const val ANIMATION_DURATION_MS = 300L
    }
}
