/*
 * Re-exports the app's animation resource ids as static int fields in this package, so code here
 * can refer to them through this class; each value is copied from the matching R.anim field when
 * the class is first initialized.
 */
package app.res3;

/**
 * Final and holding only static fields, so it serves purely as a namespace of ids and cannot be
 * subclassed.
 */
public final class AnimRes {
    /**
     * Every value here is the app's R.anim id of the same name.
     */
    public static final int abc_fade_in = com.talrevel.stock.R.anim.abc_fade_in;
    /**
     * Every right-hand name must exist in R.anim with exactly the same spelling, or this class
     * stops compiling; removing or renaming an animation resource means editing the matching line
     * here.
     */
    public static final int abc_fade_out = com.talrevel.stock.R.anim.abc_fade_out;
    public static final int abc_grow_fade_in_from_bottom = com.talrevel.stock.R.anim.abc_grow_fade_in_from_bottom;
    public static final int abc_popup_enter = com.talrevel.stock.R.anim.abc_popup_enter;
    public static final int abc_popup_exit = com.talrevel.stock.R.anim.abc_popup_exit;
    public static final int abc_shrink_fade_out_from_bottom = com.talrevel.stock.R.anim.abc_shrink_fade_out_from_bottom;
    public static final int abc_slide_in_bottom = com.talrevel.stock.R.anim.abc_slide_in_bottom;
    public static final int abc_slide_in_top = com.talrevel.stock.R.anim.abc_slide_in_top;
    public static final int abc_slide_out_bottom = com.talrevel.stock.R.anim.abc_slide_out_bottom;
    public static final int abc_slide_out_top = com.talrevel.stock.R.anim.abc_slide_out_top;
    public static final int abc_tooltip_enter = com.talrevel.stock.R.anim.abc_tooltip_enter;
    public static final int abc_tooltip_exit = com.talrevel.stock.R.anim.abc_tooltip_exit;
    public static final int b_dialog_enter = com.talrevel.stock.R.anim.b_dialog_enter;
    public static final int b_dialog_exit = com.talrevel.stock.R.anim.b_dialog_exit;
    public static final int bottom_in = com.talrevel.stock.R.anim.bottom_in;
    public static final int bottom_out = com.talrevel.stock.R.anim.bottom_out;
    /**
     * The btn_checkbox_ and btn_radio_ entries come in opposite sets (to_checked/to_unchecked,
     * to_on/to_off), so adding or dropping one usually means checking its counterpart too.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = com.talrevel.stock.R.anim.btn_checkbox_to_checked_box_inner_merged_animation;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = com.talrevel.stock.R.anim.btn_checkbox_to_checked_box_outer_merged_animation;
    public static final int btn_checkbox_to_checked_icon_null_animation = com.talrevel.stock.R.anim.btn_checkbox_to_checked_icon_null_animation;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = com.talrevel.stock.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = com.talrevel.stock.R.anim.btn_checkbox_to_unchecked_check_path_merged_animation;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = com.talrevel.stock.R.anim.btn_checkbox_to_unchecked_icon_null_animation;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = com.talrevel.stock.R.anim.btn_radio_to_off_mtrl_dot_group_animation;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = com.talrevel.stock.R.anim.btn_radio_to_off_mtrl_ring_outer_animation;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = com.talrevel.stock.R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = com.talrevel.stock.R.anim.btn_radio_to_on_mtrl_dot_group_animation;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = com.talrevel.stock.R.anim.btn_radio_to_on_mtrl_ring_outer_animation;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = com.talrevel.stock.R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation;
    public static final int design_bottom_sheet_slide_in = com.talrevel.stock.R.anim.design_bottom_sheet_slide_in;
    public static final int design_bottom_sheet_slide_out = com.talrevel.stock.R.anim.design_bottom_sheet_slide_out;
    public static final int design_snackbar_in = com.talrevel.stock.R.anim.design_snackbar_in;
    public static final int design_snackbar_out = com.talrevel.stock.R.anim.design_snackbar_out;
    public static final int fragment_fast_out_extra_slow_in = com.talrevel.stock.R.anim.fragment_fast_out_extra_slow_in;
    public static final int nochange_inout = com.talrevel.stock.R.anim.nochange_inout;

    public static final int stock_alpha = com.talrevel.stock.R.anim.stock_alpha;

    /**
     * The field name on the left can be changed freely, but the right-hand side must keep the
     * resource's own name, stock_alpha_scoket, because that is the identifier R.anim declares.
     */
    public static final int stock_alpha_scoket = com.talrevel.stock.R.anim.stock_alpha_scoket;
    public static final int top_in = com.talrevel.stock.R.anim.top_in;
    public static final int top_out = com.talrevel.stock.R.anim.top_out;
    /**
     * These are plain ints, so passing one where a different resource type is expected still
     * compiles; only the R.anim source on the right marks them as animation ids.
     */
    public static final int update_loading_progressbar_anim = com.talrevel.stock.R.anim.update_loading_progressbar_anim;

}
