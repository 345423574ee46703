/*
 * Context helpers for haptic feedback, pluralised day labels, dp and sp to pixel conversion,
 * compat colour and drawable lookup, and reaching a view binding's context. Each call asks the
 * system service or resources afresh, so no state is kept between calls.
 */
package app.ui.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.R

fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Two 150 ms pulses with a 100 ms silent gap; the amplitudes 100, 0 and 100 pair with
        // those three timings, and the repeat index -1 plays the pattern once.
        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(150, 100, 150), intArrayOf(100, 0, 100),  -1))
    } else {
        // The legacy pattern starts with a 0 ms delay, then the same on, off, on timings.
        vibrator.vibrate(longArrayOf(0, 150, 100, 150),-1)
    }
}

fun Context.vibrateLong() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(500)
    }
}

/**
 * A quantity of 0 picks the plural form for 0 but fills the placeholder with the "less than one"
 * text instead of the digit.
 */
fun Context.getQuantityDays(quantity: Int): String = resources.getQuantityString(
    R.plurals.days,
    quantity,
    if (quantity == 0) getString(R.string.less_than_one) else quantity
)

/**
 * Returns an unrounded Float, for example 8 dp at density 2.0 gives 16.0 px.
 */
fun Context.dpToPx(dp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
)

fun Context.spToPx(sp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics
)

fun Context.getColorCompat(colorId: Int) = ContextCompat.getColor(this, colorId)

fun Context.getDrawableCompat(drawableId: Int): Drawable? = ContextCompat.getDrawable(this, drawableId)

fun ViewBinding.getViewContext(): Context = root.context
