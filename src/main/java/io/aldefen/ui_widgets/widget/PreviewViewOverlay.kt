/*
 * Covers its whole area with the overlay paint colour and clears a centred circle so the content
 * beneath shows through. onDraw fills the view first and then erases the circle with a CLEAR-mode
 * paint. setBackgroundColor recolours that fill instead of setting a view background.
 */
package io.aldefen.ui_widgets.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import app.ui.extensions.dpToPx

class PreviewViewOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#90000000")
        style = Paint.Style.FILL
    }

    private val cutoutRadius: Float = dpToPx(10f)

    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    init {
        // Drawing into its own hardware layer makes the CLEAR circle erase only the pixels in this
        // view's layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    companion object {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPaint(overlayPaint)
        val centerX = getWidth() / 2
        val centerY = getHeight() / 2
        // The radius depends on width alone: a 1080px-wide view gives centerX 540 and a radius of
        // 450px.
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            centerX / 1.2f,
            clearPaint
        )
    }

    override fun setBackgroundColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }
}
