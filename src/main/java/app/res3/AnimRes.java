package app.res3;

/**
 * Compile-time constants: code in other classes inlines these values, so a changed id takes effect
 * there only after that code is recompiled. Being constant expressions, they can also serve as
 * switch case labels.
 */
public final class AnimRes {
    /**
     * Every value here shares the 0x7f01 high half, so none coincides with an ArrayRes or
     * DrawableRes id. Entries run alphabetically, with ids rising in step.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int b_dialog_enter = 0x7f010010;
    public static final int b_dialog_exit = 0x7f010011;
    public static final int bottom_in = 0x7f010013;
    public static final int bottom_out = 0x7f010015;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int design_bottom_sheet_slide_in = 0x7f010026;
    public static final int design_bottom_sheet_slide_out = 0x7f010027;
    public static final int design_snackbar_in = 0x7f010028;
    public static final int design_snackbar_out = 0x7f010029;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002f;
    public static final int nochange_inout = 0x7f010039;

    public static final int stock_alpha = 0x7f01004b;

    public static final int stock_alpha_scoket = 0x7f01004c;
    public static final int top_in = 0x7f01004e;
    public static final int top_out = 0x7f01004f;
    public static final int update_loading_progressbar_anim = 0x7f010052;

}
