/*
 * Draws a check mark made of a circle outline that grows clockwise and a tick inside it.
 * startAnimation moves a 0 to 100 percentage over 700 ms and invalidates the view on each step.
 * onDraw then recomputes the geometry from the current size and turns the percentage into the
 * arc's sweep. The tick itself is drawn in full on every frame.
 */
package io.aldefen.ui_widgets.widget

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.extensions.dpToPx
import app.ui.extensions.getColorCompat
import uires.Colors

class TickAnimation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var centerX = 0f
    private var centerY = 0f

    private var pathStartX = 0f
    private var pathStartY = 0f

    private var pathMidX = 0f
    private var pathBottomY = 0f

    private var pathEndX = 0f
    private var pathEndY = 0f

    private val ovalRect = RectF()
    private val tickRect = RectF()
    private val tickPath = Path()
    private var percentage: Int = 0

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = context.getColorCompat(Colors.tickStroke)
        strokeWidth = context.dpToPx(3.0f)
        strokeCap = Paint.Cap.ROUND
    }

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = context.getColorCompat(Colors.tickBackground)
        strokeWidth = context.dpToPx(10.0f)
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * All points scale with width. For a 300 px wide view, the half tick width is 50 and the half
     * tick height is 30. The tick then runs from (cx-50, cy) down to (cx-18, cy+30) and up to
     * (cx+50, cy-30), where 18 is the integer result of 300/16.
     */
    private fun updateGeometry() {
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()

        // Oval Path
        val radius = (width / 2) - strokePaint.strokeWidth / 2
        ovalRect.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        //Tick Path
        val halfTickWidth = (width / 6)
        val halfTickHeight = (width / 10)
        tickRect.set(
            centerX - halfTickWidth, centerY - halfTickHeight,
            centerX + halfTickWidth, centerY + halfTickHeight
        )

        pathStartX = tickRect.left
        pathStartY = centerY

        pathMidX = centerX - (width / 16)

        pathBottomY = tickRect.bottom

        pathEndX = tickRect.right
        pathEndY = tickRect.top
    }

    /**
     * Each call builds a new animator, so the arc restarts from 0.
     */
    fun startAnimation() {
        val values2: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("percentage", 0f, 100f)
        val animator = ValueAnimator()
        animator.setValues(values2)
        animator.duration = 700
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animator1: ValueAnimator ->
            percentage = (animator1.getAnimatedValue("percentage") as Float).toInt()
            invalidate()
        }
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        updateGeometry()
        canvas?.apply {
            val sweepAngle = getCurrentOvalPercentageToFill()
            // An angle of 225 degrees, measured clockwise from 3 o'clock, starts the arc at the
            // upper left.
            drawArc(ovalRect, 225f, sweepAngle, false, strokePaint)
            tickPath.apply {
                moveTo(pathStartX, pathStartY)
                lineTo(pathMidX, pathBottomY)
                lineTo(pathEndX, pathEndY)
            }
            drawPath(tickPath, strokePaint)
        }
    }

    /**
     * Maps the percentage to degrees: 50 gives 180 and 100 gives a full 360.
     */
    private fun getCurrentOvalPercentageToFill(): Float {
        val result = (percentage.toDouble() / 100) * 360
        return result.toFloat()
    }

    companion object
}
