/*
 * Each of the four methods builds a rectangle flush against one outer edge of a child, beyond that
 * side's layout margin. It is as thick as the drawable's intrinsic height (top, bottom) or
 * intrinsic width (left, right). The method then sets the drawable's bounds and draws it.
 */
package dividers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a divider drawable along one side of a RecyclerView child, outside its margins. */
public final class DividerDrawer {

    private DividerDrawer() {
    }

    public static void drawBottomDivider(Canvas canvas, Drawable divider, View child, RecyclerView.LayoutParams lp) {
        int left = child.getLeft() - lp.leftMargin;
        // Horizontal bars reach further right by the divider's intrinsic width, which also covers
        // the corner a right divider would use. For example, child right 300, margin 8 and width 2
        // give right 310.
        int right = child.getRight() + lp.rightMargin + divider.getIntrinsicWidth();
        int top = child.getBottom() + lp.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    public static void drawTopDivider(Canvas canvas, Drawable divider, View child, RecyclerView.LayoutParams lp) {
        int left = child.getLeft() - lp.leftMargin;
        int right = child.getRight() + lp.rightMargin + divider.getIntrinsicWidth();
        int bottom = child.getTop() - lp.topMargin;
        // For example, child top 100, topMargin 4 and height 2 give bottom 96 and top 94, so the
        // bar ends at the margin's outer edge.
        int top = bottom - divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    public static void drawLeftDivider(Canvas canvas, Drawable divider, View child, RecyclerView.LayoutParams lp) {
        int top = child.getTop() - lp.topMargin;
        int bottom = child.getBottom() + lp.bottomMargin;
        // Vertical bars span only the child plus its top and bottom margins, without the extra
        // corner length that the horizontal bars get.
        int right = child.getLeft() - lp.leftMargin;
        int left = right - divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    public static void drawRightDivider(Canvas canvas, Drawable divider, View child, RecyclerView.LayoutParams lp) {
        int top = child.getTop() - lp.topMargin;
        int bottom = child.getBottom() + lp.bottomMargin;
        int left = child.getRight() + lp.rightMargin;
        int right = left + divider.getIntrinsicWidth();
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }
}
