/*
 * Holds mutable drawing and layout settings for a chart element and has no logic of its own.
 * Callers read and assign the fields directly, so each default below is the value an unset field
 * yields.
 */
package app.chart.style

import android.graphics.Color

class ChartStyle {
    var selected: Boolean = false
    var elevation: Float = 0f
    var offsetX: Int = 0
    var offsetY: Int = 0
    var offsetZ: Int = 0
    var textSize: Float = 0f
    var lineSpacing: Float = 0f
    var scale: Float = 0f
    var shadowRadius: Float = 0f
    var shadowDx: Float = 0f
    var shadowDy: Float = 0f
    var strokeWidth: Float = 0f
    var dashGap: Float = 0f
    var paddingLeft: Float = 0f
    var paddingTop: Float = 0f
    var paddingRight: Float = 0f
    var paddingBottom: Float = 0f
    var marginLeft: Float = 0f
    var marginTop: Float = 0f
    var marginRight: Float = 0f
    var marginBottom: Float = 0f
    var radius: Float = 0f
    var orientation: Int = 0
    var spanCount: Int = 0
    var clipToBounds: Boolean = false
    /**
     * Unlike the numeric fields above, which start at 0, the index, gravity, maxLines, resource
     * and color fields start at -1.
     */
    var leftIndex: Int = -1
    var rightIndex: Int = -1
    var topIndex: Int = -1
    var bottomIndex: Int = -1
    var gravity: Int = -1
    var maxLines: Int = -1
    var iconRes: Int = -1
    var textRes: Int = -1
    var startColor: Int = -1
    var endColor: Int = -1
    // 0xFF888888
    var strokeColor: Int = Color.GRAY
    /**
     * dimRatio and strokeColor are the only fields whose default is neither 0, false nor -1.
     */
    var dimRatio: Float = 0.2f
    var visible: Boolean = false
}
