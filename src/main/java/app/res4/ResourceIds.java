/*
 * Gives names to integer drawable ids as public static final int fields. Every field but one is a
 * compile-time constant, which javac copies into each class that reads it; selector_white alone is
 * a blank final set in the static block at the end and is read from this class at run time. The
 * values rise strictly in declaration order, matching the alphabetical order of the names, so no
 * two names share a value. The class keeps no other state and has no methods, so no call order
 * applies.
 */
package app.res4;

// Drawable resource ids.
public final class ResourceIds {
    /**
     * Because the initializer is a constant expression, a class compiled against this field stores
     * 0x7f080008 itself, so changing the number here reaches such a class only after it is
     * recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    /**
     * Names that differ only in a numeric suffix are ordered by that suffix as text, so _000 takes
     * 0x7f08000d and _015 the next value, 0x7f08000e.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    /**
     * Here too the suffixes compare as text: 00001 sorts before 00012, giving 0x7f080015 and
     * 0x7f080016.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    /**
     * The value jumps from 0x7f080046 on the line above to 0x7f080049, so 0x7f080047 and
     * 0x7f080048 are named by no field in this class and a lookup of either number here finds
     * nothing.
     */
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    /**
     * A gap of three follows abc_text_cursor_material at 0x7f08004d: 0x7f08004e through 0x7f080050
     * have no field, and numbering resumes at 0x7f080051.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    public static final int abc_vector_test = 0x7f080056;
    /**
     * From abc_vector_test at 0x7f080056 the values jump by 0x60 to 0x7f0800b6, leaving 95 numbers
     * between them with no name here.
     */
    public static final int avd_hide_password = 0x7f0800b6;
    public static final int avd_show_password = 0x7f0800b7;
    public static final int btn_checkbox_checked_mtrl = 0x7f08018e;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08018f;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080190;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080191;
    public static final int btn_radio_off_mtrl = 0x7f0801a3;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801a4;
    public static final int btn_radio_on_mtrl = 0x7f0801a5;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801a6;
    public static final int design_bottom_navigation_item_background = 0x7f080275;
    public static final int design_fab_background = 0x7f080276;
    public static final int design_ic_visibility = 0x7f080277;
    public static final int design_ic_visibility_off = 0x7f080278;
    public static final int design_password_eye = 0x7f080279;
    public static final int design_snackbar_background = 0x7f08027a;
    public static final int ic_mtrl_checked_circle = 0x7f08055c;
    public static final int ic_mtrl_chip_checked_black = 0x7f08055d;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08055e;
    public static final int ic_mtrl_chip_close_circle = 0x7f08055f;
    public static final int material_ic_calendar_black_24dp = 0x7f0807c3;
    public static final int material_ic_clear_black_24dp = 0x7f0807c4;
    public static final int material_ic_edit_black_24dp = 0x7f0807c5;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0807c6;
    /**
     * The step from 0x7f0807c6 on the previous line to 0x7f0807c9 skips 0x7f0807c7 and 0x7f0807c8,
     * even though the left and right arrow names sit side by side.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0807c9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0807ca;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0807cb;
    public static final int mtrl_dialog_background = 0x7f0807f1;
    public static final int mtrl_dropdown_arrow = 0x7f0807f2;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0807f3;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0807f4;
    public static final int mtrl_ic_cancel = 0x7f0807f5;
    public static final int mtrl_ic_error = 0x7f0807f6;
    public static final int mtrl_popupmenu_background = 0x7f0807f7;
    public static final int mtrl_popupmenu_background_dark = 0x7f0807f8;
    public static final int mtrl_tabs_default_indicator = 0x7f0807f9;
    public static final int navigation_empty_icon = 0x7f080827;
    public static final int notification_action_background = 0x7f0808a7;
    public static final int notification_bg = 0x7f0808a8;
    public static final int notification_bg_low = 0x7f0808a9;
    public static final int notification_bg_low_normal = 0x7f0808aa;
    public static final int notification_bg_low_pressed = 0x7f0808ab;
    public static final int notification_bg_normal = 0x7f0808ac;
    public static final int notification_bg_normal_pressed = 0x7f0808ad;
    public static final int notification_icon_background = 0x7f0808ae;
    /**
     * Only 0x7f0808af is skipped between notification_icon_background at 0x7f0808ae and this field
     * at 0x7f0808b0.
     */
    public static final int notification_template_icon_bg = 0x7f0808b0;
    public static final int notification_template_icon_low_bg = 0x7f0808b1;
    public static final int notification_tile_bg = 0x7f0808b2;
    public static final int notify_panel_notification_icon_bg = 0x7f0808b3;
    /**
     * The jump from 0x7f0808b3 to 0x7f080948 is 0x95, or 149, so 148 values lie between
     * notify_panel_notification_icon_bg and this field without a name.
     */
    public static final int progress = 0x7f080948;
    /**
     * Having no initializer, this blank final must be assigned exactly once while the class
     * initializes, which the static block does. As it is not a constant variable, other classes
     * read it from here at run time, it cannot be a switch case label, and the first read of it
     * from outside triggers initialization of ResourceIds.
     */
    public static final int selector_white;
    /**
     * Reading this constant from another class does not initialize ResourceIds, unlike reading
     * selector_white, because javac replaces the access with the value 0x7f080dba.
     */
    public static final int test_custom_background = 0x7f080dba;
    public static final int tooltip_frame_dark = 0x7f080dfb;
    public static final int tooltip_frame_light = 0x7f080dfc;

    static {
        // This is the one assignment the compiler accepts for selector_white: dropping it leaves
        // the blank final unassigned and a second one is rejected, both at compile time. Its value
        // 0x7f080a9e still falls between progress (0x7f080948) and test_custom_background
        // (0x7f080dba), keeping the values ascending.
        selector_white = 0x7f080a9e;
    }
}
