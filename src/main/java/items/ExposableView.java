package items;

import android.view.View;

/** A list item that can say how much of its view is on screen. */
public interface ExposableView {
    /** 0 to 100: the share of the item's view that is visible. */
    int getVisibilityPercents(View view);
}
