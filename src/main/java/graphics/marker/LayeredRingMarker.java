/*
 * Draws three concentric pairs of circles in one red hue, each pair a fill plus a stroke: an inner
 * disc that shrinks and two outer rings that grow as progression rises, all fading together. The
 * constructor builds the six paints once. Each draw call only changes their alpha and the radii,
 * so the paints are state shared across calls.
 */
package graphics.marker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class LayeredRingMarker implements Marker {

    private Paint strokePaint;
    private Paint strokeMediumPaint;
    private Paint strokeFaintPaint;

    private Paint fillPaint;
    private Paint outerPaint;
    private Paint glowPaint;

    public LayeredRingMarker() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#4CFF4C51"));
        fillPaint.setStyle(Paint.Style.FILL);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(Color.parseColor("#19FF4C51"));
        outerPaint.setStyle(Paint.Style.FILL);

        glowPaint = new Paint(outerPaint);
        glowPaint.setAntiAlias(true);
        glowPaint.setColor(Color.parseColor("#19FF4C51"));

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#FF4C51"));

        strokeMediumPaint = new Paint(strokePaint);
        strokeMediumPaint.setColor(Color.parseColor("#B2FF4C51"));

        strokeFaintPaint = new Paint(strokePaint);
        strokeFaintPaint.setColor(Color.parseColor("#66FF4C51"));
    }

    @Override
    public void draw(Canvas canvas, PointF xy, float progression, Paint paint) {
        // ratio is 1 at progression 0.5 and 0 at progression 1, so every layer is invisible at the
        // end.
        float ratio = (1 - progression) / progression;

        // Each base alpha equals the alpha byte of that paint's parsed color, so at ratio 1 every
        // layer keeps its set opacity.
        fillPaint.setAlpha((int) (76f * ratio));
        strokePaint.setAlpha((int) (255f * ratio));
        outerPaint.setAlpha((int) (25f * ratio));
        glowPaint.setAlpha((int) (25f * ratio));
        strokeMediumPaint.setAlpha((int) (178f * ratio));
        strokeFaintPaint.setAlpha((int) (102f * ratio));

        // At progression 0.5 the radii are 36 for the inner pair, 51.5 for the middle and 55.5 for
        // the glow.
        canvas.drawCircle(xy.x, xy.y, 40f - 8f * progression, fillPaint);
        canvas.drawCircle(xy.x, xy.y, 40f - 8f * progression, strokePaint);
        canvas.drawCircle(xy.x, xy.y, 48f + 7f * progression, outerPaint);
        canvas.drawCircle(xy.x, xy.y, 48f + 7f * progression, strokeMediumPaint);
        canvas.drawCircle(xy.x, xy.y, 48f + 15f * progression, glowPaint);
        canvas.drawCircle(xy.x, xy.y, 48f + 15f * progression, strokeFaintPaint);
    }

    @Override
    public int getWidth() {
        // This equals the outermost radius, 48 + 15, reached at progression 1.
        return 63;
    }

    @Override
    public int getHeight() {
        return 63;
    }
}
