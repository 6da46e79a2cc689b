/*
 * Gives each named layout a fixed int identifier, with one public static final field per name, so
 * other code can refer to a layout by field name instead of by raw number. Most fields get a
 * literal in their declaration and are therefore compile-time constants: code that reads them uses
 * the value fixed when that code was compiled. A smaller group is declared blank and assigned once
 * in the static block at the end. Their values are read from this class at run time, and the first
 * such read runs that block. The two groups are listed apart, but their numbers interleave, as the
 * examples below show.
 */
package app.res;

/**
 * Holds no instance state; every member is a static int, so callers use it only through the class
 * name, e.g. LayoutIds.abc_tooltip.
 */
public final class LayoutIds {
    /**
     * Each field set by a literal is a constant variable. Code that reads LayoutIds.abc_tooltip
     * uses 2131492918 as fixed when that code was compiled, so changing a number here only reaches
     * callers once they are recompiled too. Such fields can serve as switch case labels and
     * annotation values, and reading them does not run this class's static block. This first run
     * is consecutive: 28 fields from 2131492891 to 2131492918, a spread of 27.
     */
    public static final int abc_action_bar_title_item = 2131492891;
    public static final int abc_action_bar_up_container = 2131492892;
    public static final int abc_action_menu_item_layout = 2131492893;
    public static final int abc_action_menu_layout = 2131492894;
    public static final int abc_action_mode_bar = 2131492895;
    public static final int abc_action_mode_close_item_material = 2131492896;
    public static final int abc_activity_chooser_view = 2131492897;
    public static final int abc_activity_chooser_view_list_item = 2131492898;
    public static final int abc_alert_dialog_button_bar_material = 2131492899;
    public static final int abc_alert_dialog_material = 2131492900;
    public static final int abc_alert_dialog_title_material = 2131492901;
    public static final int abc_cascading_menu_item_layout = 2131492902;
    public static final int abc_dialog_title_material = 2131492903;
    public static final int abc_expanded_menu_layout = 2131492904;
    public static final int abc_list_menu_item_checkbox = 2131492905;
    public static final int abc_list_menu_item_icon = 2131492906;
    public static final int abc_list_menu_item_layout = 2131492907;
    public static final int abc_list_menu_item_radio = 2131492908;
    public static final int abc_popup_menu_header_item_layout = 2131492909;
    public static final int abc_popup_menu_item_layout = 2131492910;
    public static final int abc_screen_content_include = 2131492911;
    public static final int abc_screen_simple = 2131492912;
    public static final int abc_screen_simple_overlay_action_mode = 2131492913;
    public static final int abc_screen_toolbar = 2131492914;
    public static final int abc_search_dropdown_item_icons_2line = 2131492915;
    public static final int abc_search_view = 2131492916;
    public static final int abc_select_dialog_material = 2131492917;
    public static final int abc_tooltip = 2131492918;

    /**
     * These fields have no initializer, so they are blank finals. Java requires the static block
     * below to assign each one exactly once, and the class fails to compile if one is left
     * unassigned or assigned twice. Because they are not constant expressions, callers read the
     * current value at run time. They cannot be switch case labels or annotation values, so code
     * that branches on them must compare with if statements.
     */
    public static final int activity_base_refresh_list;
    public static final int activity_hk_etf;
    public static final int activity_hot_concept;
    public static final int activity_us_hot_etf;
    public static final int design_layout_tab_icon;
    public static final int design_layout_tab_text;

    /**
     * The numbers these fields receive in the static block fit between those of literal fields
     * elsewhere in the class. For example, fragment_base_refresh_list gets 2131493650, one above
     * fragment_base_refresh at 2131493649.
     */
    public static final int fragment_base_refresh_list;
    public static final int header_hk_etf_layout;
    public static final int item_discovery_trading_dynamics;
    public static final int item_hk_etf;
    public static final int item_market_hk_main_stock;
    public static final int item_market_pan_stock;
    public static final int item_stock_bottom_of_user_day_trade;
    public static final int item_stock_bottom_of_user_header;
    public static final int item_stock_bottom_of_user_hk_can_earn;
    public static final int item_stock_bottom_of_user_hot_etf;
    public static final int item_stock_bottom_of_user_hot_stock;
    public static final int item_stock_bottom_of_user_hotspot_derivatives;
    public static final int item_stock_bottom_of_user_us_can_earn;
    public static final int item_us_hot_etf_grid;
    public static final int layout_recyclerview;
    /**
     * The three layout_status_layout_manager fields are set in the static block to the consecutive
     * numbers 2131494670, 2131494671 and 2131494672.
     */
    public static final int layout_status_layout_manager_empty;
    public static final int layout_status_layout_manager_error;
    public static final int layout_status_layout_manager_loading;
    public static final int recycle_view;
    public static final int shhkah_stock_shhk_item_skin;
    public static final int view_market_stock_sort_header;

    /**
     * The literal fields resume here, and their numbers are not contiguous: activity_mashup_dt is
     * 2131493003 while the next field, activity_quote_detail_dt, is 2131493020. No field's value
     * can be worked out by adding an offset to another's.
     */
    public static final int activity_mash_up_new = 2131493002;
    public static final int activity_mashup_dt = 2131493003;
    public static final int activity_quote_detail_dt = 2131493020;
    public static final int activity_router_test = 2131493026;
    public static final int activity_trade_foreign_buy_dt = 2131493044;
    public static final int at_dialog_simple_info_dt = 2131493116;

    public static final int brvah_quick_view_load_more = 2131493236;

    public static final int bt_pull_to_refresh_header = 2131493237;
    public static final int bt_pull_to_refresh_header_small = 2131493238;
    public static final int bt_stock_title_layout = 2131493239;
    public static final int chart_five_detail_view_dt = 2131493255;
    public static final int chart_k_line_touch_layout_dt = 2131493256;
    public static final int check_state_quick_save_dt = 2131493343;
    public static final int content_market = 2131493364;

    public static final int custom_dialog = 2131493388;
    public static final int design_bottom_navigation_item = 2131493402;
    public static final int design_bottom_sheet_dialog = 2131493403;
    public static final int design_layout_snackbar = 2131493404;
    public static final int design_layout_snackbar_include = 2131493405;
    public static final int design_menu_item_action_area = 2131493408;
    public static final int design_navigation_item = 2131493409;
    public static final int design_navigation_item_header = 2131493410;
    public static final int design_navigation_item_separator = 2131493411;
    public static final int design_navigation_item_subheader = 2131493412;
    public static final int design_navigation_menu = 2131493413;
    public static final int design_navigation_menu_item = 2131493414;
    public static final int detail_five_item_dt = 2131493417;
    public static final int dialog_foreign_order_confirm_dt = 2131493438;
    public static final int dialog_layout_dt = 2131493445;
    public static final int dialog_loading_dt = 2131493446;
    public static final int dialog_pz_dt = 2131493455;
    public static final int dialog_risk_confirm_dt = 2131493461;
    public static final int footer_stock = 2131493631;
    public static final int fragment_base_refresh = 2131493649;

    public static final int fragment_market_of_hk = 2131493686;
    public static final int fragment_market_of_us = 2131493687;

    public static final int fragment_quick_trade_dt = 2131493706;
    public static final int fragment_quick_trade_show_data_dt = 2131493707;
    public static final int fragment_quick_trade_top_dt = 2131493708;
    public static final int fragment_stock_bottom_of_user = 2131493725;
    public static final int fragment_trade_dt_stop_item_dt = 2131493743;
    public static final int functionselector_dt = 2131493764;
    public static final int hasprobuttondt = 2131493874;
    public static final int header_five_detail = 2131493891;
    public static final int include_quotes_layout_dt = 2131493984;
    public static final int item_market_chart_info = 2131494298;

    /**
     * item_market_concept_stock at 2131494299 and item_market_icon at 2131494310 leave a gap in
     * this list. The static block fills part of it by giving item_market_hk_main_stock 2131494309.
     */
    public static final int item_market_concept_stock = 2131494299;

    public static final int item_market_icon = 2131494310;
    public static final int item_market_index_info = 2131494311;
    public static final int item_market_index_list = 2131494312;
    public static final int item_market_new_stock = 2131494313;

    /**
     * item_market_us_etf at 2131494315 directly follows item_market_new_stock at 2131494313 in
     * this list. The number between them, 2131494314, goes to item_market_pan_stock in the static
     * block.
     */
    public static final int item_market_us_etf = 2131494315;
    public static final int item_quotation_day_trade_header = 2131494387;
    public static final int item_select_table_dt = 2131494435;
    public static final int item_stalls_detail_dt = 2131494441;

    public static final int item_tab_market = 2131494465;
    public static final int landspace_index_change = 2131494518;
    public static final int landspace_top_detail_view = 2131494519;

    public static final int layout_tab = 2131494692;
    public static final int layout_tab_bottom = 2131494693;
    public static final int layout_tab_left = 2131494694;
    public static final int layout_tab_right = 2131494695;
    public static final int layout_tab_segment = 2131494696;
    public static final int layout_tab_top = 2131494697;
    public static final int layout_trade_operation = 2131494709;
    public static final int layout_trade_rank_fragment = 2131494713;
    public static final int mash_up_banner_header = 2131494758;
    public static final int mash_up_user_rank_list_header = 2131494759;
    public static final int mashup_stock_list_item = 2131494760;
    public static final int mashup_stock_list_title_item = 2131494761;
    public static final int mashup_user_list_item = 2131494762;

    public static final int menu_action_item_badge = 2131494779;

    public static final int mtrl_layout_snackbar = 2131494808;
    public static final int mtrl_layout_snackbar_include = 2131494809;
    public static final int notification_action = 2131494888;
    public static final int notification_action_tombstone = 2131494889;
    public static final int notification_media_action = 2131494890;

    public static final int notification_media_cancel_action = 2131494891;
    public static final int notification_template_big_media = 2131494892;
    public static final int notification_template_big_media_custom = 2131494893;
    public static final int notification_template_big_media_narrow = 2131494894;
    public static final int notification_template_big_media_narrow_custom = 2131494895;
    public static final int notification_template_custom_big = 2131494896;
    public static final int notification_template_icon_group = 2131494897;
    public static final int notification_template_lines_media = 2131494898;
    public static final int notification_template_media = 2131494899;
    public static final int notification_template_media_custom = 2131494900;

    public static final int notification_template_part_chronometer = 2131494901;
    public static final int notification_template_part_time = 2131494902;
    public static final int pop_select_quote_details_minute_dt = 2131494936;
    public static final int popup_layout_stalls_list_dt = 2131494942;

    public static final int pull_to_load_footer = 2131494985;
    public static final int pull_to_load_footer_small = 2131494986;

    public static final int pull_to_refresh_header2 = 2131494988;

    public static final int pull_to_refresh_header_new = 2131494990;
    public static final int quick_stock_detail = 2131495055;
    public static final int quote_details_top_info = 2131495058;
    public static final int select_dialog_item_material = 2131495113;
    public static final int select_dialog_multichoice_material = 2131495114;
    public static final int select_dialog_singlechoice_material = 2131495115;

    public static final int select_list_pop_dialog_dt = 2131495117;
    public static final int singledialoglayoutdt = 2131495137;
    public static final int skin_alert_dialog = 2131495139;
    public static final int skin_alert_dialog_button_bar = 2131495140;
    public static final int skin_alert_dialog_title = 2131495141;
    public static final int skin_select_dialog = 2131495142;
    public static final int skin_select_dialog_item = 2131495143;
    public static final int skin_select_dialog_multichoice = 2131495144;
    public static final int skin_select_dialog_singlechoice = 2131495145;

    public static final int srl_classics_footer = 2131495151;
    public static final int srl_classics_header = 2131495152;

    public static final int support_simple_spinner_dropdown_item = 2131495207;

    public static final int tips_empty = 2131495234;
    public static final int tips_loading = 2131495235;
    public static final int tips_loading_failed = 2131495236;
    public static final int tradeforeign_buy_detail_dt = 2131495276;
    public static final int tradepwddialoglayoutdt = 2131495282;

    public static final int view_appbar = 2131495315;

    public static final int view_load_more = 2131495320;

    public static final int view_market_updown = 2131495322;

    public static final int view_refresh_header = 2131495326;

    public static final int view_toolbar = 2131495328;

    /**
     * widget_banner_convenient, at 2131495344, holds the largest number of any field in this
     * class. Every number here is below the smallest one in StringIds, 2131755015, so the values
     * of the two classes do not overlap.
     */
    public static final int widget_banner_convenient = 2131495344;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // The order of these assignments does not matter, since each one stores a literal and none
        // reads another field. They all run once, when the class is first initialized, before any
        // reader of a blank field here gets its value.
        activity_base_refresh_list = 2131492927;
        activity_hk_etf = 2131492988;
        activity_hot_concept = 2131492992;
        activity_us_hot_etf = 2131493058;
        // design_layout_tab_icon and design_layout_tab_text receive 2131493406 and 2131493407.
        // These are the two numbers between design_layout_snackbar_include at 2131493405 and
        // design_menu_item_action_area at 2131493408.
        design_layout_tab_icon = 2131493406;
        design_layout_tab_text = 2131493407;
        fragment_base_refresh_list = 2131493650;
        header_hk_etf_layout = 2131493911;
        item_discovery_trading_dynamics = 2131494052;
        item_hk_etf = 2131494275;
        item_market_hk_main_stock = 2131494309;
        item_market_pan_stock = 2131494314;
        item_stock_bottom_of_user_day_trade = 2131494443;
        item_stock_bottom_of_user_header = 2131494444;
        item_stock_bottom_of_user_hk_can_earn = 2131494445;
        item_stock_bottom_of_user_hot_etf = 2131494446;
        item_stock_bottom_of_user_hot_stock = 2131494447;
        item_stock_bottom_of_user_hotspot_derivatives = 2131494448;
        item_stock_bottom_of_user_us_can_earn = 2131494449;
        item_us_hot_etf_grid = 2131494497;
        layout_recyclerview = 2131494656;
        layout_status_layout_manager_empty = 2131494670;
        layout_status_layout_manager_error = 2131494671;
        layout_status_layout_manager_loading = 2131494672;
        // recycle_view gets 2131495084, which lies between quote_details_top_info at 2131495058
        // and select_dialog_item_material at 2131495113.
        recycle_view = 2131495084;
        shhkah_stock_shhk_item_skin = 2131495132;
        // view_market_stock_sort_header gets 2131495321, the number between view_load_more at
        // 2131495320 and view_market_updown at 2131495322.
        view_market_stock_sort_header = 2131495321;
    }
}
