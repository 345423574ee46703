/*
 * Shows an image that can be panned with one finger and pinch-zoomed, all through one Matrix
 * applied as the image matrix. The touch listener passes every event to a ScaleGestureDetector
 * first, then handles drag and tap itself. The scale listener shares touchMode and the matrix with
 * that listener. While the zoom is 1, onMeasure scales the image to fill the view and centers it.
 * After pans, zoom steps and size changes, fixTranslation pulls the image edges back to the limits
 * of a centered box.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * A zoomable ImageView.
 */
class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Matrix that every gesture mutates; it is reassigned as imageMatrix after each touch event.
     */
    lateinit var localMatrix: Matrix
    private var touchMode = NONE
    var lastPoint = PointF()
    var startPoint = PointF()
    var minScale = 1 / 1.2f
    var maxScale = 3f
    /**
     * Scratch copy of the matrix entries, refreshed by fixTranslation.
     */
    var localMatrixValues = FloatArray(9)
    /**
     * Cumulative zoom, kept between minScale and maxScale by onScale. onMeasure only refits the
     * image while this equals 1.
     */
    var saveScale = 1f
    var viewWidth = 0
    var viewHeight = 0
    private var contentWidth = 0f
    private var contentHeight = 0f
    var oldMeasuredWidth = 0
    var oldMeasuredHeight = 0
    private lateinit var scaleDetector: ScaleGestureDetector

    init {
        initialize()
    }

    private fun initialize() {

        super.setClickable(true)
        scaleDetector = ScaleGestureDetector(context, ScaleListener())

        localMatrix = Matrix()
        imageMatrix = localMatrix
        scaleType = ImageView.ScaleType.MATRIX

        setOnTouchListener { view, event ->
            scaleDetector.onTouchEvent(event)
            val curPoint = PointF(event.x, event.y)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastPoint.set(curPoint)
                    startPoint.set(lastPoint)
                    touchMode = DRAG
                }

                // While the scale detector owns the gesture, touchMode is ZOOM, so ACTION_MOVE
                // does not pan.
                MotionEvent.ACTION_MOVE -> if (touchMode == DRAG) {
                    val deltaX = curPoint.x - lastPoint.x
                    val deltaY = curPoint.y - lastPoint.y
                    localMatrix.postTranslate(deltaX, deltaY)
                    fixTranslation()
                    lastPoint.set(curPoint.x, curPoint.y)
                }
                MotionEvent.ACTION_UP -> {
                    touchMode = NONE
                    val xDiff = abs(curPoint.x - startPoint.x).toInt()
                    val yDiff = abs(curPoint.y - startPoint.y).toInt()
                    // A release within 3 px of the press on both axes counts as a tap.
                    if (xDiff < CLICK && yDiff < CLICK) performClick()
                }

                // Setting NONE here stops the remaining finger from panning after a pinch.
                MotionEvent.ACTION_POINTER_UP -> touchMode = NONE
            }

            imageMatrix = localMatrix
            invalidate()
            true // indicate event was handled -- returns such that listener keeps being called
        }
    }

    /**
     * Does nothing unless the drawable is a BitmapDrawable. Content size is taken as the drawable's
     * size times the current matrix scale.
     */
    fun fixTranslation() {
        localMatrix.getValues(localMatrixValues)
        val transX = localMatrixValues[Matrix.MTRANS_X]
        val transY = localMatrixValues[Matrix.MTRANS_Y]
        val bitmapDrawable = drawable as? BitmapDrawable ?: return
        val scaledBitWidth: Float = bitmapDrawable.intrinsicWidth * localMatrixValues[Matrix.MSCALE_X]
        val scaledBitHeight: Float = bitmapDrawable.intrinsicHeight * localMatrixValues[Matrix.MSCALE_Y]

        // Horizontal margin on each side of the crop box
        val boxTransparentWidth = viewWidth * 0.16666669f / 2

        val fixTransX = getFixDelta(
            transX, transX,
            transX + scaledBitWidth, boxTransparentWidth, viewWidth - boxTransparentWidth
        )

        val topBottomCorner = (viewHeight / 2).toFloat()

        var fixTransY = getFixDelta(
            transY, transY,
            transY + scaledBitHeight, topBottomCorner - viewWidth * 0.41666666f,
            //changing the value here will get the positioning where we want it
            topBottomCorner + viewWidth * 0.41666666f
        )
        if (fixTransX != 0f || fixTransY != 0f) {
            localMatrix.postTranslate(
                fixTransX,
                fixTransY
            )
            // The values are reread after shifting, so localMatrixValues matches the matrix.
            localMatrix.getValues(localMatrixValues)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // Rescales image on rotation
        if (oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight || viewWidth == 0 || viewHeight == 0) return
        // Reached only when the size changed and is non zero. A missing drawable clears the
        // recorded size, so the next measure at this size retries.
        oldMeasuredHeight = viewHeight
        oldMeasuredWidth = viewWidth
        if (saveScale == 1f) {
            // Scale to fill the view.
            val scale: Float
            val drawable = drawable
            if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
                oldMeasuredWidth = 0
                oldMeasuredHeight = 0
                return
            }
            val bmWidth = drawable.intrinsicWidth
            val bmHeight = drawable.intrinsicHeight

            val scaleX = viewWidth.toFloat() / bmWidth.toFloat()
            val scaleY = viewHeight.toFloat() / bmHeight.toFloat()
            // Taking the larger factor fills the view and crops the overflow. For example, a
            // 1000x1000 image in a 1080x1920 view gets a scale of 1.92. It becomes 1920 px square
            // and is shifted -420 px in x to center it.
            scale = scaleX.coerceAtLeast(scaleY)
            localMatrix.setScale(scale, scale)

            // Center the image
            var redundantYSpace = viewHeight.toFloat() - scale * bmHeight.toFloat()
            var redundantXSpace = viewWidth.toFloat() - scale * bmWidth.toFloat()
            redundantYSpace /= 2.toFloat()
            redundantXSpace /= 2.toFloat()
            localMatrix.postTranslate(redundantXSpace, redundantYSpace)
            // Content size is the scaled image size, recovered from the centering offsets.
            contentWidth = viewWidth - 2 * redundantXSpace
            contentHeight = viewHeight - 2 * redundantYSpace
            imageMatrix = localMatrix
        }
        fixTranslation()
    }

    /**
     * transX and minX are the same left or top edge. If that edge sits at or past the start limit,
     * the returned delta moves it onto the limit. Otherwise, if the far edge sits at or before the
     * end limit, the delta moves that edge onto the limit; in any other case it is 0. For example,
     * limits 100..1100 with an edge at 150 and a width of 2000 give -50.
     */
    private fun getFixDelta(
        transX: Float, minX: Float, maxX: Float,
        startingLimit: Float, endingLimit: Float
    ): Float {
        return when {
            minX >= startingLimit -> {
                startingLimit - transX
            }
            maxX <= endingLimit -> {
                endingLimit - maxX
            }
            else -> {
                0f
            }
        }
    }

    /**
     * Set the max zoom multiplier. Default value: 3.
     *
     * @param max max zoom multiplier.
     */
    fun setMaxZoom(max: Float) {
        maxScale = max
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchMode = ZOOM
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var mScaleFactor = detector.scaleFactor
            val origScale = saveScale
            // When the product crosses a bound, the step factor is recomputed so saveScale lands
            // exactly on it. For example, with maxScale 3, a scale of 2.8 times a factor of 1.2
            // has its factor changed to 3/2.8, about 1.07.
            saveScale *= mScaleFactor
            if (saveScale > maxScale) {
                saveScale = maxScale
                mScaleFactor = maxScale / origScale
            } else if (saveScale < minScale) {
                saveScale = minScale
                mScaleFactor = minScale / origScale
            }

            // If the zoomed content fits within the view in at least one dimension, zoom pivots on
            // the view center; otherwise it pivots on the gesture focus.
            if (contentWidth * saveScale <= viewWidth
                || contentHeight * saveScale <= viewHeight
            ) localMatrix.postScale(
                mScaleFactor, mScaleFactor,
                (viewWidth / 2).toFloat(),
                (viewHeight / 2).toFloat()
            ) else localMatrix.postScale(
                mScaleFactor, mScaleFactor,
                detector.focusX, detector.focusY
            )

            fixTranslation()
            return true
        }
    }

    companion object {
        private const val NONE = 0
        private const val DRAG = 1
        private const val ZOOM = 2
        private const val CLICK = 3
    }
}
