/*
 * Declares one public final class holding 448 public static final int fields that give names to
 * int identifiers. The values form one unbroken run from 0x7f091fa6 to 0x7f092165, each field
 * exactly one greater than the field before it, so no two fields here share a value. Every field
 * is a compile-time constant, so the compiler copies its value into each class that reads it, and
 * any of these fields can serve as a switch case label. Many names differ only by letter case or
 * by underscores, and each such spelling is its own constant with its own value.
 */
package com.talrevel.stock;

 /**
  * Because the class is final it cannot be extended, and because every field is static the values
  * are read through the class name, as in R$id.tvName, so an instance adds nothing. The dollar
  * sign is a legal character in a Java identifier, so R$id is an ordinary class name and must be
  * written exactly that way wherever it is referenced.
  */
 public final class R$id {
   /**
    * The transferin fields take eight consecutive values, 0x7f091fa6 through 0x7f091fad, and end
    * just before the first transferout field at 0x7f091fae.
    */
   public static final int transferin_edt_fundpwd = 0x7f091fa6;
   public static final int transferin_edt_money = 0x7f091fa7;
   public static final int transferin_iv_back = 0x7f091fa8;
   public static final int transferin_keyboardview = 0x7f091fa9;
   public static final int transferin_ll_bankpwdarea = 0x7f091faa;
   public static final int transferin_ll_fundpwdarea = 0x7f091fab;
   public static final int transferin_sp_bank = 0x7f091fac;
   public static final int transferin_toparea = 0x7f091fad;
   /**
    * The transferout fields take the eleven values 0x7f091fae through 0x7f091fb8. Several share a
    * suffix with a transferin field, such as edt_fundpwd, but these are separate constants, for
    * example 0x7f091fa6 against 0x7f091fb0, so swapping the prefix in a reference points at a
    * different id.
    */
   public static final int transferout_btn_transfer = 0x7f091fae;
   public static final int transferout_edt_bankpwd = 0x7f091faf;
   public static final int transferout_edt_fundpwd = 0x7f091fb0;
   public static final int transferout_edt_money = 0x7f091fb1;
   public static final int transferout_iv_back = 0x7f091fb2;
   public static final int transferout_keyboardview = 0x7f091fb3;
   public static final int transferout_ll_bankpwdarea = 0x7f091fb4;
   public static final int transferout_ll_fundpwdarea = 0x7f091fb5;
   public static final int transferout_sp_bank = 0x7f091fb6;
   public static final int transferout_toparea = 0x7f091fb7;
   public static final int transferout_tv_balance = 0x7f091fb8;
   public static final int transformBtn = 0x7f091fb9;
   public static final int transformContainer = 0x7f091fba;
   /**
    * The camel-case transitionToEnd and transitionToStart are not aliases of the underscored
    * transition_ fields that follow. Each name maps to its own value, 0x7f091fbb and 0x7f091fbc
    * here against 0x7f091fbd onward.
    */
   public static final int transitionToEnd = 0x7f091fbb;
   public static final int transitionToStart = 0x7f091fbc;
   public static final int transition_current_scene = 0x7f091fbd;
   public static final int transition_layout_save = 0x7f091fbe;
   public static final int transition_position = 0x7f091fbf;
   public static final int transition_scene_layoutid_cache = 0x7f091fc0;
   public static final int transition_transform = 0x7f091fc1;
   public static final int trendBtn = 0x7f091fc2;
   public static final int trendText = 0x7f091fc3;
   public static final int trendTextBtn = 0x7f091fc4;
   public static final int trend_chart_container = 0x7f091fc5;
   /**
    * Each Land-suffixed field takes the value right after its plain counterpart. trend_from_date
    * is 0x7f091fc6 and trend_from_dateLand is 0x7f091fc7, and likewise trend_to_date is 0x7f091fc9
    * and trend_to_dateLand is 0x7f091fca, so code that handles both variants has to reference both
    * constants.
    */
   public static final int trend_from_date = 0x7f091fc6;
   public static final int trend_from_dateLand = 0x7f091fc7;
   public static final int trend_layout = 0x7f091fc8;
   public static final int trend_to_date = 0x7f091fc9;
   public static final int trend_to_dateLand = 0x7f091fca;
   public static final int triangle = 0x7f091fcb;
   public static final int trimModeLength = 0x7f091fcc;
   public static final int trimModeLine = 0x7f091fcd;
   /**
    * Spellings such as telrovanDeatilsLayout, tvPersent and tvYieldTItle are the identifiers
    * themselves. Code and layouts must use them exactly as written, or the lookup will name a
    * different or missing constant.
    */
   public static final int telrovanDeatilsLayout = 0x7f091fce;
   public static final int trustee = 0x7f091fcf;
   public static final int try_tag = 0x7f091fd0;
   public static final int tuHaoBtn = 0x7f091fd1;
   public static final int tuHaoLayout = 0x7f091fd2;
   public static final int turnoverTitleView = 0x7f091fd3;
   public static final int turnoverTitleViewRightTxt = 0x7f091fd4;
   public static final int turnoverView = 0x7f091fd5;
   /**
    * tvAmount (0x7f091fd6) and tv_amount (0x7f092046) are different constants. Java names are
    * exact, so the camel-case and underscored spellings used throughout the class are never
    * interchangeable. The same holds for tvCard and tv_card, for tvCount and tv_count, and for
    * tvDate and tv_date.
    */
   public static final int tvAmount = 0x7f091fd6;
   public static final int tvAuthor = 0x7f091fd7;
   public static final int tvBankName = 0x7f091fd8;
   public static final int tvBubbleTitle = 0x7f091fd9;
   public static final int tvBuySell = 0x7f091fda;
   /**
    * tvCancel at 0x7f091fdb and tv_cancel at 0x7f092095 differ by 0xba, and tv_cancelBtn at
    * 0x7f092096 is yet another field, so three cancel-related names resolve to three distinct
    * values.
    */
   public static final int tvCancel = 0x7f091fdb;
   public static final int tvCard = 0x7f091fdc;
   public static final int tvChoose = 0x7f091fdd;
   public static final int tvComment = 0x7f091fde;
   public static final int tvCommentNum = 0x7f091fdf;
   public static final int tvCommentTitle = 0x7f091fe0;
   public static final int tvComments = 0x7f091fe1;
   /**
    * tvContent, tvContent1 and tvContent2 take three consecutive values, 0x7f091fe2 to 0x7f091fe4.
    * The underscored family, tv_content with tv_content1 through tv_content3, starts at
    * 0x7f0920d8, so a numeric suffix does not carry meaning across the two families.
    */
   public static final int tvContent = 0x7f091fe2;
   public static final int tvContent1 = 0x7f091fe3;
   public static final int tvContent2 = 0x7f091fe4;
   public static final int tvCount = 0x7f091fe5;
   public static final int tvCurrency = 0x7f091fe6;
   public static final int tvCurrentMonth = 0x7f091fe7;
   public static final int tvDate = 0x7f091fe8;
   public static final int tvDay = 0x7f091fe9;
   public static final int tvDesc = 0x7f091fea;
   public static final int tvEmpty = 0x7f091feb;
   public static final int tvEnter = 0x7f091fec;
   public static final int tvFans = 0x7f091fed;
   public static final int tvFinish = 0x7f091fee;
   public static final int tvFollow = 0x7f091fef;
   public static final int tvHKDes = 0x7f091ff0;
   public static final int tvHaveNoMore = 0x7f091ff1;
   public static final int tvHistory = 0x7f091ff2;
   public static final int tvHotTitle = 0x7f091ff3;
   public static final int tvIndexTitle = 0x7f091ff4;
   public static final int tvInfo = 0x7f091ff5;
   public static final int tvKey = 0x7f091ff6;
   public static final int tvLableCard = 0x7f091ff7;
   public static final int tvLike = 0x7f091ff8;
   public static final int tvLikeBig = 0x7f091ff9;
   public static final int tvMenu = 0x7f091ffa;
   public static final int tvMessage = 0x7f091ffb;
   public static final int tvMine = 0x7f091ffc;
   public static final int tvMobile = 0x7f091ffd;
   public static final int tvMoreComments = 0x7f091ffe;
   public static final int tvMoreType = 0x7f091fff;
   /**
    * The run crosses a hex digit boundary here. tvMoreType is 0x7f091fff and tvName is 0x7f092000,
    * exactly one more, so any difference or range taken over these ids works on the full int:
    * 0x7f092000 minus 0x7f091fff is 1.
    */
   public static final int tvName = 0x7f092000;
   public static final int tvNewPrice = 0x7f092001;
   public static final int tvNews = 0x7f092002;
   public static final int tvNext = 0x7f092003;
   public static final int tvNum = 0x7f092004;
   public static final int tvOutBuy = 0x7f092005;
   public static final int tvOutQuery = 0x7f092006;
   public static final int tvOuterTitle = 0x7f092007;
   public static final int tvPersent = 0x7f092008;
   public static final int tvPhoto = 0x7f092009;
   public static final int tvPieTitle = 0x7f09200a;
   public static final int tvPriceLimit = 0x7f09200b;
   public static final int tvProfileLineTips = 0x7f09200c;
   public static final int tvPushTime = 0x7f09200d;
   public static final int tvReal = 0x7f09200e;
   public static final int tvReply = 0x7f09200f;
   public static final int tvRichpushTitle = 0x7f092010;
   public static final int tvSelectRight = 0x7f092011;
   public static final int tvSelectTitle = 0x7f092012;
   public static final int tvSend = 0x7f092013;
   public static final int tvSimulation = 0x7f092014;
   public static final int tvSplitTime = 0x7f092015;
   public static final int tvState = 0x7f092016;
   public static final int tvStockReal = 0x7f092017;
   public static final int tvSubtitle = 0x7f092018;
   public static final int tvSupportTitle = 0x7f092019;
   public static final int tvTab = 0x7f09201a;
   public static final int tvTabLayout = 0x7f09201b;
   public static final int tvText = 0x7f09201c;
   public static final int tvTimeType = 0x7f09201d;
   public static final int tvTips = 0x7f09201e;
   /**
    * tvTitle, tvTitle1 and tvTitle2 are consecutive at 0x7f09201f to 0x7f092021. The colour-named
    * variants are not adjacent to each other: tvTitleBlue is 0x7f092022, tvTitleRed is 0x7f092024
    * and tvTitleYellow is 0x7f092026, because tvTitleQuarter and tvTitleType take the values
    * between them.
    */
   public static final int tvTitle = 0x7f09201f;
   public static final int tvTitle1 = 0x7f092020;
   public static final int tvTitle2 = 0x7f092021;
   public static final int tvTitleBlue = 0x7f092022;
   public static final int tvTitleQuarter = 0x7f092023;
   public static final int tvTitleRed = 0x7f092024;
   public static final int tvTitleType = 0x7f092025;
   public static final int tvTitleYellow = 0x7f092026;
   public static final int tvTodayProfit = 0x7f092027;
   public static final int tvTodayProfitLabel = 0x7f092028;
   public static final int tvTradeInfo = 0x7f092029;
   public static final int tvType = 0x7f09202a;
   public static final int tvUSFinance = 0x7f09202b;
   public static final int tvUSFinanceTitle = 0x7f09202c;
   public static final int tvUSFinanceType = 0x7f09202d;
   public static final int tvUSFinanceTypeTitle = 0x7f09202e;
   public static final int tvUser = 0x7f09202f;
   public static final int tvUserName = 0x7f092030;
   public static final int tvVolume = 0x7f092031;
   public static final int tvYieldTItle = 0x7f092032;
   /**
    * The tv_ underscored names begin at 0x7f092033, immediately after tvYieldTItle at 0x7f092032.
    * Both naming styles draw on one value sequence, so no value in one style repeats a value in
    * the other.
    */
   public static final int tv_24_date = 0x7f092033;
   public static final int tv_24_time = 0x7f092034;
   public static final int tv_24h_content = 0x7f092035;
   public static final int tv_24h_description = 0x7f092036;
   public static final int tv_24h_link = 0x7f092037;
   /**
    * A digit after the underscore, as in tv_3month_avg_profit, is allowed because the identifier
    * still starts with a letter. Such names come before tv_account in this listing and take the
    * values 0x7f092038 and 0x7f092039.
    */
   public static final int tv_3month_avg_profit = 0x7f092038;
   public static final int tv_3month_avg_profit_title = 0x7f092039;
   public static final int tv_account = 0x7f09203a;
   public static final int tv_action = 0x7f09203b;
   public static final int tv_ad_tips = 0x7f09203c;
   public static final int tv_add_mystock = 0x7f09203d;
   public static final int tv_add_mystock_tip1 = 0x7f09203e;
   public static final int tv_add_mystock_tip2 = 0x7f09203f;
   public static final int tv_add_mystock_tip3 = 0x7f092040;
   public static final int tv_add_zixuan = 0x7f092041;
   public static final int tv_address = 0x7f092042;
   public static final int tv_addtime = 0x7f092043;
   public static final int tv_advice = 0x7f092044;
   public static final int tv_ali_pay = 0x7f092045;
   public static final int tv_amount = 0x7f092046;
   public static final int tv_amount_title = 0x7f092047;
   public static final int tv_analyseType = 0x7f092048;
   /**
    * tv_annual_rate and its four suffixed forms occupy 0x7f092049 through 0x7f09204d. Each suffix
    * is a separate field, so tv_annual_rate itself does not stand for the whole group.
    */
   public static final int tv_annual_rate = 0x7f092049;
   public static final int tv_annual_rate_right = 0x7f09204a;
   public static final int tv_annual_rate_tag = 0x7f09204b;
   public static final int tv_annual_rate_tips = 0x7f09204c;
   public static final int tv_annual_rate_title = 0x7f09204d;
   public static final int tv_askstock_time = 0x7f09204e;
   public static final int tv_askstock_title = 0x7f09204f;
   public static final int tv_assert_title = 0x7f092050;
   public static final int tv_assets_null_title = 0x7f092051;
   public static final int tv_assets_safe = 0x7f092052;
   public static final int tv_assets_sub_title = 0x7f092053;
   public static final int tv_assets_title = 0x7f092054;
   public static final int tv_available_estimate = 0x7f092055;
   public static final int tv_average_value = 0x7f092056;
   public static final int tv_averageprice = 0x7f092057;
   public static final int tv_axis_title = 0x7f092058;
   /**
    * tv_balance at 0x7f092059 has no tie in value to transferout_tv_balance at 0x7f091fb8, even
    * though both names end in balance.
    */
   public static final int tv_balance = 0x7f092059;
   public static final int tv_bank = 0x7f09205a;
   public static final int tv_bank_mobile = 0x7f09205b;
   /**
    * tv_bank_name (0x7f09205c) and tvBankName (0x7f091fd8) differ only in case and underscores,
    * yet they are two constants 0x84 apart, so a reference must use the exact spelling of the one
    * wanted.
    */
   public static final int tv_bank_name = 0x7f09205c;
   public static final int tv_bank_open_place = 0x7f09205d;
   public static final int tv_bank_open_place_details = 0x7f09205e;
   public static final int tv_bankcard_no = 0x7f09205f;
   public static final int tv_banner_name = 0x7f092060;
   public static final int tv_banner_tag = 0x7f092061;
   public static final int tv_banner_tips = 0x7f092062;
   public static final int tv_banner_title = 0x7f092063;
   public static final int tv_base1 = 0x7f092064;
   public static final int tv_base2 = 0x7f092065;
   public static final int tv_base3 = 0x7f092066;
   public static final int tv_base_title1 = 0x7f092067;
   public static final int tv_base_title2 = 0x7f092068;
   public static final int tv_base_title3 = 0x7f092069;
   public static final int tv_bbs_block_name = 0x7f09206a;
   public static final int tv_black_username = 0x7f09206b;
   public static final int tv_block_name = 0x7f09206c;
   public static final int tv_block_stockname = 0x7f09206d;
   public static final int tv_block_stockupdownrate = 0x7f09206e;
   public static final int tv_block_updownrate = 0x7f09206f;
   public static final int tv_bottom = 0x7f092070;
   public static final int tv_bottom_comment_num = 0x7f092071;
   public static final int tv_bottom_left = 0x7f092072;
   public static final int tv_bottom_left_tips = 0x7f092073;
   public static final int tv_bottom_mobile = 0x7f092074;
   public static final int tv_bottom_more = 0x7f092075;
   public static final int tv_bottom_right = 0x7f092076;
   public static final int tv_bottom_risktips = 0x7f092077;
   public static final int tv_bottom_tips = 0x7f092078;
   public static final int tv_bottom_tips_right = 0x7f092079;
   public static final int tv_bottom_title = 0x7f09207a;
   public static final int tv_box_money = 0x7f09207b;
   public static final int tv_btn_left = 0x7f09207c;
   public static final int tv_btn_right = 0x7f09207d;
   public static final int tv_bullBao_count = 0x7f09207e;
   public static final int tv_business = 0x7f09207f;
   /**
    * The tv_buy fields span eighteen values, 0x7f092080 for tv_buy to 0x7f092091 for tv_buy_tips.
    * They include pairs that differ only by a suffix, such as tv_buy_num and tv_buy_number at
    * 0x7f092088 and 0x7f092089, which must not be confused.
    */
   public static final int tv_buy = 0x7f092080;
   public static final int tv_buy_button = 0x7f092081;
   public static final int tv_buy_button_down = 0x7f092082;
   public static final int tv_buy_button_line = 0x7f092083;
   public static final int tv_buy_button_tips = 0x7f092084;
   public static final int tv_buy_button_up = 0x7f092085;
   public static final int tv_buy_count = 0x7f092086;
   public static final int tv_buy_count_lnlayout = 0x7f092087;
   public static final int tv_buy_num = 0x7f092088;
   public static final int tv_buy_number = 0x7f092089;
   public static final int tv_buy_one = 0x7f09208a;
   public static final int tv_buy_one_per = 0x7f09208b;
   public static final int tv_buy_price = 0x7f09208c;
   public static final int tv_buy_price_lnlayout = 0x7f09208d;
   public static final int tv_buy_sell_per = 0x7f09208e;
   public static final int tv_buy_str = 0x7f09208f;
   public static final int tv_buy_time = 0x7f092090;
   public static final int tv_buy_tips = 0x7f092091;
   public static final int tv_calendar_aftertoday = 0x7f092092;
   public static final int tv_calendar_close = 0x7f092093;
   public static final int tv_calendar_monthrecord = 0x7f092094;
   public static final int tv_cancel = 0x7f092095;
   public static final int tv_cancelBtn = 0x7f092096;
   public static final int tv_card = 0x7f092097;
   public static final int tv_card_content = 0x7f092098;
   public static final int tv_card_number = 0x7f092099;
   public static final int tv_card_number_left = 0x7f09209a;
   public static final int tv_card_title = 0x7f09209b;
   public static final int tv_card_type = 0x7f09209c;
   public static final int tv_carouse_text = 0x7f09209d;
   public static final int tv_change_content = 0x7f09209e;
   public static final int tv_change_time = 0x7f09209f;
   public static final int tv_charge = 0x7f0920a0;
   public static final int tv_chart_finance_title = 0x7f0920a1;
   public static final int tv_chart_ratio = 0x7f0920a2;
   public static final int tv_chart_title_right = 0x7f0920a3;
   public static final int tv_check_qualification = 0x7f0920a4;
   public static final int tv_checked = 0x7f0920a5;
   public static final int tv_checked_all = 0x7f0920a6;
   public static final int tv_checked_failure = 0x7f0920a7;
   public static final int tv_checked_success = 0x7f0920a8;
   public static final int tv_chip_average = 0x7f0920a9;
   public static final int tv_chip_desc = 0x7f0920aa;
   public static final int tv_chip_digress = 0x7f0920ab;
   public static final int tv_chip_main_changerate = 0x7f0920ac;
   public static final int tv_chip_main_fundfee = 0x7f0920ad;
   public static final int tv_chip_main_stockname = 0x7f0920ae;
   public static final int tv_chip_profit = 0x7f0920af;
   public static final int tv_chip_range = 0x7f0920b0;
   public static final int tv_chip_tag_anverage = 0x7f0920b1;
   public static final int tv_chip_tag_digress = 0x7f0920b2;
   public static final int tv_chip_tag_profit = 0x7f0920b3;
   public static final int tv_chip_tag_range = 0x7f0920b4;
   public static final int tv_chip_tips = 0x7f0920b5;
   public static final int tv_choose_cancel = 0x7f0920b6;
   public static final int tv_choose_content = 0x7f0920b7;
   public static final int tv_choose_title = 0x7f0920b8;
   public static final int tv_click_bigimage = 0x7f0920b9;
   public static final int tv_code = 0x7f0920ba;
   public static final int tv_code_hk_etf = 0x7f0920bb;
   public static final int tv_code_title = 0x7f0920bc;
   public static final int tv_collect_num = 0x7f0920bd;
   public static final int tv_column_right = 0x7f0920be;
   public static final int tv_column_right1 = 0x7f0920bf;
   public static final int tv_column_row1 = 0x7f0920c0;
   public static final int tv_column_row2 = 0x7f0920c1;
   public static final int tv_column_row3 = 0x7f0920c2;
   public static final int tv_column_row4 = 0x7f0920c3;
   /**
    * The tv_column_title fields show values following name order. tv_column_title0, title00,
    * title1, title11, title2, title22 and title3 take 0x7f0920c5 through 0x7f0920cb in that order,
    * so title00 sits between title0 and title1 and is not a duplicate of title0.
    */
   public static final int tv_column_title = 0x7f0920c4;
   public static final int tv_column_title0 = 0x7f0920c5;
   public static final int tv_column_title00 = 0x7f0920c6;
   public static final int tv_column_title1 = 0x7f0920c7;
   public static final int tv_column_title11 = 0x7f0920c8;
   public static final int tv_column_title2 = 0x7f0920c9;
   public static final int tv_column_title22 = 0x7f0920ca;
   public static final int tv_column_title3 = 0x7f0920cb;
   /**
    * tv_comment at 0x7f0920cc is not tvComment at 0x7f091fde, and tv_comment_num at 0x7f0920cd is
    * not tvCommentNum at 0x7f091fdf. Both pairs name different constants.
    */
   public static final int tv_comment = 0x7f0920cc;
   public static final int tv_comment_num = 0x7f0920cd;
   public static final int tv_comment_num_tag = 0x7f0920ce;
   public static final int tv_common_header_right = 0x7f0920cf;
   public static final int tv_common_header_title = 0x7f0920d0;
   public static final int tv_common_title = 0x7f0920d1;
   public static final int tv_company_chairman = 0x7f0920d2;
   public static final int tv_company_chairman_text = 0x7f0920d3;
   public static final int tv_companyname = 0x7f0920d4;
   public static final int tv_compound = 0x7f0920d5;
   public static final int tv_confirm = 0x7f0920d6;
   public static final int tv_confirm_passsword = 0x7f0920d7;
   public static final int tv_content = 0x7f0920d8;
   public static final int tv_content1 = 0x7f0920d9;
   public static final int tv_content2 = 0x7f0920da;
   public static final int tv_content3 = 0x7f0920db;
   public static final int tv_content_right = 0x7f0920dc;
   public static final int tv_contract_name = 0x7f0920dd;
   public static final int tv_count = 0x7f0920de;
   public static final int tv_countdown_time = 0x7f0920df;
   public static final int tv_coupon = 0x7f0920e0;
   public static final int tv_coupon_name = 0x7f0920e1;
   public static final int tv_coupon_tag1 = 0x7f0920e2;
   public static final int tv_coupon_tag2 = 0x7f0920e3;
   public static final int tv_create = 0x7f0920e4;
   public static final int tv_create_time = 0x7f0920e5;
   public static final int tv_data = 0x7f0920e6;
   public static final int tv_data_date = 0x7f0920e7;
   public static final int tv_data_duration = 0x7f0920e8;
   /**
    * tv_date (0x7f0920e9) and tv_date_title (0x7f0920ea) are adjacent, while tvDate sits far
    * earlier at 0x7f091fe8. tv_data and tv_data_date, at 0x7f0920e6 and 0x7f0920e7, are different
    * fields again, one letter away in name from tv_date.
    */
   public static final int tv_date = 0x7f0920e9;
   public static final int tv_date_title = 0x7f0920ea;
   public static final int tv_day = 0x7f0920eb;
   public static final int tv_dayTreasure = 0x7f0920ec;
   public static final int tv_day_increase = 0x7f0920ed;
   public static final int tv_day_increase_title = 0x7f0920ee;
   public static final int tv_day_time = 0x7f0920ef;
   public static final int tv_day_title = 0x7f0920f0;
   public static final int tv_daystock_content = 0x7f0920f1;
   public static final int tv_deal1 = 0x7f0920f2;
   public static final int tv_deal2 = 0x7f0920f3;
   public static final int tv_deal_title1 = 0x7f0920f4;
   public static final int tv_deal_title2 = 0x7f0920f5;
   public static final int tv_debut_title = 0x7f0920f6;
   public static final int tv_delay_img = 0x7f0920f7;
   public static final int tv_desc = 0x7f0920f8;
   public static final int tv_desc_etf_header = 0x7f0920f9;
   public static final int tv_desc_title = 0x7f0920fa;
   /**
    * Nine tv_dialog fields run from 0x7f0920fb to 0x7f092103. Each value is distinct, so a switch
    * over these ids can give every one its own case without a duplicate-label compile error.
    */
   public static final int tv_dialog_btn = 0x7f0920fb;
   public static final int tv_dialog_cancel = 0x7f0920fc;
   public static final int tv_dialog_content = 0x7f0920fd;
   public static final int tv_dialog_known = 0x7f0920fe;
   public static final int tv_dialog_more = 0x7f0920ff;
   public static final int tv_dialog_profit = 0x7f092100;
   public static final int tv_dialog_sumit = 0x7f092101;
   public static final int tv_dialog_tips = 0x7f092102;
   public static final int tv_dialog_title = 0x7f092103;
   public static final int tv_dk_tips = 0x7f092104;
   public static final int tv_dk_top = 0x7f092105;
   public static final int tv_dot = 0x7f092106;
   public static final int tv_download = 0x7f092107;
   public static final int tv_draftNum = 0x7f092108;
   public static final int tv_dyanmic_type = 0x7f092109;
   public static final int tv_earning_sum = 0x7f09210a;
   public static final int tv_earnings_sum = 0x7f09210b;
   public static final int tv_earnings_sum_title = 0x7f09210c;
   public static final int tv_emotion_ad = 0x7f09210d;
   public static final int tv_emotion_score = 0x7f09210e;
   public static final int tv_emotion_title = 0x7f09210f;
   public static final int tv_emotionindex_desc = 0x7f092110;
   public static final int tv_emotionindex_title = 0x7f092111;
   public static final int tv_employee_cost = 0x7f092112;
   public static final int tv_employee_cost_des = 0x7f092113;
   /**
    * tv_empty at 0x7f092114 is distinct from tvEmpty at 0x7f091feb. The eight tv_empty fields take
    * consecutive values up to tv_empty_list at 0x7f09211b.
    */
   public static final int tv_empty = 0x7f092114;
   public static final int tv_empty_bottom_tips = 0x7f092115;
   public static final int tv_empty_data = 0x7f092116;
   public static final int tv_empty_fansnum = 0x7f092117;
   public static final int tv_empty_follow_text = 0x7f092118;
   public static final int tv_empty_geniusname = 0x7f092119;
   public static final int tv_empty_introduce = 0x7f09211a;
   public static final int tv_empty_list = 0x7f09211b;
   public static final int tv_end_date = 0x7f09211c;
   public static final int tv_end_note = 0x7f09211d;
   public static final int tv_err_title = 0x7f09211e;
   public static final int tv_error = 0x7f09211f;
   public static final int tv_event_title = 0x7f092120;
   public static final int tv_expected_profit = 0x7f092121;
   public static final int tv_expected_profit_title = 0x7f092122;
   public static final int tv_expire_time = 0x7f092123;
   public static final int tv_fans_num = 0x7f092124;
   public static final int tv_fee = 0x7f092125;
   /**
    * tv_fee_new and tv_fee_old are separate neighbouring constants, 0x7f092126 and 0x7f092127, not
    * two states of one value. tv_fee itself is 0x7f092125.
    */
   public static final int tv_fee_new = 0x7f092126;
   public static final int tv_fee_old = 0x7f092127;
   public static final int tv_fee_tips = 0x7f092128;
   public static final int tv_fee_title = 0x7f092129;
   public static final int tv_finance_amount = 0x7f09212a;
   public static final int tv_finance_left = 0x7f09212b;
   public static final int tv_financial_title = 0x7f09212c;
   public static final int tv_financial_title_right = 0x7f09212d;
   public static final int tv_financing_code = 0x7f09212e;
   public static final int tv_financing_head1 = 0x7f09212f;
   public static final int tv_financing_head2 = 0x7f092130;
   public static final int tv_financing_img = 0x7f092131;
   public static final int tv_financing_imr = 0x7f092132;
   public static final int tv_financing_imr_str = 0x7f092133;
   public static final int tv_financing_name = 0x7f092134;
   public static final int tv_financing_price = 0x7f092135;
   public static final int tv_financing_str = 0x7f092136;
   /**
    * tv_financing_value1 through tv_financing_value4 hold 0x7f092137 to 0x7f09213a. The trailing
    * digit is part of each identifier and relates to the value only through this consecutive
    * placement.
    */
   public static final int tv_financing_value1 = 0x7f092137;
   public static final int tv_financing_value2 = 0x7f092138;
   public static final int tv_financing_value3 = 0x7f092139;
   public static final int tv_financing_value4 = 0x7f09213a;
   public static final int tv_finish = 0x7f09213b;
   /**
    * The fourteen tv_first fields cover 0x7f09213c to 0x7f092149, and every one is a separate
    * constant, including near pairs such as tv_first_up and tv_first_up_tips1.
    */
   public static final int tv_first = 0x7f09213c;
   public static final int tv_first_bottom1 = 0x7f09213d;
   public static final int tv_first_content = 0x7f09213e;
   public static final int tv_first_down = 0x7f09213f;
   public static final int tv_first_progress = 0x7f092140;
   public static final int tv_first_selection = 0x7f092141;
   public static final int tv_first_stock = 0x7f092142;
   public static final int tv_first_tip1 = 0x7f092143;
   public static final int tv_first_title = 0x7f092144;
   public static final int tv_first_up = 0x7f092145;
   public static final int tv_first_up_tips1 = 0x7f092146;
   public static final int tv_first_up_tips2 = 0x7f092147;
   public static final int tv_first_verify = 0x7f092148;
   public static final int tv_first_version = 0x7f092149;
   public static final int tv_fiveMinutesSpeed_name = 0x7f09214a;
   public static final int tv_five_date_fund_out = 0x7f09214b;
   public static final int tv_five_units = 0x7f09214c;
   public static final int tv_flag_new = 0x7f09214d;
   public static final int tv_flag_title = 0x7f09214e;
   public static final int tv_float = 0x7f09214f;
   public static final int tv_float_left = 0x7f092150;
   public static final int tv_float_right = 0x7f092151;
   /**
    * tv_follow (0x7f092152) and tvFollow (0x7f091fef) are separate constants, as are tv_finish
    * (0x7f09213b) and tvFinish (0x7f091fee). tv_follow_num, tv_follow_text and tv_followers are
    * further distinct fields.
    */
   public static final int tv_follow = 0x7f092152;
   public static final int tv_follow_num = 0x7f092153;
   public static final int tv_follow_text = 0x7f092154;
   public static final int tv_followers = 0x7f092155;
   public static final int tv_footer1 = 0x7f092156;
   public static final int tv_footer2 = 0x7f092157;
   public static final int tv_footer_insurance_tips = 0x7f092158;
   public static final int tv_footer_phone = 0x7f092159;
   public static final int tv_footer_qq = 0x7f09215a;
   public static final int tv_footer_shortage = 0x7f09215b;
   public static final int tv_footer_tips = 0x7f09215c;
   public static final int tv_footer_title = 0x7f09215d;
   /**
    * The tv_foreign group spans 0x7f09215e to 0x7f092165. tv_foreign_stockname, at 0x7f092165, is
    * the highest value in the class and sits 447 above the lowest, transferin_edt_fundpwd at
    * 0x7f091fa6.
    */
   public static final int tv_foreign_earnnrate = 0x7f09215e;
   public static final int tv_foreign_imr = 0x7f09215f;
   public static final int tv_foreign_marketimg = 0x7f092160;
   public static final int tv_foreign_nowv = 0x7f092161;
   public static final int tv_foreign_price = 0x7f092162;
   public static final int tv_foreign_recreason = 0x7f092163;
   public static final int tv_foreign_stockcode = 0x7f092164;
   public static final int tv_foreign_stockname = 0x7f092165;
 }
