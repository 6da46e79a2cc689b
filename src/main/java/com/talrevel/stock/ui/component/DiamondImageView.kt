/*
 * Draws the image's bitmap masked by the alpha of a shape bitmap loaded from resources. onMeasure
 * stores the view bounds in dstRect, and onDraw uses that rect as the destination for both
 * bitmaps, so a measure pass must come before drawing. Both bitmaps are stretched to fill the
 * view, and DST_IN keeps image pixels only where the mask is opaque. A null drawable falls back to
 * default drawing, while a non-bitmap drawable draws nothing.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.talrevel.stock.R

class DiamondImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val paint: Paint by lazy { Paint().apply { isAntiAlias = true } }
    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val innerBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.trade_bg_inner)
    private val srcRect = Rect()
    private val dstRect = Rect()

    override fun onDraw(canvas: Canvas) {
        // An offscreen layer makes DST_IN affect only this image and not whatever is already drawn
        // behind the view.
        val count = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
        val drawable = drawable
        if (drawable == null) {
            super.onDraw(canvas)
        } else if (drawable is BitmapDrawable) {
            // The left and top of srcRect stay 0 from construction, so setting right and bottom
            // selects the whole bitmap.
            srcRect.run { right = drawable.bitmap.width;bottom = drawable.bitmap.height }
            canvas.drawBitmap(drawable.bitmap, srcRect, dstRect, paint)
            // Mask the image with the inner shape bitmap
            paint.xfermode = xfermode
            srcRect.run { right = innerBitmap.width;bottom = innerBitmap.height }
            canvas.drawBitmap(innerBitmap, srcRect, dstRect, paint)
            // Clearing the xfermode keeps the next frame's first drawBitmap from being masked.
            paint.xfermode = null
        }
        // Restoring the layer composites the masked result onto the canvas.
        canvas.restoreToCount(count)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        dstRect.apply {
            top = 0
            left = 0
            // For example, a 200x100 view sets dstRect to (0,0,200,100), and both bitmaps are
            // scaled to that size.
            right = measuredWidth
            bottom = measuredHeight
        }
    }
}
