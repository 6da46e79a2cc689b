package scroll;

import android.content.Context;

import com.talrevel.stock.ui.component.photoview.scrollerproxy.GingerScroller;

/** Fling scroller used by the photo zoom view; {@link #getScroller} picks the platform implementation. */
public abstract class ScrollerProxy {

    public static ScrollerProxy getScroller(Context context) {
        return new GingerScroller(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
