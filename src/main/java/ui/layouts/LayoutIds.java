/*
 * Maps layout names to fixed int identifiers through static final fields; nothing is computed and
 * no method reads them. Every field is a compile-time constant, so Java copies its value into each
 * class that reads it. A changed value only reaches those classes after they are recompiled.
 * Checked in order, the values strictly ascend down the table, so no two names share an
 * identifier.
 */
package ui.layouts;

public final class LayoutIds {
    /**
     * The 17 names from here to _xpopup_position_popup_view take consecutive values, 2131492864 up
     * to 2131492880.
     */
    public static final int _xpopup_adapter_text = 2131492864;
    public static final int _xpopup_adapter_text_match = 2131492865;
    public static final int _xpopup_attach_impl_list = 2131492866;
    public static final int _xpopup_attach_popup_view = 2131492867;
    public static final int _xpopup_bottom_impl_list = 2131492868;
    public static final int _xpopup_bottom_popup_view = 2131492869;
    public static final int _xpopup_bubble_attach_popup_view = 2131492870;
    public static final int _xpopup_center_impl_confirm = 2131492871;
    public static final int _xpopup_center_impl_list = 2131492872;
    public static final int _xpopup_center_impl_loading = 2131492873;
    public static final int _xpopup_center_popup_view = 2131492874;
    public static final int _xpopup_divider = 2131492875;
    public static final int _xpopup_drawer_popup_view = 2131492876;
    public static final int _xpopup_fullscreen_popup_view = 2131492877;
    public static final int _xpopup_image_viewer_popup_view = 2131492878;
    public static final int _xpopup_partshadow_popup_view = 2131492879;
    public static final int _xpopup_position_popup_view = 2131492880;
    /**
     * The numbers jump here from 2131492880 to 2131492891, so a value cannot be found from a
     * field's position. Look identifiers up by name only.
     */
    public static final int abc_action_bar_title_item = 2131492891;
    /**
     * The run from here through abc_tooltip holds 28 consecutive values, 2131492891 to 2131492918.
     */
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
     * custom_dialog stands alone between a gap before it and one after it.
     */
    public static final int custom_dialog = 2131493388;
    /**
     * The 15 names from here to design_text_input_start_icon are consecutive, 2131493402 to
     * 2131493416.
     */
    public static final int design_bottom_navigation_item = 2131493402;
    public static final int design_bottom_sheet_dialog = 2131493403;
    public static final int design_layout_snackbar = 2131493404;
    public static final int design_layout_snackbar_include = 2131493405;
    public static final int design_layout_tab_icon = 2131493406;
    public static final int design_layout_tab_text = 2131493407;
    public static final int design_menu_item_action_area = 2131493408;
    public static final int design_navigation_item = 2131493409;
    public static final int design_navigation_item_header = 2131493410;
    public static final int design_navigation_item_separator = 2131493411;
    public static final int design_navigation_item_subheader = 2131493412;
    public static final int design_navigation_menu = 2131493413;
    public static final int design_navigation_menu_item = 2131493414;
    public static final int design_text_input_end_icon = 2131493415;
    public static final int design_text_input_start_icon = 2131493416;
    /**
     * The 14 names from here to material_timepicker_textinput_display are consecutive, 2131494765
     * to 2131494778.
     */
    public static final int material_chip_input_combo = 2131494765;
    public static final int material_clock_display = 2131494766;
    public static final int material_clock_display_divider = 2131494767;
    public static final int material_clock_period_toggle = 2131494768;
    public static final int material_clock_period_toggle_land = 2131494769;
    public static final int material_clockface_textview = 2131494770;
    public static final int material_clockface_view = 2131494771;
    public static final int material_radial_view_group = 2131494772;
    public static final int material_textinput_timepicker = 2131494773;
    public static final int material_time_chip = 2131494774;
    public static final int material_time_input = 2131494775;
    public static final int material_timepicker = 2131494776;
    public static final int material_timepicker_dialog = 2131494777;
    public static final int material_timepicker_textinput_display = 2131494778;
    /**
     * The 28 names from here to mtrl_picker_text_input_date_range are consecutive, 2131494792 to
     * 2131494819.
     */
    public static final int mtrl_alert_dialog = 2131494792;
    public static final int mtrl_alert_dialog_actions = 2131494793;
    public static final int mtrl_alert_dialog_title = 2131494794;
    public static final int mtrl_alert_select_dialog_item = 2131494795;
    public static final int mtrl_alert_select_dialog_multichoice = 2131494796;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131494797;
    public static final int mtrl_calendar_day = 2131494798;
    public static final int mtrl_calendar_day_of_week = 2131494799;
    public static final int mtrl_calendar_days_of_week = 2131494800;
    public static final int mtrl_calendar_horizontal = 2131494801;
    public static final int mtrl_calendar_month = 2131494802;
    public static final int mtrl_calendar_month_labeled = 2131494803;
    public static final int mtrl_calendar_month_navigation = 2131494804;
    public static final int mtrl_calendar_months = 2131494805;
    public static final int mtrl_calendar_vertical = 2131494806;
    public static final int mtrl_calendar_year = 2131494807;
    public static final int mtrl_layout_snackbar = 2131494808;
    public static final int mtrl_layout_snackbar_include = 2131494809;
    public static final int mtrl_picker_actions = 2131494810;
    public static final int mtrl_picker_dialog = 2131494811;
    public static final int mtrl_picker_fullscreen = 2131494812;
    public static final int mtrl_picker_header_dialog = 2131494813;
    public static final int mtrl_picker_header_fullscreen = 2131494814;
    public static final int mtrl_picker_header_selection_text = 2131494815;
    public static final int mtrl_picker_header_title_text = 2131494816;
    public static final int mtrl_picker_header_toggle = 2131494817;
    public static final int mtrl_picker_text_input_date = 2131494818;
    public static final int mtrl_picker_text_input_date_range = 2131494819;
    /**
     * The notification names come in three pairs with gaps between them (888 and 889, 896 and 897,
     * 901 and 902 as the last digits), so nearby values are not all listed.
     */
    public static final int notification_action = 2131494888;
    public static final int notification_action_tombstone = 2131494889;
    public static final int notification_template_custom_big = 2131494896;
    public static final int notification_template_icon_group = 2131494897;
    public static final int notification_template_part_chronometer = 2131494901;
    public static final int notification_template_part_time = 2131494902;
    /**
     * The three names from here to select_dialog_singlechoice_material are consecutive, 2131495113
     * to 2131495115.
     */
    public static final int select_dialog_item_material = 2131495113;
    public static final int select_dialog_multichoice_material = 2131495114;
    public static final int select_dialog_singlechoice_material = 2131495115;
    /**
     * This single field sits between gaps on both sides.
     */
    public static final int support_simple_spinner_dropdown_item = 2131495207;
    /**
     * The test group skips 2131495219 between its first two names, then runs on without a break to
     * test_toolbar_surface.
     */
    public static final int test_action_chip = 2131495218;
    public static final int test_chip_zero_corner_radius = 2131495220;
    public static final int test_design_checkbox = 2131495221;
    public static final int test_design_radiobutton = 2131495222;
    public static final int test_reflow_chipgroup = 2131495223;
    public static final int test_toolbar = 2131495224;
    public static final int test_toolbar_custom_background = 2131495225;
    public static final int test_toolbar_elevation = 2131495226;
    public static final int test_toolbar_surface = 2131495227;
    /**
     * These five names are consecutive from 2131495229, one above the gap after the test group.
     */
    public static final int text_view_with_line_height_from_appearance = 2131495229;
    public static final int text_view_with_line_height_from_layout = 2131495230;
    public static final int text_view_with_line_height_from_style = 2131495231;
    public static final int text_view_with_theme_line_height = 2131495232;
    /**
     * This last field holds the largest value in the table, 2131495233.
     */
    public static final int text_view_without_line_height = 2131495233;
}
