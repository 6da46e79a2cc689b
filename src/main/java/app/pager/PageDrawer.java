/*
 * Callback that draws one indexed page onto a canvas at a scroll offset.
 */
package app.pager;

import android.graphics.Canvas;

public interface PageDrawer {
    void draw(Canvas canvas, float scrollX, float viewWidth, int pageIndex);
}
