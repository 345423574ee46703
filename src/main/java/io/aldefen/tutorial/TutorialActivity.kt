/*
 * Runs a looping tutorial of five steps, each pairing an animation resource with a title, a
 * subtitle and its own progress bar. The steps list and currentIndex are shared state for every
 * handler. Tapping dividerTop, or reaching the end of a step's animation, moves forward; after the
 * last step it wraps to the first and clears all bars. Tapping dividerBottom moves back. showStep
 * applies the chosen step to the views and starts playback, and an update listener drives the
 * current step's bar from playback progress; actionButton leaves the tutorial for good.
 */
package io.aldefen.tutorial

import android.animation.Animator
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import app.binding.LottieLoadingBinding
import io.reactivex.Observable
import model.TutorialStep
import mvi.ContactsViewState
import mvi.DefaultIntent
import app.navigation.PhoneIntents
import extensions.lazyNone as unsafeLazy

class TutorialActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, LottieLoadingBinding>() {

    /**
     * Built lazily because createSteps reads binding views and string resources; its first read is
     * in setupAnimations, after super.onCreate.
     */
    private val steps: List<TutorialStep> by unsafeLazy { createSteps() }
    /**
     * Index into steps, kept within 0 until steps.size by every handler that changes it.
     */
    private var currentIndex = 0

    /**
     * Slides views in from the right; it is used for every forward move, whether tapped or
     * automatic.
     */
    private val nextAnimation: Animation by unsafeLazy {
        AnimationUtils.loadAnimation(
            this,
            R.anim.enter_from_right
        )
    }
    /**
     * Slides views in from the left; it is used only when the back tap actually moves to an
     * earlier step.
     */
    private val previousAnimation: Animation by unsafeLazy {
        AnimationUtils.loadAnimation(
            this,
            R.anim.enter_from_left
        )
    }

    override fun createBinding(): LottieLoadingBinding {
        return LottieLoadingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val h = binding

        setupAnimations()
        h.dividerBottom.setOnClickListener {
            // The step being left goes back to an empty bar. On the first step the index stays at
            // 0 and the same step replays without a slide.
            steps[currentIndex].progressBar.progress = 0
            val animation: Animation?
            if (currentIndex != 0) {
                currentIndex--
                animation = previousAnimation
            } else {
                animation = null
            }
            h.animationView.pauseAnimation()
            showStep(steps[currentIndex], animation)
        }

        h.dividerTop.setOnClickListener {
            // Marks the step being left as complete. For example, from index 4 of 5 all bars are
            // cleared and the index wraps to 0.
            steps[currentIndex].progressBar.progress = 100
            if (currentIndex == steps.size - 1) {
                steps.forEach { it.progressBar.progress = 0 }
                currentIndex = 0
            } else {
                currentIndex++
            }
            h.animationView.pauseAnimation()
            showStep(steps[currentIndex], nextAnimation)
        }
        h.actionButton.setOnClickListener {
            startActivity(PhoneIntents.createIntent(this, false))
            // Finishing removes the tutorial, so Back from the next screen does not return here.
            finish()
        }
    }

    private fun setupAnimations() {
        val h = binding

        // The first step's content is applied directly, without showStep, so no slide runs on
        // entry.
        val e = steps.first()
        h.animationView.setAnimation(e.animationRes)
        h.subtitleText.text = e.subtitle
        h.titleText.text = e.title
        h.animationView.addAnimatorListener(
            object :
                Animator.AnimatorListener {
                // Advances in the same way as the forward tap but does not set the bar to 100
                // itself; the update listener has already carried it to full at fraction 1.
                override fun onAnimationEnd(animator: Animator) {
                    if (currentIndex == steps.size - 1) {
                        steps.forEach { it.progressBar.progress = 0 }
                        currentIndex = 0
                    } else {
                        currentIndex++
                    }
                    h.animationView.startAnimation(nextAnimation)
                    showStep(steps[currentIndex], nextAnimation)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }
            }
        )
        // The current step's progress bar follows the animation's playback
        h.animationView.addAnimatorUpdateListener {
            // For example, a fraction of 0.5 gives 50. toInt truncates, so 0.999 still gives 99.
            steps[currentIndex].progressBar.progress = (100 * it.animatedFraction).toInt()
        }
    }

    override fun onPause() {
        // Pausing here and resuming in onResume means steps do not advance, and bars do not fill,
        // while the screen is not in the foreground.
        binding.animationView.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        binding.animationView.resumeAnimation()
        super.onResume()
    }

    private fun createSteps() =
        listOf(
            TutorialStep(
                animationRes = R.raw.card,
                progressBar = binding.spinner,
                title = getString(R.string.card_tutorial_title),
                subtitle = getString(R.string.card_tutorial_subtitle)
            ),
            TutorialStep(
                animationRes = R.raw.notifications,
                progressBar = binding.spinnerTwo,
                title = getString(R.string.notification_tutorial_title),
                subtitle = getString(R.string.notification_tutorial_subtitle)
            ),
            TutorialStep(
                animationRes = R.raw.p2p,
                progressBar = binding.spinnerThree,
                title = getString(R.string.p2p_tutorial_title),
                subtitle = getString(R.string.p2p_tutorial_subtitle)
            ),
            TutorialStep(
                animationRes = R.raw.insights,
                progressBar = binding.spinnerFour,
                title = getString(R.string.insights_tutorial_title),
                subtitle = getString(R.string.insights_tutorial_subtitle)
            ),
            TutorialStep(
                animationRes = R.raw.card_controls,
                progressBar = binding.spinnerFive,
                title = getString(R.string.card_lock_tutorial_title),
                subtitle = getString(R.string.card_lock_tutorial_subtitle)
            )
        )

    /**
     * A null animation swaps the text and the animation without any slide, which happens when back
     * is tapped on the first step.
     */
    private fun showStep(e: TutorialStep, animation: Animation?) {
        val b = binding

        val imageView = b.animationView
        val subtitleView = b.subtitleText
        subtitleView.text = e.subtitle
        animation?.let { subtitleView.startAnimation(it) }

        val titleView = b.titleText
        titleView.text = e.title
        animation?.let { titleView.startAnimation(it) }

        b.animationView.setAnimation(e.animationRes)
        b.animationView.playAnimation()
        animation?.let { imageView.startAnimation(it) }
    }

    /**
     * This screen never emits intents and its render ignores every state, so the view model does
     * no work for it.
     */
    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun render(viewState: ContactsViewState) {
    }

    override fun getIntents(): Observable<DefaultIntent> = Observable.empty()
}
