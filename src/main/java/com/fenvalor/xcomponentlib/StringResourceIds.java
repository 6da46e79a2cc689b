/*
 * Maps string resource names to fixed int identifiers for other code to look up; each field is a
 * public static final int, most with literal initializers and two as blank finals set in the
 * static block at the end.
 */
package com.fenvalor.xcomponentlib;

/**
 * String resources Ids
 *
 */
public final class StringResourceIds {
    /**
     * Fields with literal initializers are compile-time constants, so javac copies their values
     * into any class that reads them; a changed number here takes effect there only after those
     * callers are recompiled.
     */
    public static final int character_counter_pattern = 2131755112;
    public static final int bottom_sheet_behavior = 2131755099;
    public static final int abc_searchview_description_search = 2131755036;
    public static final int abc_activity_chooser_view_see_all = 2131755019;
    public static final int abc_shareactionprovider_share_with_application = 2131755040;
    public static final int abc_searchview_description_voice = 2131755038;
    public static final int app_name = 2131755084;
    public static final int abc_shareactionprovider_share_with = 2131755039;
    public static final int abc_action_bar_up_description = 2131755016;
    public static final int abc_searchview_description_clear = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755041;
    public static final int abc_searchview_description_query = 2131755035;
    public static final int abc_capital_on = 2131755022;
    public static final int abc_search_hint = 2131755033;
    public static final int path_password_eye = 2131755331;
    public static final int password_toggle_content_description = 2131755330;
    public static final int abc_action_mode_done = 2131755018;
    public static final int abc_capital_off = 2131755021;
    public static final int abc_searchview_description_submit = 2131755037;
    public static final int abc_action_bar_home_description = 2131755015;
    public static final int abc_action_menu_overflow_description = 2131755017;
    public static final int abc_activitychooserview_choose_application = 2131755020;
    public static final int status_bar_notification_info_overflow = 2131755430;
    public static final int search_menu_title = 2131755407;
    public static final int path_password_eye_mask_visible = 2131755333;
    /**
     * As a blank final, expand must receive exactly one assignment in the static block; leaving it
     * out or assigning it twice is a compile error.
     */
    public static final int expand;
    public static final int path_password_strike_through = 2131755334;
    public static final int path_password_eye_mask_strike_through = 2131755332;
    public static final int appbar_scrolling_view_behavior = 2131755085;
    public static final int collapse;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Readers of collapse and expand load the field at run time, so changed values here reach
        // them without recompiling.
        collapse = 2131755133;
        expand = 2131755183;
    }
}
