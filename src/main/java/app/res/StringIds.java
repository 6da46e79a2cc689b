/*
 * Gives each named string a fixed int identifier, with one public static final field per name, for
 * code that refers to strings by field name rather than by number. Every field but
 * with_illegal_argument is given a literal in its declaration, so it is a compile-time constant
 * whose value is fixed into the code that reads it when that code is compiled.
 * with_illegal_argument is a blank final set in the static block, so its value is read from this
 * class at run time, and the first read runs that block.
 */
package app.res;

/**
 * Like LayoutIds, it has only static int fields and no behaviour, so it is used through the class
 * name, e.g. StringIds.app_name.
 */
public final class StringIds {
    /**
     * The 27 fields from here through abc_toolbar_collapse_description take consecutive numbers,
     * 2131755015 up to 2131755041, a spread of 26.
     */
    public static final int abc_action_bar_home_description = 2131755015;
    public static final int abc_action_bar_up_description = 2131755016;
    public static final int abc_action_menu_overflow_description = 2131755017;
    public static final int abc_action_mode_done = 2131755018;
    public static final int abc_activity_chooser_view_see_all = 2131755019;
    public static final int abc_activitychooserview_choose_application = 2131755020;
    public static final int abc_capital_off = 2131755021;
    public static final int abc_capital_on = 2131755022;
    public static final int abc_menu_alt_shortcut_label = 2131755023;
    public static final int abc_menu_ctrl_shortcut_label = 2131755024;
    public static final int abc_menu_delete_shortcut_label = 2131755025;
    public static final int abc_menu_enter_shortcut_label = 2131755026;
    public static final int abc_menu_function_shortcut_label = 2131755027;
    public static final int abc_menu_meta_shortcut_label = 2131755028;
    public static final int abc_menu_shift_shortcut_label = 2131755029;
    public static final int abc_menu_space_shortcut_label = 2131755030;
    public static final int abc_menu_sym_shortcut_label = 2131755031;
    public static final int abc_prepend_shortcut_label = 2131755032;
    public static final int abc_search_hint = 2131755033;
    public static final int abc_searchview_description_clear = 2131755034;
    public static final int abc_searchview_description_query = 2131755035;
    public static final int abc_searchview_description_search = 2131755036;
    public static final int abc_searchview_description_submit = 2131755037;
    public static final int abc_searchview_description_voice = 2131755038;
    public static final int abc_shareactionprovider_share_with = 2131755039;
    public static final int abc_shareactionprovider_share_with_application = 2131755040;
    public static final int abc_toolbar_collapse_description = 2131755041;
    /**
     * app_name jumps to 2131755084 from 2131755041 on the line before, so no field's number can be
     * worked out by counting from a neighbour.
     */
    public static final int app_name = 2131755084;
    public static final int appbar_scrolling_view_behavior = 2131755085;
    public static final int appbar_scrolling_view_commonfixbehavior = 2131755086;
    public static final int bottom_sheet_behavior = 2131755099;
    public static final int brvah_app_name = 2131755101;
    public static final int brvah_load_end = 2131755102;
    public static final int brvah_load_failed = 2131755103;
    public static final int brvah_loading = 2131755104;
    public static final int character_counter_content_description = 2131755110;

    /**
     * character_counter_pattern is 2131755112, two above character_counter_content_description at
     * 2131755110. Adjacent fields in this list can differ by more than one.
     */
    public static final int character_counter_pattern = 2131755112;
    public static final int client_head = 2131755131;
    public static final int client_phone = 2131755132;
    public static final int description_of_products = 2131755137;
    public static final int empty_tips_btn = 2131755147;
    public static final int empty_tips_netword = 2131755148;
    public static final int empty_tips_null = 2131755149;
    public static final int fab_transformation_scrim_behavior = 2131755185;
    public static final int fab_transformation_sheet_behavior = 2131755186;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755201;
    public static final int load_end = 2131755237;
    public static final int load_failed = 2131755238;
    public static final int loading = 2131755239;
    public static final int main_tab_name_home = 2131755241;
    public static final int main_tab_name_mine = 2131755242;
    public static final int main_tab_name_quote = 2131755243;
    public static final int market_day_trade_user_zone_annoce = 2131755244;
    public static final int mtrl_chip_close_icon_content_description = 2131755282;
    public static final int network_error = 2131755317;
    public static final int network_error_connect = 2131755318;
    public static final int network_error_parse = 2131755319;
    public static final int network_error_ssl = 2131755320;
    public static final int network_error_timeout = 2131755321;
    public static final int network_error_unknown = 2131755322;
    public static final int password_toggle_content_description = 2131755330;
    public static final int path_password_eye = 2131755331;
    public static final int path_password_eye_mask_strike_through = 2131755332;
    public static final int path_password_eye_mask_visible = 2131755333;
    public static final int path_password_strike_through = 2131755334;
    public static final int picture_image_loading = 2131755368;
    public static final int picture_load_image_failed = 2131755369;
    public static final int picture_next_album = 2131755370;
    public static final int picture_previous_album = 2131755371;
    public static final int picture_save_fail = 2131755372;
    public static final int picture_save_succeed = 2131755373;
    public static final int place1 = 2131755374;
    public static final int place2 = 2131755375;
    public static final int pull_to_refresh_footer_hint_ready = 2131755377;
    public static final int pull_to_refresh_header_hint_loading = 2131755378;
    public static final int pull_to_refresh_header_hint_normal = 2131755379;
    public static final int pull_to_refresh_header_hint_normal2 = 2131755380;
    public static final int pull_to_refresh_header_hint_ready = 2131755381;
    public static final int pull_to_refresh_header_last_time = 2131755382;
    public static final int pull_to_refresh_network_error = 2131755383;
    public static final int pull_to_refresh_no_more_data = 2131755384;
    public static final int pull_to_refresh_refreshing_label = 2131755385;
    public static final int pushmsg_center_load_more_ongoing_text = 2131755388;
    public static final int pushmsg_center_no_more_msg = 2131755389;
    public static final int pushmsg_center_pull_down_text = 2131755390;
    public static final int pushmsg_center_pull_down_update_time = 2131755391;
    public static final int pushmsg_center_pull_release_text = 2131755392;
    public static final int pushmsg_center_pull_up_text = 2131755393;
    public static final int refreshview_complete = 2131755397;
    public static final int refreshview_pull_down_to_refresh = 2131755398;
    public static final int refreshview_refreshing = 2131755399;
    public static final int refreshview_release_to_refresh = 2131755400;

    public static final int risk_confirm = 2131755404;

    public static final int search_menu_title = 2131755407;
    public static final int source_level1 = 2131755411;
    public static final int source_normal = 2131755412;
    public static final int srl_component_falsify = 2131755413;
    public static final int srl_content_empty = 2131755414;
    public static final int srl_footer_failed = 2131755415;
    public static final int srl_footer_finish = 2131755416;
    public static final int srl_footer_loading = 2131755417;
    public static final int srl_footer_nothing = 2131755418;
    public static final int srl_footer_pulling = 2131755419;
    public static final int srl_footer_refreshing = 2131755420;
    public static final int srl_footer_release = 2131755421;
    public static final int srl_header_failed = 2131755422;
    public static final int srl_header_finish = 2131755423;
    public static final int srl_header_loading = 2131755424;
    public static final int srl_header_pulling = 2131755425;
    public static final int srl_header_refreshing = 2131755426;
    public static final int srl_header_release = 2131755427;
    public static final int srl_header_secondary = 2131755428;
    public static final int srl_header_update = 2131755429;
    public static final int status_bar_notification_info_overflow = 2131755430;
    /**
     * The four status_layout_manager strings hold the consecutive numbers 2131755431 through
     * 2131755434.
     */
    public static final int status_layout_manager_empty = 2131755431;
    public static final int status_layout_manager_error = 2131755432;
    public static final int status_layout_manager_loading = 2131755433;
    public static final int status_layout_manager_retry = 2131755434;

    public static final int title_right_button = 2131755463;

    /**
     * with_illegal_argument has no initializer, so it is a blank final that Java requires the
     * static block to assign exactly once. Unlike every other field here, it is not a constant
     * expression. It cannot be a switch case label or an annotation value, and reading it makes
     * sure this class is initialized first.
     */
    public static final int with_illegal_argument;

    /**
     * xsearch_loading, at 2131755489, has the largest number in the class. The value given to
     * with_illegal_argument, 2131755482, falls between title_right_button at 2131755463 and this
     * one.
     */
    public static final int xsearch_loading = 2131755489;

    // Assigned at class initialization, so this is not a compile-time constant
    static {
        // The assignment stores a literal and reads no other field, and it runs once at class
        // initialization. Because callers read this field at run time, a new number here reaches
        // them without recompiling them, unlike a change to any literal-initialized field above.
        with_illegal_argument = 2131755482;
    }
}
