/*
 * Caps a NestedScrollView's height at a fraction of the screen height. The fraction comes from a
 * styled attribute and defaults to 0.5. onMeasure swaps the incoming height spec for an AT_MOST
 * spec before delegating, so shorter content still wraps and taller content scrolls inside the
 * cap.
 */
package com.talrevel.stock.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import com.talrevel.stock.R

class CustomNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    // Fraction of the screen height used as the maximum measured height
    private var heightRatio: Float = 0.5f

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomNestedScrollView)
        // Reads index 0 of the CustomNestedScrollView styleable, falling back to 0.5 when the
        // attribute is absent.
        heightRatio = ta.getFloat(0, 0.5f)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureSpec = heightMeasureSpec
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            // For example, a 1920 px tall screen with ratio 0.5 gives AT_MOST 960, and the
            // parent's own height spec is discarded.
            measureSpec = View.MeasureSpec.makeMeasureSpec((dm.heightPixels * heightRatio).toInt(), View.MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the display lookup throws, the parent's original height spec is passed through
        // unchanged.
        super.onMeasure(widthMeasureSpec, measureSpec)
    }

}
