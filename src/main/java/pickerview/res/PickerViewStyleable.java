/*
 * Exposes the picker view's styleable attribute array and the index of each attribute within it,
 * for reading styled values.
 */
package pickerview.res;

public final class PickerViewStyleable {


    /**
     * Taken from the app's R class; pass it to obtainStyledAttributes, then read the returned
     * TypedArray with the index constants below.
     */
    public static final int[] pickerview = com.talrevel.stock.R.styleable.pickerview;

    /**
     * @styleable pickerview pickerview_wheelview_dividerColor
     */
    public static final int pickerview_wheelview_dividerColor  = 0;

    /**
     * @styleable pickerview pickerview_wheelview_dividerWidth
     */
    public static final int pickerview_wheelview_dividerWidth  = 1;

    /**
     * @styleable pickerview pickerview_wheelview_gravity
     */
    public static final int pickerview_wheelview_gravity  = 2;

    /**
     * @styleable pickerview pickerview_wheelview_lineSpacingMultiplier
     */
    public static final int pickerview_wheelview_lineSpacingMultiplier  = 3;

    /**
     * @styleable pickerview pickerview_wheelview_textColorCenter
     */
    public static final int pickerview_wheelview_textColorCenter  = 4;

    /**
     * @styleable pickerview pickerview_wheelview_textColorOut
     */
    public static final int pickerview_wheelview_textColorOut  = 5;

    /**
     * @styleable pickerview pickerview_wheelview_textSize
     */
    public static final int pickerview_wheelview_textSize  = 6;
}
