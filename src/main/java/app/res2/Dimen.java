/*
 * Holds int constants named for compat button and notification dimensions, which are read
 * statically in the same way as the constants in Attr.
 */
package app.res2;

/**
 * Declared final with only static fields, so it has no instance state and cannot be subclassed.
 */
public final class Dimen {
    /**
     * The values in the compat_ group rise by one per line, so when adding or reordering names,
     * each value must stay matched to its own name, not to its position.
     */
    public static final int compat_button_inset_horizontal_material = 2131165285;
    public static final int compat_button_inset_vertical_material = 2131165286;
    public static final int compat_button_padding_horizontal_material = 2131165287;
    public static final int compat_button_padding_vertical_material = 2131165288;
    public static final int compat_control_corner_material = 2131165289;
    public static final int compat_notification_large_icon_max_height = 2131165290;
    public static final int compat_notification_large_icon_max_width = 2131165291;
    /**
     * The notification_ group starts its own consecutive run and does not continue from the
     * compat_ values.
     */
    public static final int notification_action_icon_size = 2131165666;
    public static final int notification_action_text_size = 2131165667;
    public static final int notification_big_circle_margin = 2131165668;
    public static final int notification_content_margin_start = 2131165669;
    public static final int notification_large_icon_height = 2131165670;
    public static final int notification_large_icon_width = 2131165671;
    public static final int notification_main_column_padding_top = 2131165672;
    public static final int notification_media_narrow_margin = 2131165673;
    public static final int notification_right_icon_size = 2131165674;
    public static final int notification_right_side_padding_top = 2131165675;
    public static final int notification_small_icon_background_padding = 2131165676;
    public static final int notification_small_icon_size_as_large = 2131165677;
    public static final int notification_subtext_size = 2131165678;
    public static final int notification_top_pad = 2131165679;
    public static final int notification_top_pad_large_text = 2131165680;
}
