/*
 * Turns a drawable resource into a Google Maps BitmapDescriptor by drawing it at its intrinsic
 * size onto a fresh bitmap.
 */
package app.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object DrawableConverter {

    /** Renders the drawable resource into an ARGB_8888 bitmap and converts it with [BitmapDescriptorFactory.fromBitmap]. */
    fun toDescriptor(context: Context, vectorRes: Int): BitmapDescriptor {
        // The !! throws a NullPointerException when the id does not resolve to a drawable.
        val vectorDrawable = androidx.core.content.ContextCompat.getDrawable(context, vectorRes)!!
        val width = vectorDrawable.intrinsicWidth
        val height = vectorDrawable.intrinsicHeight

        // A drawable's bounds start out empty, so without this call nothing would be drawn onto
        // the canvas.
        vectorDrawable.setBounds(0, 0, width, height)
        // createBitmap throws IllegalArgumentException when a size is not positive, for example a
        // drawable with no intrinsic size reporting -1.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
