package app.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import ka.a_2
import ka.b_2

object DrawableConverter {

    /** Renders the drawable resource into an ARGB_8888 bitmap and converts it with [b_2.a]. */
    fun toDescriptor(context: Context, vectorRes: Int): a_2 {
        // Bounds must be set before drawing. Bitmap.createBitmap throws if either intrinsic
        // dimension is not positive.
        val vectorDrawable = l0.a_2.d(context, vectorRes)!!
        val width = vectorDrawable.intrinsicWidth
        val height = vectorDrawable.intrinsicHeight

        vectorDrawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return b_2.a(bitmap)
    }
}
