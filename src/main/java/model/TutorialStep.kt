package model

import android.widget.ProgressBar
import androidx.annotation.RawRes

/**
 * One page of the tutorial: its Lottie animation, the bar that shows its progress, and its texts.
 */
data class TutorialStep(
    @RawRes val animationRes: Int,
    val progressBar: ProgressBar,
    val title: String,
    val subtitle: String,
)
