/*
 * Declares 396 public static final int constants in one final class and nothing else: no methods,
 * no mutable state and no required call order. Other code reads a field by name, and because each
 * initializer is a constant literal, javac copies the number into the reading class at compile
 * time instead of looking it up at run time. Every value shares the high half 0x7f08 and differs
 * only in its low 16 bits. The names are listed in ascending char-by-char order, and the values
 * rise by exactly one from each field to the next, from 0x7f08096c to 0x7f080af7. A field's
 * position in the list therefore fixes its value, and its value fixes its position.
 */
package com.talrevel.stock;

// Drawable resource ID constants.
public final class R$drawable {
    /**
     * Base of the consecutive run. Each later field equals this value plus its distance in fields
     * from here. For example, red_text sits 148 fields below, so it is 0x7f08096c + 0x94 =
     * 0x7f080a00. In decimal this value is 2131233132, which helps when matching it against logged
     * integers. Every value in the list stays below 0x80000000, so none of them is negative as a
     * Java int.
     */
    public static final int quant_home_nag_bg = 0x7f08096c;
    public static final int quant_tactic_navigation_bar = 0x7f08096d;
    /**
     * quant_tactic_navigation_bar sorts ahead of this name because, at the sixth character, the
     * underscore (0x5F) compares lower than the letter i (0x69). The whole list follows that plain
     * char-code comparison, not a case-folded or dictionary order.
     */
    public static final int quantization_add = 0x7f08096e;
    public static final int quantization_added = 0x7f08096f;
    public static final int quantization_arrow_red = 0x7f080970;
    public static final int quantization_arrow_red_down = 0x7f080971;
    public static final int quantization_arrow_red_up = 0x7f080972;
    public static final int quantization_box = 0x7f080973;
    public static final int quantization_box_red = 0x7f080974;
    public static final int quantization_buy_icon = 0x7f080975;
    /**
     * A name that is a strict prefix of another sorts first. That is why buy_icon takes 0x7f080975
     * and buy_icon0 takes the next value, 0x7f080976; the trailing digit makes the second one a
     * separate constant, not a variant of the first.
     */
    public static final int quantization_buy_icon0 = 0x7f080976;
    public static final int quantization_connection = 0x7f080977;
    public static final int quantization_guide_left = 0x7f080978;
    public static final int quantization_guide_right = 0x7f080979;
    public static final int quantization_guide_up = 0x7f08097a;
    public static final int quantization_hide_zoushi = 0x7f08097b;
    public static final int quantization_history = 0x7f08097c;
    /**
     * As compile-time constants, these fields can serve as case labels in a switch statement. Two
     * labels in one switch can never clash here, because no two fields share a value.
     */
    public static final int quantization_home = 0x7f08097d;
    public static final int quantization_icon_buy = 0x7f08097e;
    public static final int quantization_icon_jingu = 0x7f08097f;
    public static final int quantization_icon_sell = 0x7f080980;
    public static final int quantization_lock = 0x7f080981;
    public static final int quantization_messge = 0x7f080982;
    public static final int quantization_popup = 0x7f080983;
    public static final int quantization_reddot = 0x7f080984;
    public static final int quantization_remind = 0x7f080985;
    public static final int quantization_sell_icon = 0x7f080986;
    public static final int quantization_sell_icon0 = 0x7f080987;
    public static final int quantization_star_gray = 0x7f080988;
    public static final int quantization_star_orange = 0x7f080989;
    /**
     * The value steps from 0x7f080989 to 0x7f08098a here with no gap even though the name prefix
     * changes. No boundary between prefixes skips a value anywhere in the list.
     */
    public static final int question = 0x7f08098a;
    public static final int question_icon = 0x7f08098b;
    public static final int question_mark = 0x7f08098c;
    public static final int question_mark_small = 0x7f08098d;
    public static final int quitebroker = 0x7f08098e;
    public static final int quitebroker_n = 0x7f08098f;
    public static final int quitebroker_p = 0x7f080990;
    public static final int quote_blue = 0x7f080991;
    public static final int quote_delist_backgroud = 0x7f080992;
    /**
     * At the twelfth character, '_' sorts before 's', so this name precedes
     * quote_details_title_stock_type_txt_backgroud. The two are unrelated constants, 0x7f080993
     * and 0x7f080994, and code reading one gets nothing from the other.
     */
    public static final int quote_detail_is_sgt_hgt_txt_backgroud = 0x7f080993;
    public static final int quote_details_title_stock_type_txt_backgroud = 0x7f080994;
    public static final int quote_details_title_stock_type_txt_backgroud_dt = 0x7f080995;
    public static final int quote_details_top_info_view_ahlayout = 0x7f080996;
    public static final int quote_details_top_info_view_ahlayout_dt = 0x7f080997;
    public static final int quote_finance_down = 0x7f080998;
    public static final int quote_finance_next = 0x7f080999;
    public static final int quote_finance_tips = 0x7f08099a;
    public static final int quote_ggt = 0x7f08099b;
    public static final int quote_hgt = 0x7f08099c;
    public static final int quote_icon_time = 0x7f08099d;
    public static final int quote_segment_left_bg = 0x7f08099e;
    public static final int quote_segment_right_bg = 0x7f08099f;
    public static final int quote_segment_text_selected = 0x7f0809a0;
    public static final int quote_segment_text_unselected = 0x7f0809a1;
    public static final int quote_sgt = 0x7f0809a2;
    public static final int quote_share = 0x7f0809a3;
    public static final int quote_smart_add = 0x7f0809a4;
    public static final int quote_smart_button = 0x7f0809a5;
    public static final int quote_smart_reduce = 0x7f0809a6;
    public static final int quote_strategy_item_tag = 0x7f0809a7;
    public static final int quote_yellow = 0x7f0809a8;
    /**
     * The value rises by one per field regardless of how long or alike the names are. This group
     * therefore runs from 0x7f0809a9 through 0x7f0809bb without any reserved slots between its
     * entries.
     */
    public static final int radio_blue_rect_selector = 0x7f0809a9;
    public static final int radio_border_rect_red = 0x7f0809aa;
    public static final int radio_finance_f10_redline = 0x7f0809ab;
    public static final int radio_fund_rect_blue = 0x7f0809ac;
    public static final int radio_fund_rect_blue_left = 0x7f0809ad;
    public static final int radio_fund_rect_blue_right = 0x7f0809ae;
    public static final int radio_fund_type = 0x7f0809af;
    public static final int radio_fund_type_new = 0x7f0809b0;
    public static final int radio_funddetails_index = 0x7f0809b1;
    public static final int radio_fundfragment = 0x7f0809b2;
    public static final int radio_fundtheme = 0x7f0809b3;
    public static final int radio_record = 0x7f0809b4;
    public static final int radio_rect_blue = 0x7f0809b5;
    public static final int radio_rect_blue_dt = 0x7f0809b6;
    public static final int radio_rect_red = 0x7f0809b7;
    public static final int radio_textcolor_red = 0x7f0809b8;
    public static final int radio_textcolor_red_dt = 0x7f0809b9;
    public static final int radio_textcolor_red_skin = 0x7f0809ba;
    public static final int radio_video_type = 0x7f0809bb;
    /**
     * Digits (0x31 to 0x33) compare lower than the underscore (0x5F). This is why rank1, rank2 and
     * rank3 come before rank_copper_medal and take 0x7f0809bc to 0x7f0809be.
     */
    public static final int rank1 = 0x7f0809bc;
    public static final int rank2 = 0x7f0809bd;
    public static final int rank3 = 0x7f0809be;
    public static final int rank_copper_medal = 0x7f0809bf;
    public static final int rank_gold_medal = 0x7f0809c0;
    public static final int rank_silver_medal = 0x7f0809c1;
    public static final int rank_stock_layout_bg = 0x7f0809c2;
    public static final int rank_tag_hot = 0x7f0809c3;
    /**
     * rank_tag_hot precedes this name because, at the fifth character, '_' is lower than 'i'.
     * rankinglist_banner_backdrop in turn follows ranking_no5, since '_' is lower than 'l' at the
     * eighth character.
     */
    public static final int ranking_lock = 0x7f0809c4;
    public static final int ranking_no1 = 0x7f0809c5;
    public static final int ranking_no2 = 0x7f0809c6;
    public static final int ranking_no3 = 0x7f0809c7;
    public static final int ranking_no4 = 0x7f0809c8;
    public static final int ranking_no5 = 0x7f0809c9;
    public static final int rankinglist_banner_backdrop = 0x7f0809ca;
    public static final int rate_img_bg = 0x7f0809cb;
    public static final int rating_bar_quant = 0x7f0809cc;
    public static final int rating_bar_red = 0x7f0809cd;
    public static final int rating_bar_straddle = 0x7f0809ce;
    /**
     * real_btn_n, real_btn_p and realbtn sort in that order because '_' (0x5F) is below 'b' (0x62)
     * at the fifth character. Their values are 0x7f0809cf, 0x7f0809d0 and 0x7f0809d1.
     */
    public static final int real_btn_n = 0x7f0809cf;
    public static final int real_btn_p = 0x7f0809d0;
    public static final int realbtn = 0x7f0809d1;
    /**
     * Names with digits after rect_ come before rect_ah_bg because every digit sorts below every
     * lowercase letter. rect_fe4247_pie_chart still lands later among the f names, so the sort
     * groups by each character in turn, not by any pattern within the name.
     */
    public static final int rect_2dc1b5_pie_chart = 0x7f0809d2;
    public static final int rect_54d9a1_pie_chart = 0x7f0809d3;
    public static final int rect_ah_bg = 0x7f0809d4;
    public static final int rect_c13_1px_edge_solid_translate_nocorner = 0x7f0809d5;
    public static final int rect_c13_edge_solid_translate_nocorner = 0x7f0809d6;
    /**
     * rect_c13_1px_edge_solid_translate_nocorner and its neighbour sort ahead of this name because
     * '3' is lower than '_' at the seventh character. So rect_c13 fields take 0x7f0809d5 and
     * 0x7f0809d6, and this one takes 0x7f0809d7.
     */
    public static final int rect_c1_1px = 0x7f0809d7;
    public static final int rect_c1_edge_solid_translate_no_corner = 0x7f0809d8;
    public static final int rect_c3 = 0x7f0809d9;
    public static final int rect_c4_1px = 0x7f0809da;
    public static final int rect_c4_edge_solid_translate_no_corner = 0x7f0809db;
    public static final int rect_c6_edge_solid_translate_no_corner = 0x7f0809dc;
    public static final int rect_dot = 0x7f0809dd;
    public static final int rect_dot_focused = 0x7f0809de;
    public static final int rect_fe4247_pie_chart = 0x7f0809df;
    public static final int rect_fe7073_pie_chart = 0x7f0809e0;
    public static final int rect_ffb000_pie_chart = 0x7f0809e1;
    public static final int rect_label = 0x7f0809e2;
    public static final int rect_red_banner_dot = 0x7f0809e3;
    public static final int rect_red_banner_focused = 0x7f0809e4;
    public static final int rect_trans_bg_stroke_c17 = 0x7f0809e5;
    public static final int rect_trans_c19_2corner = 0x7f0809e6;
    public static final int rect_white_bg_c7_stroke = 0x7f0809e7;
    public static final int rect_white_bg_c7_stroke_2corner = 0x7f0809e8;
    /**
     * The three recycler_drivider fields are separate constants with consecutive values,
     * 0x7f0809e9 to 0x7f0809eb. Choosing among them happens wherever they are read, not here.
     */
    public static final int recycler_drivider = 0x7f0809e9;
    public static final int recycler_drivider_night = 0x7f0809ea;
    public static final int recycler_drivider_skin = 0x7f0809eb;
    public static final int red_button_selector = 0x7f0809ec;
    public static final int red_indicator = 0x7f0809ed;
    public static final int red_line_v = 0x7f0809ee;
    public static final int red_long = 0x7f0809ef;
    public static final int red_packet = 0x7f0809f0;
    public static final int red_packet_background = 0x7f0809f1;
    public static final int red_packet_get = 0x7f0809f2;
    public static final int red_packet_lose_efficacy = 0x7f0809f3;
    public static final int red_packet_min = 0x7f0809f4;
    public static final int red_packet_not_available = 0x7f0809f5;
    public static final int red_packet_receive = 0x7f0809f6;
    public static final int red_packets_bg = 0x7f0809f7;
    public static final int red_packets_empty = 0x7f0809f8;
    public static final int red_packets_find_bg = 0x7f0809f9;
    public static final int red_packets_icon_red = 0x7f0809fa;
    public static final int red_packets_icon_yellow = 0x7f0809fb;
    public static final int red_packets_match = 0x7f0809fc;
    public static final int red_packets_qm = 0x7f0809fd;
    public static final int red_packets_score = 0x7f0809fe;
    public static final int red_round_button_selector = 0x7f0809ff;
    /**
     * The low part carries from 0x09ff to 0x0a00 at this field, an ordinary hexadecimal carry
     * inside the same run. The high half stays 0x7f08 across the whole list.
     */
    public static final int red_text = 0x7f080a00;
    public static final int reddot = 0x7f080a01;
    public static final int redpacket_attention = 0x7f080a02;
    /**
     * This field and redpacket_canotget below are distinct names with distinct values, 0x7f080a03
     * and 0x7f080a04. Either spelling compiles, and each resolves only to its own number.
     */
    public static final int redpacket_cannotget = 0x7f080a03;
    public static final int redpacket_canotget = 0x7f080a04;
    public static final int redpacket_get = 0x7f080a05;
    public static final int redpacket_get_label = 0x7f080a06;
    public static final int redpacket_gray = 0x7f080a07;
    public static final int redpacket_gray_label = 0x7f080a08;
    public static final int redpacket_hint = 0x7f080a09;
    public static final int redpacket_hint_gray = 0x7f080a0a;
    public static final int redpacket_hint_label = 0x7f080a0b;
    public static final int redring = 0x7f080a0c;
    public static final int regbtn = 0x7f080a0d;
    public static final int regbtn_n = 0x7f080a0e;
    public static final int regbtn_p = 0x7f080a0f;
    public static final int register_n = 0x7f080a10;
    public static final int register_p = 0x7f080a11;
    public static final int replace_fund_bg = 0x7f080a12;
    public static final int report_arrow = 0x7f080a13;
    public static final int report_bg = 0x7f080a14;
    public static final int retry_btn_default = 0x7f080a15;
    public static final int retry_btn_press = 0x7f080a16;
    public static final int retry_btn_selector = 0x7f080a17;
    public static final int right = 0x7f080a18;
    public static final int right_bottom_n = 0x7f080a19;
    public static final int right_bottom_s = 0x7f080a1a;
    public static final int right_tab_item = 0x7f080a1b;
    public static final int right_tab_item_selected = 0x7f080a1c;
    public static final int right_tab_item_unselected = 0x7f080a1d;
    public static final int right_top_n = 0x7f080a1e;
    public static final int right_top_s = 0x7f080a1f;
    public static final int rineibao_excalmatory = 0x7f080a20;
    public static final int rise_img = 0x7f080a21;
    public static final int risk_group_bg = 0x7f080a22;
    public static final int rmb_img = 0x7f080a23;
    public static final int room_encrypt_edit_bg = 0x7f080a24;
    public static final int round = 0x7f080a25;
    public static final int round_blue = 0x7f080a26;
    public static final int round_gray = 0x7f080a27;
    public static final int round_green_shape = 0x7f080a28;
    public static final int round_red_shape = 0x7f080a29;
    public static final int round_white_main_shape = 0x7f080a2a;
    public static final int round_yellow_shape = 0x7f080a2b;
    /**
     * From 0x7f080a2c onward the names switch from the letter r to s with no change in step. The
     * count of fields from the first one equals the low part minus 0x096c; here that is 0x0a2c -
     * 0x096c = 0xc0, or 192.
     */
    public static final int scan_n = 0x7f080a2c;
    public static final int scan_s = 0x7f080a2d;
    public static final int schedule_blue = 0x7f080a2e;
    public static final int schedule_gray = 0x7f080a2f;
    public static final int schedule_top_tick = 0x7f080a30;
    public static final int school_course_banner = 0x7f080a31;
    public static final int school_course_code_icon = 0x7f080a32;
    public static final int school_course_coupon_icon_moren = 0x7f080a33;
    public static final int school_course_coupon_icon_xuanzhong = 0x7f080a34;
    public static final int school_course_dialog_round = 0x7f080a35;
    public static final int school_course_icon_moren = 0x7f080a36;
    public static final int school_course_icon_pass2 = 0x7f080a37;
    public static final int school_course_pay_fee_small = 0x7f080a38;
    public static final int school_course_pay_icon_more = 0x7f080a39;
    public static final int school_course_weixinzhifu = 0x7f080a3a;
    public static final int school_course_zhifubaozhifu = 0x7f080a3b;
    /**
     * search_blue_bj precedes search_body because 'l' is below 'o' at the ninth character. The
     * remaining search_ names then follow letter by letter, ending with search_yellow_bj at
     * 0x7f080a44.
     */
    public static final int search_blue_bj = 0x7f080a3c;
    public static final int search_body = 0x7f080a3d;
    public static final int search_closebtn = 0x7f080a3e;
    public static final int search_end = 0x7f080a3f;
    public static final int search_end2 = 0x7f080a40;
    public static final int search_head = 0x7f080a41;
    public static final int search_min = 0x7f080a42;
    public static final int search_red_bj = 0x7f080a43;
    public static final int search_yellow_bj = 0x7f080a44;
    /**
     * searchbg comes after every search_ name because the underscore is lower than 'b' at the
     * seventh character. That is why it takes 0x7f080a45 rather than a value near search_blue_bj.
     */
    public static final int searchbg = 0x7f080a45;
    public static final int searchleft = 0x7f080a46;
    public static final int searchright = 0x7f080a47;
    public static final int searchright2 = 0x7f080a48;
    public static final int searchright2_n = 0x7f080a49;
    public static final int searchright2_p = 0x7f080a4a;
    public static final int section_right = 0x7f080a4b;
    public static final int see_arrows_above = 0x7f080a4c;
    public static final int see_arrows_under = 0x7f080a4d;
    public static final int seek_bar_bg = 0x7f080a4e;
    public static final int seek_thumb = 0x7f080a4f;
    public static final int seekbar_progress_horizontal = 0x7f080a50;
    public static final int seekbar_thumb = 0x7f080a51;
    public static final int seekbar_thumb_layer = 0x7f080a52;
    public static final int seekbar_thumb_shape = 0x7f080a53;
    public static final int seekbar_thumb_shape_pressed = 0x7f080a54;
    public static final int seekbarstyle = 0x7f080a55;
    public static final int select_enable_c12_disable_c5 = 0x7f080a56;
    public static final int select_n = 0x7f080a57;
    public static final int select_p = 0x7f080a58;
    /**
     * select_enable_c12_disable_c5, select_n and select_p precede this name because '_' sorts
     * below 'e' at the seventh character. selected_bg and selected_bg_blue follow, since a shorter
     * prefix sorts first.
     */
    public static final int selected = 0x7f080a59;
    public static final int selected_bg = 0x7f080a5a;
    public static final int selected_bg_blue = 0x7f080a5b;
    /**
     * The selector_ block starts here at 0x7f080a5c, after selected_bg_blue, because 'o' is above
     * 'e' at the seventh character. It runs without a gap through selector_white_transparent at
     * 0x7f080aa2, 71 fields in all.
     */
    public static final int selector_ask_stock_item = 0x7f080a5c;
    public static final int selector_black_bt = 0x7f080a5d;
    public static final int selector_black_menu_gray_bt = 0x7f080a5e;
    public static final int selector_black_strike_bt = 0x7f080a5f;
    public static final int selector_black_translate_bt = 0x7f080a60;
    public static final int selector_btn_red = 0x7f080a61;
    public static final int selector_button = 0x7f080a62;
    public static final int selector_button_air = 0x7f080a63;
    public static final int selector_button_gray_n = 0x7f080a64;
    public static final int selector_c12_btn = 0x7f080a65;
    public static final int selector_c13_btn = 0x7f080a66;
    public static final int selector_checkbox = 0x7f080a67;
    public static final int selector_confirm_dialog = 0x7f080a68;
    public static final int selector_download_guide_checkbox = 0x7f080a69;
    /**
     * input_17_bg sorts before input_bg because '1' is below 'b'. The two differ by one in value,
     * 0x7f080a6a and 0x7f080a6b.
     */
    public static final int selector_download_guide_input_17_bg = 0x7f080a6a;
    public static final int selector_download_guide_input_bg = 0x7f080a6b;
    public static final int selector_download_guide_item_bg = 0x7f080a6c;
    public static final int selector_download_guide_mine = 0x7f080a6d;
    public static final int selector_download_guide_niuren = 0x7f080a6e;
    public static final int selector_download_guide_tab = 0x7f080a6f;
    public static final int selector_etf_icon = 0x7f080a70;
    public static final int selector_file_display_btn_bg = 0x7f080a71;
    public static final int selector_fk_like = 0x7f080a72;
    public static final int selector_fk_like_small = 0x7f080a73;
    public static final int selector_fund_buy = 0x7f080a74;
    public static final int selector_fund_detail_time_bg = 0x7f080a75;
    public static final int selector_fund_home_bg_right = 0x7f080a76;
    public static final int selector_fund_sell = 0x7f080a77;
    public static final int selector_listitem = 0x7f080a78;
    public static final int selector_new_topic_title_color = 0x7f080a79;
    public static final int selector_niubao = 0x7f080a7a;
    public static final int selector_pickerview_btn = 0x7f080a7b;
    public static final int selector_popups_check = 0x7f080a7c;
    public static final int selector_popups_notpass = 0x7f080a7d;
    public static final int selector_quote_finance_tabs = 0x7f080a7e;
    public static final int selector_quote_finance_tabs_small = 0x7f080a7f;
    public static final int selector_quote_finance_text = 0x7f080a80;
    public static final int selector_rank_tab_red_bg = 0x7f080a81;
    public static final int selector_rate_header = 0x7f080a82;
    /**
     * The three selector_rect_tans_ names order as c1, then c12 (c1 is a strict prefix of c12),
     * then c7_c13 ('1' is below '7'). This yields 0x7f080a83, 0x7f080a84 and 0x7f080a85.
     */
    public static final int selector_rect_tans_c1 = 0x7f080a83;
    public static final int selector_rect_tans_c12 = 0x7f080a84;
    public static final int selector_rect_tans_c7_c13 = 0x7f080a85;
    public static final int selector_same_percent_check = 0x7f080a86;
    public static final int selector_school_course_coupon = 0x7f080a87;
    public static final int selector_school_course_pay = 0x7f080a88;
    public static final int selector_share_bt = 0x7f080a89;
    public static final int selector_tab_chart_left = 0x7f080a8a;
    public static final int selector_tab_chart_right = 0x7f080a8b;
    public static final int selector_tabtext = 0x7f080a8c;
    public static final int selector_topic_click_emoj = 0x7f080a8d;
    public static final int selector_topic_click_friend = 0x7f080a8e;
    public static final int selector_topic_click_photo = 0x7f080a8f;
    public static final int selector_topic_click_price = 0x7f080a90;
    public static final int selector_topic_send_background = 0x7f080a91;
    public static final int selector_topic_send_text = 0x7f080a92;
    public static final int selector_trade_tab_bg = 0x7f080a93;
    public static final int selector_trade_tab_blue_bg = 0x7f080a94;
    public static final int selector_trade_tab_layout_bg = 0x7f080a95;
    public static final int selector_trade_tab_layout_blue_bg = 0x7f080a96;
    public static final int selector_trade_tab_layout_red_bg = 0x7f080a97;
    public static final int selector_trade_tab_no_stroke_bg = 0x7f080a98;
    public static final int selector_trade_tab_trans_bg = 0x7f080a99;
    public static final int selector_trade_top_menu = 0x7f080a9a;
    public static final int selector_trade_top_text = 0x7f080a9b;
    /**
     * selector_trade_top_text precedes this name because 'd' is below 'n' at the thirteenth
     * character. selector_trans_c12_c2 follows it because '_' is below 's' at the sixteenth.
     */
    public static final int selector_tran_bg_c1_stroke = 0x7f080a9c;
    public static final int selector_trans_c12_c2 = 0x7f080a9d;
    public static final int selector_white = 0x7f080a9e;
    public static final int selector_white_blue = 0x7f080a9f;
    public static final int selector_white_gray = 0x7f080aa0;
    public static final int selector_white_red = 0x7f080aa1;
    public static final int selector_white_transparent = 0x7f080aa2;
    /**
     * selectstock_ names come after every selector_ name because 's' is above 'o' at the eighth
     * character. Their run starts at 0x7f080aa3.
     */
    public static final int selectstock_ad_close = 0x7f080aa3;
    public static final int selectstock_icon_dingpan_skin = 0x7f080aa4;
    public static final int selectstock_icon_gonggao_skin = 0x7f080aa5;
    public static final int selectstock_icon_i = 0x7f080aa6;
    public static final int selectstock_icon_jiaoyi_skin = 0x7f080aa7;
    public static final int selectstock_icon_kaihu_skin = 0x7f080aa8;
    public static final int selectstock_icon_zhoubao_skin = 0x7f080aa9;
    public static final int selectstock_label_jisu_skin = 0x7f080aaa;
    public static final int selectstock_open_button = 0x7f080aab;
    public static final int selectstock_pop_triangle = 0x7f080aac;
    /**
     * send precedes send_n and send_s, and send_selector follows send_s because send_s is its
     * strict prefix. The four take 0x7f080aad to 0x7f080ab0.
     */
    public static final int send = 0x7f080aad;
    public static final int send_n = 0x7f080aae;
    public static final int send_s = 0x7f080aaf;
    public static final int send_selector = 0x7f080ab0;
    public static final int shadow = 0x7f080ab1;
    public static final int shadow1 = 0x7f080ab2;
    public static final int shadow_bottom = 0x7f080ab3;
    public static final int shadow_divider = 0x7f080ab4;
    public static final int shadow_fundgroup_btn = 0x7f080ab5;
    public static final int shadow_left = 0x7f080ab6;
    /**
     * shadow_nc15 sorts before shadow_nc8 because the comparison is by character, not by number:
     * '1' is below '8'. The order does not reflect the numeric size of embedded digits.
     */
    public static final int shadow_nc15 = 0x7f080ab7;
    public static final int shadow_nc8 = 0x7f080ab8;
    public static final int shadow_right = 0x7f080ab9;
    public static final int shadow_theme_btn = 0x7f080aba;
    public static final int shadow_top = 0x7f080abb;
    public static final int shang = 0x7f080abc;
    /**
     * shape sorts ahead of every shape_ name as their common strict prefix. shang sits just above
     * it because 'd' is below 'p' at the fourth character.
     */
    public static final int shape = 0x7f080abd;
    public static final int shape_aboutus_top_bg = 0x7f080abe;
    public static final int shape_add_stock_stock_bg = 0x7f080abf;
    /**
     * Each name here and the one with the extra _dt suffix sit next to each other and differ by
     * one in value, because the suffix only extends the name. For example, shape_air_basic_n is
     * 0x7f080ac0 and shape_air_basic_n_dt is 0x7f080ac1.
     */
    public static final int shape_air_basic_n = 0x7f080ac0;
    public static final int shape_air_basic_n_dt = 0x7f080ac1;
    public static final int shape_air_basic_order_list = 0x7f080ac2;
    public static final int shape_air_basic_order_list_dt = 0x7f080ac3;
    public static final int shape_air_basic_p = 0x7f080ac4;
    public static final int shape_air_basic_p_dt = 0x7f080ac5;
    public static final int shape_air_bg = 0x7f080ac6;
    public static final int shape_air_black_n = 0x7f080ac7;
    public static final int shape_air_black_n_blue = 0x7f080ac8;
    public static final int shape_air_black_n_blue_bg = 0x7f080ac9;
    public static final int shape_air_black_n_dt = 0x7f080aca;
    public static final int shape_air_black_n_red = 0x7f080acb;
    public static final int shape_air_black_n_red_dt = 0x7f080acc;
    public static final int shape_air_black_n_red_translate = 0x7f080acd;
    public static final int shape_air_black_n_red_unable = 0x7f080ace;
    public static final int shape_air_black_p = 0x7f080acf;
    public static final int shape_air_black_p_dt = 0x7f080ad0;
    public static final int shape_air_red_n = 0x7f080ad1;
    public static final int shape_air_red_n_dt = 0x7f080ad2;
    public static final int shape_air_red_n_skin = 0x7f080ad3;
    public static final int shape_air_red_s = 0x7f080ad4;
    public static final int shape_air_red_s_dt = 0x7f080ad5;
    public static final int shape_air_yellow_s = 0x7f080ad6;
    public static final int shape_air_yellow_s_dt = 0x7f080ad7;
    public static final int shape_apply_for_after_sale_bg = 0x7f080ad8;
    public static final int shape_arc_air_c12_n = 0x7f080ad9;
    public static final int shape_arc_air_c15_n = 0x7f080ada;
    public static final int shape_arc_air_gray_n = 0x7f080adb;
    public static final int shape_arc_button_yellow = 0x7f080adc;
    public static final int shape_arc_button_yellow_n = 0x7f080add;
    public static final int shape_arc_button_yellow_s = 0x7f080ade;
    public static final int shape_arc_f7f8fa_10 = 0x7f080adf;
    public static final int shape_arc_red = 0x7f080ae0;
    public static final int shape_arc_toast = 0x7f080ae1;
    public static final int shape_arc_white = 0x7f080ae2;
    public static final int shape_arrow_right = 0x7f080ae3;
    public static final int shape_ask_stock_replay = 0x7f080ae4;
    public static final int shape_banner_dt = 0x7f080ae5;
    public static final int shape_banner_focused_dt = 0x7f080ae6;
    public static final int shape_base_edge = 0x7f080ae7;
    public static final int shape_base_edge_new = 0x7f080ae8;
    public static final int shape_base_rounded = 0x7f080ae9;
    public static final int shape_base_solid = 0x7f080aea;
    public static final int shape_bg_dialog = 0x7f080aeb;
    public static final int shape_bg_fcfcfd_f7f8fa = 0x7f080aec;
    public static final int shape_bg_white = 0x7f080aed;
    public static final int shape_billboard_period_bg_check = 0x7f080aee;
    public static final int shape_billboard_period_bg_defualt = 0x7f080aef;
    public static final int shape_billboard_shape_red = 0x7f080af0;
    public static final int shape_bind_rounded_gray = 0x7f080af1;
    public static final int shape_black = 0x7f080af2;
    public static final int shape_black_dot = 0x7f080af3;
    public static final int shape_black_strike = 0x7f080af4;
    public static final int shape_black_strike_checked = 0x7f080af5;
    public static final int shape_black_strike_checked_dt = 0x7f080af6;
    /**
     * Last value, 0x7f080af7 (decimal 2131233527), 395 above the first. A new field given
     * 0x7f080af8 keeps both orderings only if its name also sorts after this one. An earlier name
     * would force a renumbering of every field below it, and any class already compiled against
     * the old numbers keeps them until it is recompiled.
     */
    public static final int shape_black_strike_dt = 0x7f080af7;
}
