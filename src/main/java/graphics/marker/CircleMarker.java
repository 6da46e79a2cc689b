/*
 * Draws a filled circle that shrinks as the progression value rises.
 */
package graphics.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class CircleMarker implements Marker {

    private float radius;

    public CircleMarker(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF xy, float progressionProportion, Paint paint) {
        // The radius shrinks linearly: radius 10 at progression 0.25 gives 7.5, and progression 1
        // gives zero.
        float markerRadius = radius * (1 - progressionProportion);
        canvas.drawCircle(xy.x, xy.y, markerRadius, paint);
    }

    @Override
    public int getWidth() {
        // The cast binds to radius before doubling, so a radius of 7.6 reports 14, not 15.
        return (int) radius * 2;
    }

    @Override
    public int getHeight() {
        return (int) radius * 2;
    }
}
