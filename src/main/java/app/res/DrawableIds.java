/*
 * Maps names to fixed int identifiers through public static final fields, with no methods and no
 * instance state, so nothing can change a value once the class is set up. Most fields get their
 * value in the declaration, which makes each one a compile-time constant that the Java compiler
 * copies into any class that reads it. Changing such a value here therefore has no effect on other
 * classes until they are recompiled too. Fifteen fields are declared blank and assigned in the
 * static initializer at the end; those are read from this class at run time, and the first such
 * read triggers that initializer. Names run in character order, and values rise strictly down the
 * list, so no two fields share a number.
 */
package app.res;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance adds nothing because every member is static. A reference such
 * as DrawableIds.add is just an int, so the compiler checks only the type when it is passed on. It
 * cannot tell whether the number came from this table or from any other int.
 */
public final class DrawableIds {

    /**
     * This is the only name that starts with an uppercase letter. It comes first because uppercase
     * letters sort before lowercase ones in character order, the same order every later name
     * follows. Its value, 2131230726, is also the smallest in the list, and each later declaration
     * holds a larger number.
     */
    public static final int C9_skin = 2131230726;
    /**
     * Neighbouring values often differ by one, as from here down to abc_vector_test, but some skip
     * numbers: C9_skin is 2131230726 and this one is 2131230728. So a value cannot be worked out
     * by counting entries and has to be read from its own declaration.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * The gap after abc_vector_test at 2131230806 is seven. From here on, skips between neighbours
     * are common and vary widely; for example, functionselector_dt at 2131231779 is followed by
     * hkus_home_icon_introduction at 2131231980, a jump of 201.
     */
    public static final int actionbar_shadow_up = 2131230813;
    public static final int add = 2131230816;
    public static final int add_blue = 2131230817;
    public static final int arrow_fall = 2131230837;
    public static final int arrow_rise = 2131230843;
    public static final int at_shape_white_dialog_bg = 2131230885;
    public static final int at_shape_white_dialog_btn = 2131230886;
    public static final int at_shape_white_dialog_btn_n = 2131230887;
    public static final int at_shape_white_dialog_btn_s = 2131230888;
    public static final int avd_hide_password = 2131230902;
    public static final int avd_show_password = 2131230903;
    public static final int backgroud_top_line_dt = 2131231068;
    public static final int bg_financing_user_bg = 2131231094;
    public static final int bg_msg_bubble = 2131231097;
    public static final int bg_start_page_circle = 2131231101;
    public static final int brvah_sample_footer_loading = 2131231114;
    public static final int brvah_sample_footer_loading_progress = 2131231115;
    public static final int btn_checkbox_checked_mtrl = 2131231118;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231119;
    public static final int btn_checkbox_unchecked_mtrl = 2131231120;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231121;
    public static final int btn_others_bg_white_normal_dt = 2131231125;
    public static final int btn_others_bg_white_pressed_dt = 2131231127;
    public static final int btn_others_bg_white_selector = 2131231128;
    public static final int btn_others_border_white1_normal_dt = 2131231130;
    public static final int btn_others_border_white1_pressed_dt = 2131231132;
    public static final int btn_others_border_white1_selector = 2131231133;
    public static final int btn_others_border_white_normal_dt = 2131231135;
    public static final int btn_others_border_white_pressed_dt = 2131231137;
    public static final int btn_others_border_white_selector = 2131231138;
    public static final int btn_radio_off_mtrl = 2131231139;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231140;
    public static final int btn_radio_on_mtrl = 2131231141;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231142;
    public static final int color_button_selected = 2131231288;
    public static final int color_first_text_dt = 2131231290;
    public static final int day_treasure_cancel_dt = 2131231315;
    public static final int day_treasure_stop_surplus_loss_backgroud_dt = 2131231317;
    public static final int day_treasure_sure_dt = 2131231319;
    public static final int design_bottom_navigation_item_background = 2131231349;
    public static final int design_fab_background = 2131231350;
    public static final int design_ic_visibility = 2131231351;
    public static final int design_ic_visibility_off = 2131231352;
    public static final int design_password_eye = 2131231353;
    public static final int design_snackbar_background = 2131231354;
    public static final int dialog_loading_bg = 2131231365;
    public static final int divider_dt = 2131231389;
    public static final int function_selector_skin = 2131231777;
    public static final int functionselector_dt = 2131231779;
    public static final int hkus_home_icon_introduction = 2131231980;
    public static final int hkus_icon_arrow_down = 2131231981;
    public static final int hkus_icon_arrow_up = 2131231982;
    public static final int hkus_icon_down = 2131231983;
    public static final int hkus_icon_up = 2131231984;
    public static final int hkus_market_arrow_down_white = 2131231985;
    public static final int hkus_market_arrow_up_white = 2131231986;
    public static final int hkus_market_arrows_blue = 2131231987;
    /**
     * This is the first of seven blank finals, ending at home_icon_etf6, whose values come from
     * the static initializer rather than the declaration. Such a field is not a constant variable,
     * so it cannot be used as a switch case label or inside another constant expression. Other
     * classes read its value from this class at run time instead of having it copied in. Its
     * number still keeps the rising order: 2131231989 lies between hkus_market_arrows_blue at
     * 2131231987 and ic_empty at 2131232071.
     */
    public static final int home_icon_etf;
    /**
     * Assigned 2131231990, one above home_icon_etf; the seven home icon values run without a gap
     * up to home_icon_etf6 at 2131231995.
     */
    public static final int home_icon_etf1;
    public static final int home_icon_etf2;
    public static final int home_icon_etf3;
    public static final int home_icon_etf4;
    public static final int home_icon_etf5;
    public static final int home_icon_etf6;
    /**
     * Back to constants set in the declaration. The jump from home_icon_etf6 at 2131231995 to
     * 2131232071 here is 76, and the static initializer assigns nothing between them.
     */
    public static final int ic_empty = 2131232071;
    public static final int ic_error = 2131232073;
    public static final int ic_flag_add = 2131232074;
    public static final int ic_flag_d = 2131232075;
    public static final int ic_flag_dd = 2131232076;
    public static final int ic_flag_k = 2131232077;
    public static final int ic_mtrl_chip_checked_black = 2131232093;
    public static final int ic_mtrl_chip_checked_circle = 2131232094;
    public static final int ic_mtrl_chip_close_circle = 2131232095;
    public static final int icon_arrow_right_small = 2131232112;
    public static final int icon_more_right = 2131232184;
    public static final int line = 2131232406;
    public static final int line_1px_gray_dt = 2131232408;
    /**
     * This field and market_arrow_up_blue below are blank finals. The static initializer gives
     * them 2131232533 and 2131232541, a gap of eight, and both stay below market_buy_add at
     * 2131232555, which keeps the rising order.
     */
    public static final int market_arrow_down_blue;
    public static final int market_arrow_up_blue;
    /**
     * The first constant after the two blank arrow fields; from here down to
     * market_exclamatory_mark every value is fixed in its declaration.
     */
    public static final int market_buy_add = 2131232555;
    public static final int market_buy_add_gray = 2131232556;
    public static final int market_buy_add_selector_dt = 2131232558;
    public static final int market_buy_add_small = 2131232559;
    public static final int market_buy_back = 2131232560;
    public static final int market_buy_blue_hkus_dt = 2131232562;
    public static final int market_buy_blue_selector_dt = 2131232564;
    public static final int market_buy_blue_unenable_dt = 2131232567;
    public static final int market_buy_blue_unenable_hkus_dt = 2131232569;
    public static final int market_buy_buy_blue = 2131232570;
    public static final int market_buy_buy_red = 2131232571;
    public static final int market_buy_close = 2131232572;
    public static final int market_buy_error = 2131232573;
    public static final int market_buy_full = 2131232574;
    public static final int market_buy_logo4 = 2131232575;
    public static final int market_buy_red_hkus_dt = 2131232577;
    public static final int market_buy_red_selector_hkus_dt = 2131232580;
    public static final int market_buy_red_selector_new = 2131232581;
    public static final int market_buy_red_unenable_dt = 2131232583;
    public static final int market_buy_red_unenable_hkus_dt = 2131232585;
    public static final int market_buy_right = 2131232586;
    public static final int market_buy_select = 2131232587;
    public static final int market_buy_select1 = 2131232588;
    public static final int market_buy_sub_selector_dt = 2131232590;
    public static final int market_buy_subtract = 2131232591;
    public static final int market_buy_subtract_gray = 2131232592;
    public static final int market_buy_subtract_small = 2131232593;
    public static final int market_buy_time = 2131232594;
    public static final int market_change_triangle = 2131232597;
    public static final int market_detailed_buy_bg = 2131232601;
    public static final int market_detailed_sell_bg = 2131232602;
    public static final int market_exclamatory_mark = 2131232618;
    /**
     * A blank final, assigned 2131232627 in the static initializer, between
     * market_exclamatory_mark at 2131232618 and market_shadow_dt at 2131232676. Unlike its
     * neighbours, it is not inlined into callers, so reading it makes this class initialize.
     */
    public static final int market_gn_img;
    public static final int market_shadow_dt = 2131232676;
    public static final int market_shadow_skin_dt = 2131232678;
    public static final int minutepopbackgroud_dt = 2131232731;
    public static final int mtrl_tabs_default_indicator = 2131232761;
    public static final int navigation = 2131232806;
    public static final int navigation_empty_icon = 2131232807;
    public static final int notification_action_background = 2131232935;
    public static final int notification_bg = 2131232936;
    public static final int notification_bg_low = 2131232937;
    public static final int notification_bg_low_normal = 2131232938;
    public static final int notification_bg_low_pressed = 2131232939;
    public static final int notification_bg_normal = 2131232940;
    public static final int notification_bg_normal_pressed = 2131232941;
    public static final int notification_icon_background = 2131232942;
    public static final int notification_template_icon_bg = 2131232944;
    public static final int notification_template_icon_low_bg = 2131232945;
    public static final int notification_tile_bg = 2131232946;
    public static final int notify_panel_notification_icon_bg = 2131232947;
    public static final int openbuysellbackgroud = 2131232965;
    public static final int popups_choice = 2131233059;
    public static final int popups_selected = 2131233065;
    public static final int popups_unselected = 2131233066;
    public static final int progressbar_stalls = 2131233105;
    public static final int progressbar_stalls_no_skin = 2131233106;
    public static final int progressbar_updown = 2131233110;
    public static final int pull_arr_down = 2131233115;
    public static final int pull_arr_down_white = 2131233116;
    public static final int quote_details_title_stock_type_txt_backgroud_dt = 2131233173;
    public static final int quote_details_top_info_view_ahlayout_dt = 2131233175;
    public static final int radio_rect_blue_dt = 2131233206;
    public static final int radio_rect_red = 2131233207;
    public static final int radio_textcolor_red_dt = 2131233209;
    public static final int rineibao_excalmatory = 2131233312;
    public static final int rise_img = 2131233313;
    public static final int select_n = 2131233367;
    public static final int select_p = 2131233368;
    public static final int selected = 2131233369;
    public static final int selector_etf_icon = 2131233392;
    public static final int selector_popups_check = 2131233404;
    public static final int selector_popups_notpass = 2131233405;
    public static final int selector_rate_header = 2131233410;
    public static final int shape_air_basic_n_dt = 2131233473;
    public static final int shape_air_basic_order_list_dt = 2131233475;
    public static final int shape_air_basic_p_dt = 2131233477;
    public static final int shape_air_black_n_blue = 2131233480;
    public static final int shape_air_black_n_blue_bg = 2131233481;
    public static final int shape_air_black_n_dt = 2131233482;
    public static final int shape_air_black_n_red = 2131233483;
    public static final int shape_air_black_n_red_dt = 2131233484;
    public static final int shape_air_black_n_red_translate = 2131233485;
    public static final int shape_air_black_n_red_unable = 2131233486;
    public static final int shape_air_black_p_dt = 2131233488;
    public static final int shape_air_red_n_dt = 2131233490;
    public static final int shape_air_red_s_dt = 2131233493;
    public static final int shape_air_yellow_s_dt = 2131233495;
    public static final int shape_banner_dt = 2131233509;
    public static final int shape_banner_focused_dt = 2131233510;
    public static final int shape_base_edge = 2131233511;
    public static final int shape_black_strike_checked_dt = 2131233526;
    public static final int shape_black_strike_dt = 2131233527;
    public static final int shape_blue_458cf5_edge_n1_dt = 2131233531;
    public static final int shape_blue_458cf5_edge_n_dt = 2131233532;
    public static final int shape_blue_458cf5_edge_s_dt = 2131233535;
    public static final int shape_blue_n_dt = 2131233540;
    public static final int shape_blue_s_dt = 2131233542;
    public static final int shape_blue_solid_dt = 2131233544;
    public static final int shape_button_addorminus_bg_dt = 2131233549;
    public static final int shape_button_addorminus_bg_n_dt = 2131233551;
    public static final int shape_button_addorminus_bg_s_dt = 2131233553;
    public static final int shape_button_addorminus_red_bg = 2131233555;
    public static final int shape_button_addorminus_red_bg_n_dt = 2131233557;
    public static final int shape_button_air_black_dt = 2131233561;
    public static final int shape_button_air_blue_90_dt = 2131233564;
    public static final int shape_button_air_blue_dt = 2131233565;
    public static final int shape_button_air_blue_n_dt = 2131233567;
    public static final int shape_button_air_blue_s_dt = 2131233569;
    public static final int shape_button_air_red_dt = 2131233571;
    public static final int shape_button_air_white_6_dt = 2131233573;
    public static final int shape_button_blue_dt = 2131233575;
    public static final int shape_button_red_dt = 2131233604;
    public static final int shape_dt = 2131233685;
    public static final int shape_hk_etf_multiple_up = 2131233748;
    public static final int shape_market_hk_dt = 2131233762;
    public static final int shape_market_sh_dt = 2131233764;
    public static final int shape_market_sz_dt = 2131233768;
    public static final int shape_market_us_dt = 2131233771;
    public static final int shape_new_stock_bg = 2131233781;
    public static final int shape_orange_dt = 2131233786;
    public static final int shape_page_indicator = 2131233791;
    public static final int shape_page_indicator_focused = 2131233792;
    public static final int shape_rect_air_gray_dt = 2131233827;
    public static final int shape_red_edge_3_dt = 2131233870;
    public static final int shape_red_edge_4_dt = 2131233872;
    public static final int shape_red_n_dt = 2131233878;
    public static final int shape_red_nocorner_n = 2131233879;
    public static final int shape_red_nocorner_n_dt = 2131233880;
    public static final int shape_red_nocorner_s = 2131233881;
    public static final int shape_red_nocorner_s_dt = 2131233882;
    public static final int shape_red_s_dt = 2131233885;
    public static final int shape_stock_bottom_of_user_day_hotspot_derivatives_gray = 2131233925;
    /**
     * The gray variant above is a constant variable, but this one and the red and yellow ones
     * after it are blank finals, assigned 2131233926 through 2131233928. A switch over an id can
     * use only the gray one as a case label; matching any of the other three needs ordinary
     * comparisons.
     */
    public static final int shape_stock_bottom_of_user_day_hotspot_derivatives_green;
    public static final int shape_stock_bottom_of_user_day_hotspot_derivatives_red;
    public static final int shape_stock_bottom_of_user_day_hotspot_derivatives_yellow;
    public static final int shape_stock_bottom_of_user_day_trade_gray = 2131233929;
    /**
     * Same split as the hotspot group: the gray field at 2131233929 is a constant. Green and red
     * here are blank finals set to 2131233930 and 2131233931 in the static initializer, the
     * largest value it assigns.
     */
    public static final int shape_stock_bottom_of_user_day_trade_green;
    public static final int shape_stock_bottom_of_user_day_trade_red;
    /**
     * Values resume at 2131234045 after the trade group's 2131233931, a jump of 114. All fields
     * from here to the end are constants fixed in their declarations.
     */
    public static final int skin_btn_check = 2131234045;
    public static final int skin_btn_check_box = 2131234046;
    public static final int skin_btn_check_box_outline_blank = 2131234047;
    public static final int skin_btn_radio = 2131234048;
    public static final int skin_btn_radio_checked = 2131234049;
    public static final int skin_btn_radio_unchecked = 2131234050;
    public static final int stock_back = 2131234081;
    public static final int stock_close = 2131234082;
    public static final int stock_more = 2131234087;
    public static final int stock_title_stock_type_bg = 2131234090;
    public static final int title_down = 2131234243;
    public static final int titlebar_black_closeicon = 2131234248;
    public static final int titlebar_black_fandpeopleicon = 2131234250;
    public static final int titlebar_black_helpicon = 2131234251;
    public static final int titlebar_black_lefterbackicon = 2131234253;
    public static final int titlebar_black_moreicon = 2131234255;
    public static final int titlebar_black_refreshicon = 2131234256;
    public static final int titlebar_black_searchicon = 2131234257;
    public static final int titlebar_black_setupicon = 2131234259;
    public static final int titlebar_black_shareicon = 2131234260;
    public static final int titlebar_black_writeicon = 2131234262;
    public static final int titlebar_white_helpicon = 2131234265;
    public static final int titlebar_white_lefterbackicon = 2131234267;
    public static final int titlebar_white_moreicon = 2131234268;
    public static final int titlebar_white_searchicon = 2131234269;
    public static final int titlebar_white_shareicon = 2131234272;
    public static final int tool_select_p = 2131234291;
    public static final int tool_virtual = 2131234292;
    public static final int toolselector_dt = 2131234296;
    public static final int toolselector_lucency_dt = 2131234298;
    public static final int tooltip_frame_dark = 2131234299;
    public static final int tooltip_frame_light = 2131234300;
    /**
     * Follows tooltip_frame_light at 2131234300 with a jump of 155, one of the larger gaps in the
     * list, so values here cannot be inferred from nearby entries.
     */
    public static final int trade_radio_blue_selector_dt = 2131234455;
    public static final int trade_radio_selector_dt = 2131234457;
    public static final int trade_rect_bg_dt = 2131234460;
    public static final int transactionarrow = 2131234481;
    public static final int transparent_background = 2131234484;
    /**
     * The last and largest value, 2131234620. No blank final is declared after it, so the static
     * initializer below covers only fields declared earlier.
     */
    public static final int xsearch_loading = 2131234620;

    static {
        // Runs once, when the class is initialized, which happens at the latest on the first read
        // of any field assigned here. A read of a constant field above does not cause it, since
        // those values are copied into the reading class. Each blank final must be assigned
        // exactly once here. Leaving one out or assigning one twice stops the class from
        // compiling.
        home_icon_etf = 2131231989;
        home_icon_etf1 = 2131231990;
        home_icon_etf2 = 2131231991;
        home_icon_etf3 = 2131231992;
        home_icon_etf4 = 2131231993;
        home_icon_etf5 = 2131231994;
        home_icon_etf6 = 2131231995;
        // These two assignments follow the declaration order of their fields. No assignment in
        // this block reads another field, so reordering the lines would not change any value.
        market_arrow_down_blue = 2131232533;
        market_arrow_up_blue = 2131232541;
        // The single assignment for market_gn_img; each value set here fits between the constants
        // declared around its field.
        market_gn_img = 2131232627;
        // Three consecutive values for the hotspot group, each one step above the previous and
        // starting one above the gray constant at 2131233925.
        shape_stock_bottom_of_user_day_hotspot_derivatives_green = 2131233926;
        shape_stock_bottom_of_user_day_hotspot_derivatives_red = 2131233927;
        shape_stock_bottom_of_user_day_hotspot_derivatives_yellow = 2131233928;
        // Continues the trade group from its gray constant at 2131233929. Green gets the next
        // number and red the one after, 2131233931, the final assignment before initialization
        // ends.
        shape_stock_bottom_of_user_day_trade_green = 2131233930;
        shape_stock_bottom_of_user_day_trade_red = 2131233931;
    }
}
