/*
 * Names image resources by integer ID. Most fields are compile-time constants set where they are
 * declared. Ten are blank finals whose values are set in the static initializer, so their values
 * are fixed only when the class initializes.
 */
package app.res3;

/**
 * Image resource IDs
 */
public final class DrawableIds {
    /**
     * Every ID here shares the upper half 0x7f0e, and the low halves differ. For example, arrow is
     * 0x7f0e0000 and trade_change is 0x7f0e0034. The low halves skip values such as 0x0002 and
     * 0x0004, so a new ID must not reuse any value below.
     */
    public static final int arrow = 0x7f0e0000;
    public static final int b_back_white_n = 0x7f0e0001;
    public static final int ic_empty = 0x7f0e0005;
    public static final int ic_launcher = 0x7f0e0006;
    public static final int ic_launcher_round = 0x7f0e0007;
    public static final int ic_placeholder = 0x7f0e0008;
    public static final int icon7 = 0x7f0e0009;
    public static final int live_room_guide = 0x7f0e000b;
    public static final int market_arrow_small_expand = 0x7f0e000d;
    public static final int market_buy_back = 0x7f0e000e;
    public static final int market_buy_buy_blue = 0x7f0e000f;
    public static final int market_buy_buy_red = 0x7f0e0010;
    public static final int market_buy_close = 0x7f0e0011;
    public static final int market_buy_error = 0x7f0e0012;
    public static final int market_buy_full = 0x7f0e0013;
    public static final int market_buy_right = 0x7f0e0014;
    public static final int market_buy_select = 0x7f0e0015;
    public static final int market_buy_select1 = 0x7f0e0016;
    public static final int market_buy_time = 0x7f0e0017;
    public static final int market_detailed_arrow = 0x7f0e0018;
    public static final int market_icon_light = 0x7f0e0019;
    public static final int market_triangle_c3 = 0x7f0e001c;
    public static final int market_triangle_c4 = 0x7f0e001d;
    public static final int popups_choice = 0x7f0e001e;
    public static final int popups_delete = 0x7f0e001f;
    public static final int popups_notpass = 0x7f0e0020;
    public static final int public_back = 0x7f0e0021;
    public static final int question_mark_small = 0x7f0e0022;
    public static final int rineibao_select_arrow = 0x7f0e0025;
    public static final int rineibao_select_more = 0x7f0e0026;
    public static final int rineibao_status = 0x7f0e0027;
    public static final int rineibao_status_transaction = 0x7f0e002a;
    public static final int stock_close = 0x7f0e002e;
    public static final int stock_plus = 0x7f0e002f;
    public static final int titlebar_black_lefterbackicon = 0x7f0e0031;
    public static final int titlebar_white_lefterbackicon = 0x7f0e0032;
    public static final int trade_arrow_c13 = 0x7f0e0033;
    public static final int trade_change = 0x7f0e0034;

    static {
        // These assignments run once, at class initialization. They fill gaps in the sequence
        // above; for example, fall_img takes 0x0003, between b_back_white_n (0x0001) and ic_empty
        // (0x0005). Assigning a field before its declaration is legal here because it is a plain
        // assignment, not a read.
        fall_img = 0x7f0e0003;
        rise_img = 0x7f0e002d;
        market_quote_expand = 0x7f0e001b;
        market_quote_close = 0x7f0e001a;
        rineibao_status_using = 0x7f0e002c;
        rineibao_status_us = 0x7f0e002b;
        rineibao_status_hking = 0x7f0e0029;
        rineibao_status_hk = 0x7f0e0028;
        rineibao_lable_blank = 0x7f0e0023;
        rineibao_lable_many = 0x7f0e0024;
    }

    /**
     * Each of these blank finals must be assigned exactly once in the static block, or compilation
     * fails. Because they are not constant expressions, they cannot serve as switch case labels,
     * and other classes read them at run time instead of inlining them.
     */
    public static final int fall_img;
    public static final int rise_img;
    public static final int market_quote_expand;
    public static final int market_quote_close;
    public static final int rineibao_status_using;
    public static final int rineibao_status_us;
    public static final int rineibao_status_hking;
    public static final int rineibao_status_hk;
    public static final int rineibao_lable_blank;
    public static final int rineibao_lable_many;
}
