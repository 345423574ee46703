/*
 * Dims the whole view with a tinted layer and cuts a rounded-rectangle hole at the view finder
 * rect, so the camera preview underneath shows only through that hole. Calling setBackgroundColor
 * changes the tint colour instead of the view background. Until setViewFinderRect is called, the
 * whole view is tinted.
 */
package io.aldefen.cards.inactive_card.card_activation_code.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.extensions.getColorCompat as contextColor
import app.ui.extensions.dpToPx
import io.aldefen.profile.flags.FlagColors

class PreviewViewOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The colour goes to the overlay paint and not to View's own background, so it tints the layer
     * that gets cut. invalidate triggers a redraw with the new colour.
     */
    override fun setBackgroundColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    private val cornerRadius = dpToPx(10f)

    private var overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#bf000000")
        style = Paint.Style.FILL
    }

    // Clears the overlay inside the view finder so the camera preview shows through
    private val clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL
    }

    private var viewFinderRect: RectF? = null

    init {
        // The hardware layer gives the view its own offscreen buffer, so CLEAR erases only the
        // tint and not what is already drawn beneath the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        if (isInEditMode) {
            setViewFinderRect(RectF(100f, 100f, 100f, 100f))
            setBackgroundColor(context.contextColor(FlagColors.background))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The tint must be painted before the clear, because the clear can only remove pixels that
        // are already in the layer.
        canvas.drawPaint(overlayPaint)
        // While no rect has been set, this step is skipped and the full view stays tinted.
        viewFinderRect?.let {
            canvas.drawRoundRect(
                it,
                cornerRadius,
                cornerRadius,
                clearPaint
            )
        }
    }

    /**
     * The rect is in this view's coordinates, and the instance passed in is kept as is.
     */
    fun setViewFinderRect(viewFinderRect: RectF) {
        this.viewFinderRect = viewFinderRect
        invalidate()
    }
}
