/*
 * Animates a ProgressBar by linearly interpolating between two progress values on each animation
 * frame.
 */
package ui.widget

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressAnimation constructor(
    private val progressBar: ProgressBar,
    private val startProgress: Float,
    private val endProgress: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // Going from 20 to 80 at interpolated time 0.5 gives 50; toInt truncates any fraction
        // toward zero.
        val progress = startProgress + (endProgress - startProgress) * interpolatedTime
        progressBar.progress = progress.toInt()
    }
}
