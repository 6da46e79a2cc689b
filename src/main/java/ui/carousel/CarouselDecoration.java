/*
 * Computes carousel item width and edge spacing from the static margin and padding. Both are in dp
 * and shared by every instance.
 */
package ui.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util3.DensityUtils;

public class CarouselDecoration {
    public static int margin;
    public static int padding;


    /**
     * Writes the params only when a margin differs, so rebinding an unchanged item does not
     * request another layout.
     */
    private void applyMargins(View itemView, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (params.leftMargin != startMargin || params.topMargin != topMargin || params.rightMargin != endMargin || params.bottomMargin != bottomMargin) {
            params.setMargins(startMargin, topMargin, endMargin, bottomMargin);
            itemView.setLayoutParams(params);
        }
    }

    public void applyItemSpacing(View itemView, int position, int itemCount) {
        int paddingPx = DensityUtils.dpToPx(itemView.getContext(), padding);
        itemView.setPadding(paddingPx, 0, paddingPx, 0);
        // Only the first position gets an outer left margin and only the last gets an outer right
        // one. With padding 8dp and margin 12dp at density 2, the first item's left margin is 24 +
        // 16 = 40px. A single item gets both margins.
        int leftMargin = position == 0 ? DensityUtils.dpToPx(itemView.getContext(), margin) + paddingPx : 0;
        int rightMargin = position == itemCount - 1 ? paddingPx + DensityUtils.dpToPx(itemView.getContext(), margin) : 0;
        applyMargins(itemView, leftMargin, 0, rightMargin, 0);
    }

    public void adjustItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        params.width = parent.getWidth() - DensityUtils.dpToPx(itemView.getContext(), (padding + margin) * 2);
        itemView.setLayoutParams(params);
    }
}
