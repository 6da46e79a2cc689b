/*
 * Maps the names of string resources to integer IDs that share the upper half 0x7f10 and have
 * distinct low halves. Most are compile-time constants set at declaration. Three are blank finals
 * set in the static initializer, so callers read those from this class at run time rather than
 * having the values inlined.
 */
package app.res3;

/**
 * String resource IDs
 */
public final class StringIds {
    /**
     * The abc_ entries run without gaps from 0x7f100007 to 0x7f100021. That is 0x21 - 0x07 + 1 =
     * 27 consecutive IDs, matching the 27 fields through abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 0x7f100007;
    public static final int abc_action_bar_up_description = 0x7f100008;
    public static final int abc_action_menu_overflow_description = 0x7f100009;
    public static final int abc_action_mode_done = 0x7f10000a;
    public static final int abc_activity_chooser_view_see_all = 0x7f10000b;
    public static final int abc_activitychooserview_choose_application = 0x7f10000c;
    public static final int abc_capital_off = 0x7f10000d;
    public static final int abc_capital_on = 0x7f10000e;
    public static final int abc_menu_alt_shortcut_label = 0x7f10000f;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f100010;
    public static final int abc_menu_delete_shortcut_label = 0x7f100011;
    public static final int abc_menu_enter_shortcut_label = 0x7f100012;
    public static final int abc_menu_function_shortcut_label = 0x7f100013;
    public static final int abc_menu_meta_shortcut_label = 0x7f100014;
    public static final int abc_menu_shift_shortcut_label = 0x7f100015;
    public static final int abc_menu_space_shortcut_label = 0x7f100016;
    public static final int abc_menu_sym_shortcut_label = 0x7f100017;
    public static final int abc_prepend_shortcut_label = 0x7f100018;
    public static final int abc_search_hint = 0x7f100019;
    public static final int abc_searchview_description_clear = 0x7f10001a;
    public static final int abc_searchview_description_query = 0x7f10001b;
    public static final int abc_searchview_description_search = 0x7f10001c;
    public static final int abc_searchview_description_submit = 0x7f10001d;
    public static final int abc_searchview_description_voice = 0x7f10001e;
    public static final int abc_shareactionprovider_share_with = 0x7f10001f;
    public static final int abc_shareactionprovider_share_with_application = 0x7f100020;
    public static final int abc_toolbar_collapse_description = 0x7f100021;
    /**
     * From here the low halves jump, for example from 0x0021 to 0x004c. The IDs stay in ascending
     * order but are not contiguous, and nothing in this class checks for a duplicate value.
     */
    public static final int app_name = 0x7f10004c;
    public static final int appbar_scrolling_view_behavior = 0x7f10004d;
    public static final int bottom_sheet_behavior = 0x7f10005b;
    public static final int character_counter_content_description = 0x7f100066;
    /**
     * The two character_counter_ IDs are 0x0066 and 0x0068, so 0x0067 is not used in this class.
     */
    public static final int character_counter_pattern = 0x7f100068;
    public static final int client_head = 0x7f10007b;
    public static final int client_phone = 0x7f10007c;
    public static final int empty_tips_btn = 0x7f10008b;
    public static final int empty_tips_netword = 0x7f10008c;
    public static final int empty_tips_null = 0x7f10008d;
    public static final int fab_transformation_scrim_behavior = 0x7f1000b1;
    public static final int fab_transformation_sheet_behavior = 0x7f1000b2;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000c1;
    public static final int load_end = 0x7f1000e5;
    public static final int load_failed = 0x7f1000e6;
    public static final int loading = 0x7f1000e7;
    public static final int main_tab_name_home = 0x7f1000e9;
    public static final int main_tab_name_mine = 0x7f1000ea;
    public static final int main_tab_name_quote = 0x7f1000eb;
    public static final int mtrl_chip_close_icon_content_description = 0x7f100112;
    public static final int network_error = 0x7f100135;
    public static final int network_error_connect = 0x7f100136;
    public static final int network_error_parse = 0x7f100137;
    public static final int network_error_ssl = 0x7f100138;
    public static final int network_error_timeout = 0x7f100139;
    public static final int network_error_unknown = 0x7f10013a;
    public static final int password_toggle_content_description = 0x7f100142;
    /**
     * The four path_password_ entries take the consecutive values 0x0143 through 0x0146.
     */
    public static final int path_password_eye = 0x7f100143;
    public static final int path_password_eye_mask_strike_through = 0x7f100144;
    public static final int path_password_eye_mask_visible = 0x7f100145;
    public static final int path_password_strike_through = 0x7f100146;
    public static final int picture_image_loading = 0x7f100168;
    public static final int picture_load_image_failed = 0x7f100169;
    public static final int picture_next_album = 0x7f10016a;
    public static final int picture_previous_album = 0x7f10016b;
    public static final int picture_save_fail = 0x7f10016c;
    public static final int picture_save_succeed = 0x7f10016d;
    /**
     * place1 and place2 are adjacent, at 0x016e and 0x016f.
     */
    public static final int place1 = 0x7f10016e;
    public static final int place2 = 0x7f10016f;
    /**
     * The pull_to_refresh_ entries run from 0x0171 through 0x0179 without a gap, nine IDs in all.
     */
    public static final int pull_to_refresh_footer_hint_ready = 0x7f100171;
    public static final int pull_to_refresh_header_hint_loading = 0x7f100172;
    public static final int pull_to_refresh_header_hint_normal = 0x7f100173;
    public static final int pull_to_refresh_header_hint_normal2 = 0x7f100174;
    public static final int pull_to_refresh_header_hint_ready = 0x7f100175;
    public static final int pull_to_refresh_header_last_time = 0x7f100176;
    public static final int pull_to_refresh_network_error = 0x7f100177;
    public static final int pull_to_refresh_no_more_data = 0x7f100178;
    public static final int pull_to_refresh_refreshing_label = 0x7f100179;
    /**
     * The six pushmsg_center_ entries occupy 0x017c through 0x0181 in order.
     */
    public static final int pushmsg_center_load_more_ongoing_text = 0x7f10017c;
    public static final int pushmsg_center_no_more_msg = 0x7f10017d;
    public static final int pushmsg_center_pull_down_text = 0x7f10017e;
    public static final int pushmsg_center_pull_down_update_time = 0x7f10017f;
    public static final int pushmsg_center_pull_release_text = 0x7f100180;
    public static final int pushmsg_center_pull_up_text = 0x7f100181;
    public static final int refreshview_complete = 0x7f100185;
    public static final int refreshview_pull_down_to_refresh = 0x7f100186;
    public static final int refreshview_refreshing = 0x7f100187;
    public static final int refreshview_release_to_refresh = 0x7f100188;
    public static final int search_menu_title = 0x7f10018f;
    public static final int status_bar_notification_info_overflow = 0x7f1001a6;
    /**
     * xsearch_loading, at 0x01e1, has the highest low half of the constants set at declaration.
     */
    public static final int xsearch_loading = 0x7f1001e1;

    static {
        // Each of these fills a gap above. description_of_products (0x0081) lies between
        // client_phone (0x007c) and empty_tips_btn (0x008b). risk_confirm (0x018c) lies between
        // refreshview_release_to_refresh (0x0188) and search_menu_title (0x018f).
        // title_right_button (0x01c7) lies between 0x01a6 and 0x01e1.
        description_of_products = 0x7f100081;
        risk_confirm = 0x7f10018c;
        title_right_button = 0x7f1001c7;
    }

    /**
     * These blank finals must each be assigned exactly once in the static block. Since they are
     * not constant expressions, they cannot be used as switch case labels.
     */
    public static final int description_of_products;
    public static final int risk_confirm;
    public static final int title_right_button;
}
