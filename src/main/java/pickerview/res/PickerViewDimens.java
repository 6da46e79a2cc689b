/*
 * Named integer IDs for the picker view's dimension resources, each tied by its tag to one dimen
 * entry.
 */
package pickerview.res;

public final class PickerViewDimens {

    /**
     * @dimen/pickerview_topbar_height
     */
    public static final int pickerview_topbar_height = 2131165685;

    /**
     * @dimen/pickerview_topbar_padding
     */
    public static final int pickerview_topbar_padding = 2131165686;

    /**
     * @dimen/pickerview_topbar_btn_textsize
     */
    public static final int pickerview_topbar_btn_textsize = 2131165684;

    /**
     * @dimen/pickerview_textsize
     */
    public static final int pickerview_textsize = 2131165683;

    /**
     * @dimen/pickerview_topbar_title_textsize
     */
    public static final int pickerview_topbar_title_textsize = 2131165687;
}
