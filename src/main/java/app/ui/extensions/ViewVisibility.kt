/*
 * View helpers for visibility, enabled state, margins, a shake-with-haptic error cue, animated
 * background tint, fades, and hiding the keyboard when the view is touched. The tint animation and
 * the touch listener go through private helpers at the end of the file. These helpers keep no
 * state of their own outside the view they change.
 */
package app.ui.extensions

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.setHideKeyboardOnTouch(activity: Activity) {
    // The keyboard closes when the finger lifts, and returning false leaves the touch to the
    // view's normal handling.
    setOnTouchListener { view, event -> onTouchHideKeyboard(activity, view, event) }
}

fun View.setTopMargin(topMargin: Int) {
    // Throws if the layout params are not margin params; the left, right and bottom margins are
    // reset to 0.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(0, topMargin, 0, 0)
    layoutParams = params
}

fun View.shake(distance: Float) {
    with (TranslateAnimation(0.0f, distance, 0.0f, 0.0f)) {
        duration = 500
        // Seven back-and-forth cycles between minus and plus distance within 500 ms.
        interpolator = CycleInterpolator(7f)
        this@shake.startAnimation(this)

        // The REJECT constant exists from API 30 (R); older versions fall back to the virtual-key
        // pattern. The flag plays it even when the user's haptic setting is off.
        this@shake.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            HapticFeedbackConstants.REJECT else
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
    }
}

fun View.animateBackgroundColorChange(toColor: Int, duration: Long = 500) {
    // With no current tint there is nothing to animate from, so the target colour is applied at
    // once.
    backgroundTintList?.defaultColor?.let { fromColor ->
        ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            this.duration = duration
            addUpdateListener { this@animateBackgroundColorChange.updateBackgroundTint(this) }
        }.start()
    } ?: kotlin.run {
        // An empty state array matches every state, so the colour applies regardless of pressed,
        // disabled or other states.
        this@animateBackgroundColorChange.backgroundTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(toColor))
    }
}

fun View.dpToPx(dp: Float) = context.dpToPx(dp)

private fun View.updateBackgroundTint(animator: ValueAnimator) {
    // ArgbEvaluator produces Int colours, so the cast holds for animators built above.
    backgroundTintList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(animator.animatedValue as Int))
}

private fun onTouchHideKeyboard(activity: Activity, view: View, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_UP) activity.hideKeyboard()
    return false
}

/**
 * Starts the system fade-out animation on the view and marks it invisible in the same call.
 */
fun View.fadeOut() {
    // The view is hidden at once; its parent still draws it while the fade animation runs.
    startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, android.R.anim.fade_out))
    visibility = View.INVISIBLE
}
