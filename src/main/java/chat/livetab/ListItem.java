/*
 * Describes one row of the live tab list. It holds a type code that picks the holder class, an
 * untyped payload that the holder casts, an optional click listener, an expanded flag, and spacing
 * and text-size values. Rows are built through the static factories. The label factories set a
 * text size of 15 and a top spacing, while the other factories leave both at zero.
 */
package chat.livetab;

import android.view.View;

public class ListItem {

    /**
     * Type codes run from 0 to 8. ViewHolderFactory sends any code it does not match to the unfold
     * row, including codes outside that range.
     */
    public static int TYPE_PREVIEW = 0;
    public static int TYPE_VIDEO = 1;
    public static int TYPE_MESSAGE = 2;
    public static int TYPE_TOPIC = 3;
    public static int TYPE_WX = 4;
    public static int TYPE_LABEL = 5;
    public static int TYPE_ACTIVITY = 6;
    public static int TYPE_BROADCASTING = 7;
    public static int TYPE_UNFOLD = 8;

    private int type;
    /**
     * The payload's class must match the type. For example, TYPE_VIDEO expects a VideoItem,
     * TYPE_MESSAGE a MessageWrap and TYPE_LABEL a LabelItem.
     */
    private Object data;
    private boolean expanded = false;

    private float topSpacing = 0;
    private float textSize = 0;
    private float bottomSpacing = 0;
    private float startSpacing = 0;

    private View.OnClickListener clickListener;

    /**
     * Returns 9, one per TYPE_ code above. ViewHolderFactory.getTypeCount is derived from it, so
     * the two must change together.
     */
    public static int getTypeCount() {
        return 9;
    }

    public static ListItem create(int type, Object data, View.OnClickListener clickListener) {
        return createExpanded(type, data, false, clickListener);
    }

    public static ListItem createExpanded(int type, Object data, boolean expanded, View.OnClickListener clickListener) {
        ListItem item = new ListItem();
        item.type = type;
        item.data = data;
        item.clickListener = clickListener;
        item.expanded = expanded;

        return item;
    }

    public static ListItem createLabel(String text, boolean showMore, View.OnClickListener clickListener) {
        return createLabelWithSpacing(text, showMore, false, 0, clickListener);
    }

    /**
     * Wraps text and showMore in a LabelItem for LabelViewHolder to read. Bottom and start spacing
     * stay 0.
     */
    public static ListItem createLabelWithSpacing(String text, boolean showMore, boolean expanded, float topSpacing, View.OnClickListener clickListener) {
        ListItem item = new ListItem();
        item.type = TYPE_LABEL;
        item.data = new LabelItem(text, showMore);
        item.clickListener = clickListener;
        item.topSpacing = topSpacing;
        item.textSize = 15f;
        item.expanded = expanded;

        return item;
    }

    public Object getData() {
        return data;
    }

    public float getTopSpacing() {
        return topSpacing;
    }

    public float getBottomSpacing() {
        return bottomSpacing;
    }

    public float getStartSpacing() {
        return startSpacing;
    }

    public float getTextSize() {
        return textSize;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getType() {
        return type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setTopSpacing(float topSpacing) {
        this.topSpacing = topSpacing;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
