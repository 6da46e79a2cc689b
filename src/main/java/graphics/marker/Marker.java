/*
 * Contract for a shape drawn at a point for a progression value, with an integer width and height
 * that it reports.
 */
package graphics.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Marker {
    void draw(Canvas canvas, PointF xy, float progressionProportion, Paint paint);
    int getHeight();
    int getWidth();
}
