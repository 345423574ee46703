/*
 * Glide bitmap transformation that crops an image to a circle and rings it with a colored border.
 * transform lets CircleCrop make the circle, then redraws it on a canvas padded by the border
 * width on each side and strokes the ring. updateDiskCacheKey, equals and hashCode all combine the
 * class name with both parameters, so Glide treats instances with equal width and color as the
 * same cache entry.
 */
package ui.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.min

class CircleBorderTransformation(
    private val mBorderWidth: Float,
    private val mBorderColor: Int
) : CircleCrop() {

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val source = super.transform(pool, toTransform, outWidth, outHeight)
        val width = source.width
        val height = source.height
        // Uses integer halves, so an odd 101-pixel side gives radius 50.
        val radius = (min(height / 2, width / 2)).toFloat()
        // Padded by the border width on every side; a 100x100 source with width 4 gives 108x108.
        val output = Bitmap.createBitmap(
            width + (mBorderWidth * 2).toInt(),
            height + (mBorderWidth * 2).toInt(),
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint()
        paint.isAntiAlias = true
        val canvas = Canvas(output)
        canvas.drawARGB(0, 0, 0, 0)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            width / 2 + mBorderWidth,
            height / 2 + mBorderWidth,
            radius,
            paint
        )
        // SRC_IN keeps source pixels only where the filled circle was drawn, clipping the bitmap
        // to it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, mBorderWidth, mBorderWidth, paint)
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.color = mBorderColor
        paint.strokeWidth = mBorderWidth
        // The stroke is centered on the radius, so half the border width overlaps the image edge.
        canvas.drawCircle(width / 2 + mBorderWidth, height / 2 + mBorderWidth, radius, paint)
        return output
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CIRCLE_BORDER_ID)
        // Eight bytes: four for the float width, then four for the int color.
        messageDigest.update(
            ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderColor).array()
        )
    }

    override fun equals(other: Any?): Boolean =
        other is CircleBorderTransformation &&
            other.mBorderWidth == mBorderWidth &&
            other.mBorderColor == mBorderColor

    override fun hashCode(): Int =
        31 * (31 * CircleBorderTransformation::class.java.name.hashCode() +
            mBorderWidth.hashCode()) + mBorderColor

    companion object {
        private val CIRCLE_BORDER_ID =
            CircleBorderTransformation::class.java.name.toByteArray(Key.CHARSET)
    }
}
