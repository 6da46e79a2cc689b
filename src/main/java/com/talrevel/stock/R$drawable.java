/*
 * Maps each drawable name to a fixed int identifier, so code can name an image or shape with a
 * checked Java name and pass the number to platform calls that load it. The class holds only
 * constants and no methods, so there is no shared mutable state and no call order to respect. Each
 * value follows the Android resource id layout 0xPPTTEEEE: the top byte 0x7f marks the
 * application's own package, the next byte 0x08 is the type shared by every entry here, and the
 * low 16 bits are the entry index. Names appear in ascending code-point order and the index rises
 * by one per line, from 0x0499 to 0x0632, so 410 entries fill that range with no gaps.
 */
package com.talrevel.stock;

/**
 * Being final with no declared constructor, the class only groups constants; the compiler supplies
 * a public no-argument constructor, but an instance would carry no data. Reading a field does not
 * run class initialization, because each field is a constant variable whose value javac copies
 * straight into the reading class. That matters when editing: a class compiled against an old
 * value keeps that number until it is itself recompiled, so changing a value here without
 * rebuilding every user leaves the two disagreeing.
 */
public final class R$drawable {
        /**
         * Worked split of the first value: 0x7f080499 gives package 0x7f, type 0x08 and entry
         * 0x0499, which is 1177 in decimal; as a Java int the whole value is 2130706432 + 524288 +
         * 1177 = 2131231897. Every value in the class is below 0x80000000, so all are positive and
         * order the same whether read signed or unsigned. A lookup resolves the number, not the
         * name, so each value must stay equal to that drawable's entry in the resource table the
         * app ships.
         */
        public static final int fzzj_bubble_left = 0x7f080499;
        public static final int fzzj_bubble_right = 0x7f08049a;
        public static final int ganggu = 0x7f08049b;
        public static final int gender_female = 0x7f08049c;
        public static final int gender_male = 0x7f08049d;
        public static final int gengduo = 0x7f08049e;
        /**
         * Each constant is the previous one plus one, following name order, so names sharing a
         * prefix form one contiguous block. This block runs from 0x7f08049f (entry 1183) to
         * 0x7f0804ad (entry 1197), fifteen values; genius_banner_bg, for example, is 0x7f0804a0,
         * entry 0x04a0 = 1184. genius_topic_icon sorts before geniuspage_icon_all because an
         * underscore (0x5F) comes before the letter p (0x70).
         */
        public static final int genius = 0x7f08049f;
        public static final int genius_banner_bg = 0x7f0804a0;
        public static final int genius_group_tag1 = 0x7f0804a1;
        public static final int genius_group_tag2 = 0x7f0804a2;
        public static final int genius_group_tag3 = 0x7f0804a3;
        public static final int genius_sclool_grid_list_item_circular_backgroud = 0x7f0804a4;
        public static final int genius_topic = 0x7f0804a5;
        public static final int genius_topic_icon = 0x7f0804a6;
        public static final int geniuspage_icon_all = 0x7f0804a7;
        public static final int geniuspage_news_left_icon_ceshi = 0x7f0804a8;
        public static final int geniuspage_news_more_icon = 0x7f0804a9;
        public static final int geniussearch = 0x7f0804aa;
        public static final int geniusstock_bg = 0x7f0804ab;
        public static final int geniusstock_bg_day = 0x7f0804ac;
        public static final int geniusstock_bg_night = 0x7f0804ad;
        public static final int gentou_bj_icon = 0x7f0804ae;
        public static final int getbtn = 0x7f0804af;
        public static final int getbtn_blue = 0x7f0804b0;
        public static final int getbtn_n = 0x7f0804b1;
        public static final int getgold_top_bg = 0x7f0804b2;
        public static final int getgoldstock_ok = 0x7f0804b3;
        public static final int getsuccess_web = 0x7f0804b4;
        public static final int give_position_blue_unable_bg = 0x7f0804b5;
        public static final int give_position_unable_bg = 0x7f0804b6;
        public static final int gm_cer_setpwd_topbg = 0x7f0804b7;
        public static final int go_lingqian_bg = 0x7f0804b8;
        public static final int goarrow_gray = 0x7f0804b9;
        public static final int goarrow_yellow = 0x7f0804ba;
        public static final int godetails = 0x7f0804bb;
        public static final int gotoapp_n = 0x7f0804bc;
        public static final int gotoapp_p = 0x7f0804bd;
        /**
         * A name that is a prefix of another sorts first, so gou (0x7f0804be, entry 1214) precedes
         * gou_blue and gou_green at 1215 and 1216. Under this consecutive numbering, a drawable
         * whose name fell inside this run would push every later entry up by one. Any stored copy
         * of a later number, whether in saved preferences, serialized state or a class compiled
         * against these values, would then point at a different image.
         */
        public static final int gou = 0x7f0804be;
        public static final int gou_blue = 0x7f0804bf;
        public static final int gou_green = 0x7f0804c0;
        public static final int gpn_icon_arrow_down = 0x7f0804c1;
        public static final int gradient_assets_bg = 0x7f0804c2;
        public static final int gradient_fund_debut_bg = 0x7f0804c3;
        public static final int gradientramp_background_blue = 0x7f0804c4;
        public static final int gradientramp_background_blue_half = 0x7f0804c5;
        public static final int graybtnbg = 0x7f0804c6;
        public static final int graybtnbg_n = 0x7f0804c7;
        public static final int graybtnbg_p = 0x7f0804c8;
        /**
         * Names are compared character by character: after the shared prefix graybtnla, g (0x67)
         * is lower than r (0x72), so graybtnlager_n takes 0x7f0804c9 and graybtnlarge takes
         * 0x7f0804cb, with graybtnlager_p between them.
         */
        public static final int graybtnlager_n = 0x7f0804c9;
        public static final int graybtnlager_p = 0x7f0804ca;
        public static final int graybtnlarge = 0x7f0804cb;
        public static final int graylinebtnbg = 0x7f0804cc;
        public static final int groupedit = 0x7f0804cd;
        public static final int guanzhu = 0x7f0804ce;
        public static final int guanzhu_n = 0x7f0804cf;
        public static final int guanzhu_s = 0x7f0804d0;
        /**
         * The guide block spans from guide_dot at 0x7f0804d1 (entry 1233) to guidetologin_p at
         * 0x7f0804e5 (entry 1253); 1253 − 1233 + 1 = 21, matching the 21 declarations, so the
         * names starting with guide_ and those starting with guidec, guidel, guider and guidet
         * share one unbroken run.
         */
        public static final int guide_dot = 0x7f0804d1;
        public static final int guide_dot_focus = 0x7f0804d2;
        public static final int guide_dropbox = 0x7f0804d3;
        public static final int guide_dropbox_down_right = 0x7f0804d4;
        public static final int guide_dropbox_up_left = 0x7f0804d5;
        public static final int guide_dropbox_up_right = 0x7f0804d6;
        public static final int guide_emotion = 0x7f0804d7;
        public static final int guide_image_arrows = 0x7f0804d8;
        public static final int guide_login_n = 0x7f0804d9;
        public static final int guide_login_p = 0x7f0804da;
        public static final int guide_quant_detail = 0x7f0804db;
        public static final int guide_reg_n = 0x7f0804dc;
        public static final int guide_reg_p = 0x7f0804dd;
        public static final int guide_straddle_detail = 0x7f0804de;
        public static final int guideclose = 0x7f0804df;
        public static final int guidelogin = 0x7f0804e0;
        public static final int guidereg = 0x7f0804e1;
        public static final int guidetoapp = 0x7f0804e2;
        public static final int guidetologin = 0x7f0804e3;
        public static final int guidetologin_n = 0x7f0804e4;
        public static final int guidetologin_p = 0x7f0804e5;
        public static final int gupiaoniu_logo = 0x7f0804e6;
        public static final int h_line = 0x7f0804e7;
        public static final int headerbg = 0x7f0804e8;
        public static final int highrisk_n = 0x7f0804e9;
        public static final int highrisk_p = 0x7f0804ea;
        public static final int hkimg = 0x7f0804eb;
        /**
         * These eight values run from entry 0x04ec (1260) to 0x04f3 (1267); hkusstaregy_gradient
         * follows them at 1268 because the letter s (0x73) sorts after the underscore (0x5F) that
         * every hkus_ name has in that position.
         */
        public static final int hkus_home_icon_introduction = 0x7f0804ec;
        public static final int hkus_icon_arrow_down = 0x7f0804ed;
        public static final int hkus_icon_arrow_up = 0x7f0804ee;
        public static final int hkus_icon_down = 0x7f0804ef;
        public static final int hkus_icon_up = 0x7f0804f0;
        public static final int hkus_market_arrow_down_white = 0x7f0804f1;
        public static final int hkus_market_arrow_up_white = 0x7f0804f2;
        public static final int hkus_market_arrows_blue = 0x7f0804f3;
        public static final int hkusstaregy_gradient = 0x7f0804f4;
        /**
         * home_icon_etf, as a prefix, precedes home_icon_etf1 through home_icon_etf6 at entries
         * 1269 to 1275. Digits sort as characters, not as numbers, so a name ending in 10 would
         * fall between etf1 and etf2 rather than after etf6.
         */
        public static final int home_icon_etf = 0x7f0804f5;
        public static final int home_icon_etf1 = 0x7f0804f6;
        public static final int home_icon_etf2 = 0x7f0804f7;
        public static final int home_icon_etf3 = 0x7f0804f8;
        public static final int home_icon_etf4 = 0x7f0804f9;
        public static final int home_icon_etf5 = 0x7f0804fa;
        public static final int home_icon_etf6 = 0x7f0804fb;
        /**
         * The home_my_ block is the run from 0x7f0804fc (entry 1276) to 0x7f08051e (entry 1310),
         * 35 values. Partway through, 0x7f0804ff is followed by 0x7f080500; the carry into the
         * third hex digit is ordinary integer increment and changes nothing about how the id is
         * read.
         */
        public static final int home_my_activity = 0x7f0804fc;
        public static final int home_my_arrow = 0x7f0804fd;
        public static final int home_my_backdrop = 0x7f0804fe;
        public static final int home_my_course = 0x7f0804ff;
        public static final int home_my_custom = 0x7f080500;
        public static final int home_my_fund = 0x7f080501;
        public static final int home_my_head = 0x7f080502;
        public static final int home_my_head_new = 0x7f080503;
        public static final int home_my_icon_celue = 0x7f080504;
        public static final int home_my_icon_coupons = 0x7f080505;
        public static final int home_my_icon_course = 0x7f080506;
        public static final int home_my_icon_diamond = 0x7f080507;
        public static final int home_my_icon_dk = 0x7f080508;
        public static final int home_my_icon_gaunfang = 0x7f080509;
        public static final int home_my_icon_indent = 0x7f08050a;
        public static final int home_my_icon_kecheng = 0x7f08050b;
        public static final int home_my_icon_liandong = 0x7f08050c;
        public static final int home_my_icon_more = 0x7f08050d;
        public static final int home_my_icon_nb = 0x7f08050e;
        public static final int home_my_icon_niu = 0x7f08050f;
        public static final int home_my_icon_privilege = 0x7f080510;
        public static final int home_my_icon_qingxu = 0x7f080511;
        public static final int home_my_icon_qushi = 0x7f080512;
        public static final int home_my_integral = 0x7f080513;
        public static final int home_my_larum = 0x7f080514;
        public static final int home_my_market = 0x7f080515;
        public static final int home_my_message_white = 0x7f080516;
        public static final int home_my_nb_arrows = 0x7f080517;
        public static final int home_my_newbackdrop = 0x7f080518;
        public static final int home_my_post = 0x7f080519;
        public static final int home_my_setting = 0x7f08051a;
        public static final int home_my_share = 0x7f08051b;
        public static final int home_my_signin = 0x7f08051c;
        public static final int home_my_vip = 0x7f08051d;
        public static final int home_my_whitearrow = 0x7f08051e;
        /**
         * home_mymore_arrows lands after every home_my_ name, at 0x7f08051f (entry 1311), because
         * at the eighth character m (0x6D) sorts after the underscore (0x5F).
         */
        public static final int home_mymore_arrows = 0x7f08051f;
        public static final int home_nav_mini_1 = 0x7f080520;
        public static final int home_nav_mini_2 = 0x7f080521;
        public static final int home_nav_mini_3 = 0x7f080522;
        public static final int home_plus = 0x7f080523;
        public static final int home_refresh = 0x7f080524;
        public static final int home_tips = 0x7f080525;
        /**
         * The homepage block holds twelve values, 0x7f080526 to 0x7f080531, entries 1318 to 1329;
         * homepage sorts after home_ and home_mymore because p (0x70) follows both underscore and
         * m at the fifth character.
         */
        public static final int homepage_course_more_icon = 0x7f080526;
        public static final int homepage_icon_hot = 0x7f080527;
        public static final int homepage_icon_more = 0x7f080528;
        public static final int homepage_icon_newshares = 0x7f080529;
        public static final int homepage_icon_search = 0x7f08052a;
        public static final int homepage_icon_shouhuo = 0x7f08052b;
        public static final int homepage_icon_shouqi = 0x7f08052c;
        public static final int homepage_icon_zhankai = 0x7f08052d;
        public static final int homepage_icon_zhuangshi = 0x7f08052e;
        public static final int homepage_icon_zhuangshi2 = 0x7f08052f;
        public static final int homepage_indicator_drawable = 0x7f080530;
        public static final int homepage_sgztlogo = 0x7f080531;
        public static final int horizontal_small_circle_bar = 0x7f080532;
        public static final int horn = 0x7f080533;
        public static final int hot = 0x7f080534;
        public static final int hot_fund_refresh = 0x7f080535;
        public static final int hot_icon = 0x7f080536;
        public static final int hot_info_bg = 0x7f080537;
        public static final int hot_info_dot = 0x7f080538;
        public static final int hot_info_red_dot = 0x7f080539;
        public static final int hotstock_shadow = 0x7f08053a;
        public static final int ht_shape_bg_cdr = 0x7f08053b;
        public static final int htinfologo = 0x7f08053c;
        public static final int htlogo = 0x7f08053d;
        public static final int huanying_trade_simulate_bg = 0x7f08053e;
        public static final int hushen = 0x7f08053f;
        public static final int hy_open_ad_shadow = 0x7f080540;
        /**
         * The ic_ block runs from 0x7f080541 (entry 1345) to 0x7f080565 (entry 1381), 37 values.
         * It comes before every icon name because, after ic, the underscore (0x5F) is lower than o
         * (0x6F).
         */
        public static final int ic_assets_null = 0x7f080541;
        public static final int ic_assets_risk = 0x7f080542;
        public static final int ic_assets_schedule = 0x7f080543;
        public static final int ic_cash_close = 0x7f080544;
        public static final int ic_clock_black_24dp = 0x7f080545;
        public static final int ic_dot_solid = 0x7f080546;
        public static final int ic_empty = 0x7f080547;
        public static final int ic_empty_ditu = 0x7f080548;
        public static final int ic_error = 0x7f080549;
        public static final int ic_flag_add = 0x7f08054a;
        public static final int ic_flag_d = 0x7f08054b;
        public static final int ic_flag_dd = 0x7f08054c;
        public static final int ic_flag_k = 0x7f08054d;
        public static final int ic_flag_purple = 0x7f08054e;
        public static final int ic_fund_line_blue = 0x7f08054f;
        public static final int ic_fund_line_orange = 0x7f080550;
        public static final int ic_fund_line_red = 0x7f080551;
        public static final int ic_fund_portfolio = 0x7f080552;
        public static final int ic_fund_risk_high = 0x7f080553;
        public static final int ic_fund_risk_low = 0x7f080554;
        public static final int ic_fund_risk_medium = 0x7f080555;
        public static final int ic_fund_soild_blue = 0x7f080556;
        public static final int ic_fund_soild_orange = 0x7f080557;
        public static final int ic_fund_soild_red = 0x7f080558;
        public static final int ic_fund_topic_buy = 0x7f080559;
        public static final int ic_keyboard_black_24dp = 0x7f08055a;
        public static final int ic_launcher = 0x7f08055b;
        public static final int ic_mtrl_checked_circle = 0x7f08055c;
        public static final int ic_mtrl_chip_checked_black = 0x7f08055d;
        public static final int ic_mtrl_chip_checked_circle = 0x7f08055e;
        public static final int ic_mtrl_chip_close_circle = 0x7f08055f;
        public static final int ic_profile_concept_bg = 0x7f080560;
        public static final int ic_schedule_info = 0x7f080561;
        public static final int ic_stock_info_net = 0x7f080562;
        public static final int ic_stock_info_ttm = 0x7f080563;
        public static final int ic_stock_info_value = 0x7f080564;
        public static final int ic_table_fix_arrow = 0x7f080565;
        /**
         * The largest prefix block, icon_, runs from 0x7f080566 (entry 1382) to 0x7f080600 (entry
         * 1536), 155 values. Within it icon_add_bank_card precedes icon_add_bankcard since the
         * underscore sorts before c; the two names are distinct ids, 0x7f080566 and 0x7f080567,
         * and code holding one does not get the other.
         */
        public static final int icon_add_bank_card = 0x7f080566;
        public static final int icon_add_bankcard = 0x7f080567;
        public static final int icon_arrow_down = 0x7f080568;
        public static final int icon_arrow_left = 0x7f080569;
        public static final int icon_arrow_left_blue = 0x7f08056a;
        public static final int icon_arrow_red = 0x7f08056b;
        public static final int icon_arrow_red_right = 0x7f08056c;
        public static final int icon_arrow_right_blue = 0x7f08056d;
        public static final int icon_arrow_right_grey = 0x7f08056e;
        public static final int icon_arrow_right_red = 0x7f08056f;
        public static final int icon_arrow_right_small = 0x7f080570;
        public static final int icon_arrow_right_white = 0x7f080571;
        public static final int icon_arrow_top = 0x7f080572;
        public static final int icon_arrow_up = 0x7f080573;
        public static final int icon_buy_btn = 0x7f080574;
        public static final int icon_buy_btn_red = 0x7f080575;
        public static final int icon_buy_interesttime = 0x7f080576;
        public static final int icon_buy_investamount = 0x7f080577;
        public static final int icon_buy_timelimit = 0x7f080578;
        public static final int icon_calculator = 0x7f080579;
        public static final int icon_clear = 0x7f08057a;
        public static final int icon_clickme = 0x7f08057b;
        public static final int icon_data_analyze = 0x7f08057c;
        public static final int icon_deal_wrong = 0x7f08057d;
        public static final int icon_default_arrow_down = 0x7f08057e;
        public static final int icon_default_arrow_up = 0x7f08057f;
        public static final int icon_default_avatar = 0x7f080580;
        public static final int icon_delete = 0x7f080581;
        public static final int icon_details_btn = 0x7f080582;
        public static final int icon_diamond = 0x7f080583;
        public static final int icon_dropdown_more = 0x7f080584;
        public static final int icon_dropdown_more_expand = 0x7f080585;
        public static final int icon_elastic = 0x7f080586;
        public static final int icon_financial_balance = 0x7f080587;
        public static final int icon_financial_charge = 0x7f080588;
        public static final int icon_financial_coupon = 0x7f080589;
        public static final int icon_financial_float = 0x7f08058a;
        public static final int icon_financial_line = 0x7f08058b;
        public static final int icon_financial_record = 0x7f08058c;
        public static final int icon_financial_setting = 0x7f08058d;
        public static final int icon_financial_term = 0x7f08058e;
        public static final int icon_financing_balloon = 0x7f08058f;
        public static final int icon_financing_hk = 0x7f080590;
        public static final int icon_financing_rest = 0x7f080591;
        public static final int icon_financing_usa = 0x7f080592;
        public static final int icon_flower = 0x7f080593;
        /**
         * The icon_fund_ names occupy entries 1428 to 1450, that is 0x7f080594 to 0x7f0805aa, 23
         * values in all; counting 1450 − 1428 + 1 = 23 confirms the run has no gaps.
         */
        public static final int icon_fund_arrow_down = 0x7f080594;
        public static final int icon_fund_arrow_up = 0x7f080595;
        public static final int icon_fund_fee = 0x7f080596;
        public static final int icon_fund_first_n = 0x7f080597;
        public static final int icon_fund_first_y = 0x7f080598;
        public static final int icon_fund_guide_noselect = 0x7f080599;
        public static final int icon_fund_guide_select = 0x7f08059a;
        public static final int icon_fund_light = 0x7f08059b;
        public static final int icon_fund_money_arrow = 0x7f08059c;
        public static final int icon_fund_question = 0x7f08059d;
        public static final int icon_fund_question_big = 0x7f08059e;
        public static final int icon_fund_rank_down = 0x7f08059f;
        public static final int icon_fund_rank_up = 0x7f0805a0;
        public static final int icon_fund_search = 0x7f0805a1;
        public static final int icon_fund_second_n = 0x7f0805a2;
        public static final int icon_fund_second_y = 0x7f0805a3;
        public static final int icon_fund_select_banner = 0x7f0805a4;
        public static final int icon_fund_selected = 0x7f0805a5;
        public static final int icon_fund_selectno = 0x7f0805a6;
        public static final int icon_fund_third_n = 0x7f0805a7;
        public static final int icon_fund_third_y = 0x7f0805a8;
        public static final int icon_fund_title_revise = 0x7f0805a9;
        public static final int icon_fund_transform = 0x7f0805aa;
        public static final int icon_gains_dowm = 0x7f0805ab;
        public static final int icon_gains_triangle = 0x7f0805ac;
        public static final int icon_gains_up = 0x7f0805ad;
        public static final int icon_genius = 0x7f0805ae;
        public static final int icon_guide01 = 0x7f0805af;
        public static final int icon_guide02 = 0x7f0805b0;
        public static final int icon_guide03 = 0x7f0805b1;
        public static final int icon_guide_banner = 0x7f0805b2;
        public static final int icon_guide_down = 0x7f0805b3;
        public static final int icon_guide_up = 0x7f0805b4;
        public static final int icon_hot = 0x7f0805b5;
        public static final int icon_logout_down = 0x7f0805b6;
        public static final int icon_logout_up = 0x7f0805b7;
        public static final int icon_more_right = 0x7f0805b8;
        public static final int icon_nav_test = 0x7f0805b9;
        public static final int icon_novice_tips = 0x7f0805ba;
        public static final int icon_official = 0x7f0805bb;
        public static final int icon_out_of_stock = 0x7f0805bc;
        public static final int icon_out_service = 0x7f0805bd;
        public static final int icon_popular_tips = 0x7f0805be;
        public static final int icon_profit_single_day = 0x7f0805bf;
        public static final int icon_progress_right = 0x7f0805c0;
        public static final int icon_questionmark_line = 0x7f0805c1;
        public static final int icon_record = 0x7f0805c2;
        public static final int icon_round_bull = 0x7f0805c3;
        public static final int icon_safe_bail = 0x7f0805c4;
        public static final int icon_safe_picc = 0x7f0805c5;
        public static final int icon_safe_protocol = 0x7f0805c6;
        public static final int icon_safe_setting = 0x7f0805c7;
        public static final int icon_safe_third = 0x7f0805c8;
        public static final int icon_schedule_finish = 0x7f0805c9;
        public static final int icon_security = 0x7f0805ca;
        public static final int icon_security_green = 0x7f0805cb;
        public static final int icon_security_grey = 0x7f0805cc;
        public static final int icon_security_yellow = 0x7f0805cd;
        public static final int icon_sell_btn = 0x7f0805ce;
        public static final int icon_sell_btn_blue = 0x7f0805cf;
        public static final int icon_send_n = 0x7f0805d0;
        public static final int icon_send_p = 0x7f0805d1;
        public static final int icon_setting = 0x7f0805d2;
        public static final int icon_share_blue = 0x7f0805d3;
        public static final int icon_share_white = 0x7f0805d4;
        public static final int icon_shopping_basket = 0x7f0805d5;
        public static final int icon_shouqi = 0x7f0805d6;
        public static final int icon_skip = 0x7f0805d7;
        public static final int icon_small_more = 0x7f0805d8;
        public static final int icon_star_empty = 0x7f0805d9;
        public static final int icon_star_full = 0x7f0805da;
        public static final int icon_star_half = 0x7f0805db;
        public static final int icon_step1 = 0x7f0805dc;
        public static final int icon_step2 = 0x7f0805dd;
        public static final int icon_step3 = 0x7f0805de;
        public static final int icon_step4 = 0x7f0805df;
        public static final int icon_subscribe_clock = 0x7f0805e0;
        public static final int icon_subscribe_download = 0x7f0805e1;
        public static final int icon_subscribe_feature = 0x7f0805e2;
        public static final int icon_subscribe_index = 0x7f0805e3;
        public static final int icon_subscribe_people = 0x7f0805e4;
        public static final int icon_subscribe_sell = 0x7f0805e5;
        /**
         * Because each field is a constant expression, it can serve as a case label in a switch
         * over an int id. Two labels with the same value would fail to compile; every value in the
         * class is distinct, so any set of these names can share one switch without a clash.
         */
        public static final int icon_tag_stocks_25x_red = 0x7f0805e6;
        public static final int icon_tag_stocks_50x_red = 0x7f0805e7;
        public static final int icon_teacher = 0x7f0805e8;
        public static final int icon_timeline_small = 0x7f0805e9;
        public static final int icon_timer_green_bg = 0x7f0805ea;
        public static final int icon_timer_grey = 0x7f0805eb;
        public static final int icon_timer_red = 0x7f0805ec;
        public static final int icon_timer_white = 0x7f0805ed;
        public static final int icon_tips = 0x7f0805ee;
        public static final int icon_tips_bubble = 0x7f0805ef;
        public static final int icon_tips_shared = 0x7f0805f0;
        public static final int icon_trade_chat = 0x7f0805f1;
        public static final int icon_trade_fund = 0x7f0805f2;
        public static final int icon_trade_open_count = 0x7f0805f3;
        public static final int icon_trade_record = 0x7f0805f4;
        public static final int icon_trade_schedule = 0x7f0805f5;
        public static final int icon_trade_unite = 0x7f0805f6;
        public static final int icon_trade_world = 0x7f0805f7;
        public static final int icon_trade_xjb = 0x7f0805f8;
        public static final int icon_trade_yongjin = 0x7f0805f9;
        public static final int icon_transfer_recommend_hot = 0x7f0805fa;
        public static final int icon_transform_btn = 0x7f0805fb;
        public static final int icon_triangle_down = 0x7f0805fc;
        public static final int icon_triangle_up = 0x7f0805fd;
        public static final int icon_warn = 0x7f0805fe;
        public static final int icon_xiala = 0x7f0805ff;
        public static final int icon_xiaochu = 0x7f080600;
        /**
         * icontitle follows icon_xiaochu (entry 1536) at 0x7f080601, entry 1537, because the
         * underscore in icon_ sorts before t.
         */
        public static final int icontitle = 0x7f080601;
        /**
         * In the same way id_card_icon (0x7f080602) comes before idcard_1_bg (0x7f080603), the
         * underscore being lower than c.
         */
        public static final int id_card_icon = 0x7f080602;
        public static final int idcard_1_bg = 0x7f080603;
        public static final int idcard_2_bg = 0x7f080604;
        public static final int idcard_3_bg = 0x7f080605;
        /**
         * This step group is eight values, 0x7f080606 to 0x7f08060d, entries 1542 to 1549; image_
         * sorts before img_ because a (0x61) is lower than g (0x67).
         */
        public static final int image_openaccount_step1_n = 0x7f080606;
        public static final int image_openaccount_step1_s = 0x7f080607;
        public static final int image_openaccount_step2_n = 0x7f080608;
        public static final int image_openaccount_step2_s = 0x7f080609;
        public static final int image_openaccount_step3_n = 0x7f08060a;
        public static final int image_openaccount_step3_s = 0x7f08060b;
        public static final int image_openaccount_step_divider_n = 0x7f08060c;
        public static final int image_openaccount_step_divider_n_long = 0x7f08060d;
        /**
         * The img_ block covers 22 values, entries 1550 to 1571 (0x060e to 0x0623); importantnews
         * follows at 1572 because after im the letter p comes after g.
         */
        public static final int img_arrowleft = 0x7f08060e;
        public static final int img_arrowright = 0x7f08060f;
        public static final int img_camera = 0x7f080610;
        public static final int img_check_checked = 0x7f080611;
        public static final int img_check_normal = 0x7f080612;
        public static final int img_del = 0x7f080613;
        public static final int img_del_account = 0x7f080614;
        public static final int img_del_n = 0x7f080615;
        public static final int img_del_p = 0x7f080616;
        public static final int img_downbtn = 0x7f080617;
        public static final int img_nosignal = 0x7f080618;
        public static final int img_play = 0x7f080619;
        public static final int img_raisebtn = 0x7f08061a;
        public static final int img_save = 0x7f08061b;
        public static final int img_save_n = 0x7f08061c;
        public static final int img_save_p = 0x7f08061d;
        public static final int img_slidedown = 0x7f08061e;
        public static final int img_telrovan_add = 0x7f08061f;
        public static final int img_telrovan_avrage = 0x7f080620;
        public static final int img_telrovan_create_combine_line = 0x7f080621;
        public static final int img_telrovan_top = 0x7f080622;
        public static final int img_up_bank_limit = 0x7f080623;
        public static final int importantnews_big_dot = 0x7f080624;
        public static final int importantnews_small_dot = 0x7f080625;
        /**
         * index_arrow_green and index_arrow_red precede indicator_normal, since at the fourth
         * character e (0x65) is lower than i (0x69).
         */
        public static final int index_arrow_green = 0x7f080626;
        public static final int index_arrow_red = 0x7f080627;
        public static final int indicator_normal = 0x7f080628;
        public static final int indicator_selected = 0x7f080629;
        /**
         * info is 0x7f08062a, entry 1578, and info_btn is 1579. Resource id 0 means no resource in
         * platform lookups; no constant here is 0, so each can be passed where a real drawable id
         * is required.
         */
        public static final int info = 0x7f08062a;
        public static final int info_btn = 0x7f08062b;
        public static final int info_dialog_confirm_btn = 0x7f08062c;
        public static final int info_n = 0x7f08062d;
        public static final int info_s = 0x7f08062e;
        public static final int inform_ask = 0x7f08062f;
        public static final int inform_bell = 0x7f080630;
        public static final int inform_ping = 0x7f080631;
        /**
         * The final entry, 0x7f080632, has index 0x0632 = 1586, and 1586 − 1177 + 1 = 410 equals
         * the number of constants declared, so the numbering has neither gaps nor repeats. The
         * inform_ names hold 1583 to 1586, after info_s at 1582, because the underscore sorts
         * before r.
         */
        public static final int inform_reply = 0x7f080632;
}
