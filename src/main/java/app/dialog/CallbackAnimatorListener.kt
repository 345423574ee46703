package app.dialog

import android.animation.Animator

/**
 * Boilerplate class to invoke provided callbacks when the [Animator] events occur.
 * Each callback defaults to a no-op lambda.
 *
 * @property onAnimationStarted the lambda function invoked when the animation starts.
 * @property onAnimationEnded the lambda function invoked when the animation ends.
 * @property onAnimationCanceled the lambda function invoked when the animation is cancelled.
 * @property onAnimationRepeated the lambda function invoked when the animation repeats.
 */
class CallbackAnimatorListener(
    private val onAnimationStarted: (Animator) -> Unit = {},
    private val onAnimationEnded: (Animator) -> Unit = {},
    private val onAnimationCanceled: (Animator) -> Unit = {},
    private val onAnimationRepeated: (Animator) -> Unit = {}
) : Animator.AnimatorListener {

    /** Called when the animation is cancelled. */
    override fun onAnimationCancel(animation: Animator) {
        // The platform follows a cancel with onAnimationEnd, so this runs before onAnimationEnded.
        onAnimationCanceled.invoke(animation)
    }

    /** Called when the animation ends. */
    override fun onAnimationEnd(animation: Animator) {
        // Runs on normal completion and after a cancel, so shared clean-up belongs here.
        onAnimationEnded.invoke(animation)
    }

    /** Called when the animation repeats. */
    override fun onAnimationRepeat(animation: Animator) {
        // Only fires when the animator's repeat count is non-zero.
        onAnimationRepeated.invoke(animation)
    }

    /** Called when the animation starts. */
    override fun onAnimationStart(animation: Animator) {
        onAnimationStarted.invoke(animation)
    }

}
