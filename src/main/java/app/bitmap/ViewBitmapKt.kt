/*
 * Renders a laid-out view into a new bitmap of its own size, and throws if the view has no layout
 * yet.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.view.ViewCompat

public fun View.drawToBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
  if (!ViewCompat.isLaidOut(this)) {
    throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
  }

  val bitmap = Bitmap.createBitmap(width, height, config)
  val canvas = Canvas(bitmap)
  // Shifts by the scroll offset so the visible area starts at the bitmap origin.
  canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
  draw(canvas)
  return bitmap
}
