/*
 * Declares compile-time int constants that give symbolic names to Android view ids, so code that
 * looks views up, for example through findViewById, can use a name instead of a raw number. Every
 * value shares the high bytes 0x7f09, and the low 16 bits go up by exactly one from each field to
 * the next. The fields appear in character-code order of their names, so the order of the names
 * fixes the order of the values. The run covers entries 0x0950 through 0x0b22, which is 467 ids
 * with no gaps. There is no state and no method, and callers never need these fields in any
 * particular order.
 */
package com.talrevel.stock;

// This file is one excerpt of the R.id class. It declares a run of view id constants,
// from financingTip through go_stock1. The excerpt uses no members declared elsewhere in the class.
public final class R$id {
  /**
   * Anchors the run at 0x7f090950. The byte 0x7f and the byte 0x09 are the package and type parts
   * of an Android resource id, and 0x0950 is the entry. Each later field adds one to the entry, so
   * a field n places below this one holds 0x7f090950 + n.
   */
  public static final int financingTip = 0x7f090950;

  /**
   * This field comes after financingTip because the names are compared by character code.
   * Uppercase 'T' is 0x54 and '_' is 0x5f, so financingTip sorts first and this field takes the
   * next entry, 0x0951.
   */
  public static final int financing_buy_txt = 0x7f090951;

  /**
   * Each field is a static final int set from a literal, which makes it a compile-time constant
   * that Java inlines into every class that reads it. A changed value here reaches those classes
   * only when they are compiled again.
   */
  public static final int financing_no = 0x7f090952;

  /**
   * The byte 0x7f leaves the sign bit clear, so every value in this run is positive. None of them
   * can equal View.NO_ID, which is -1.
   */
  public static final int financing_no_img = 0x7f090953;

  /**
   * Because these are constant expressions, they can be used directly as case labels in a switch
   * on a view id. No two labels from this run can collide, since the step of one never repeats a
   * value.
   */
  public static final int financing_yes = 0x7f090954;

  public static final int financing_yes_img = 0x7f090955;

  /**
   * This name and the find_ names after it share the prefix 'find'. Uppercase 'F' (0x46) sorts
   * before '_', so this camel-case name takes 0x0956 and find_ad_iv follows at 0x0957.
   */
  public static final int findFragmentTitleLayout = 0x7f090956;

  public static final int find_ad_iv = 0x7f090957;

  public static final int find_ad_tv = 0x7f090958;

  public static final int find_guide_bg = 0x7f090959;

  public static final int find_trade_layout = 0x7f09095a;

  public static final int find_txt_link_layout = 0x7f09095b;

  /**
   * Worked check of the step rule: finishBtn is twelve fields after financingTip, and 0x0950 + 12
   * = 0x095c, which matches its value.
   */
  public static final int finishBtn = 0x7f09095c;

  public static final int finishBtnText = 0x7f09095d;

  public static final int finishLayout = 0x7f09095e;

  public static final int finishText = 0x7f09095f;

  public static final int finish_container = 0x7f090960;

  public static final int fireIcon = 0x7f090961;

  public static final int firstBtn = 0x7f090962;

  public static final int firstCollapseStock = 0x7f090963;

  public static final int firstLayout = 0x7f090964;

  public static final int firstLoginLayout = 0x7f090965;

  public static final int firstNumPwd = 0x7f090966;

  public static final int firstTop = 0x7f090967;

  public static final int firstTradeTime = 0x7f090968;

  public static final int firstTradeTimeText = 0x7f090969;

  /**
   * This field follows firstTradeTimeText because the two names first differ at the sixth
   * character, where 'T' sorts before '_'. The entry therefore moves from 0x0969 to 0x096a.
   */
  public static final int first_container = 0x7f09096a;

  public static final int first_dialog_container = 0x7f09096b;

  public static final int first_key1 = 0x7f09096c;

  public static final int first_key2 = 0x7f09096d;

  public static final int first_line_layout = 0x7f09096e;

  public static final int first_progress_container = 0x7f09096f;

  public static final int first_space_line = 0x7f090970;

  public static final int first_value1 = 0x7f090971;

  public static final int first_value2 = 0x7f090972;

  public static final int fit = 0x7f090973;

  /**
   * A name that is a prefix of a longer name sorts first. That is why fit (0x0973) comes before
   * fitToContents (0x0974).
   */
  public static final int fitToContents = 0x7f090974;

  public static final int five = 0x7f090975;

  public static final int fiveButton = 0x7f090976;

  public static final int fiveDetailsLayout = 0x7f090977;

  public static final int fiveMinutesSpeed = 0x7f090978;

  public static final int fiveRecyclerView = 0x7f090979;

  public static final int fixed = 0x7f09097a;

  /**
   * fixed sorts before fixed_height by the prefix rule, and fixed_height sorts before fixed_width
   * because 'h' is lower than 'w'. The three fields take 0x097a through 0x097c.
   */
  public static final int fixed_height = 0x7f09097b;

  public static final int fixed_width = 0x7f09097c;

  public static final int flContent = 0x7f09097d;

  public static final int flFutures = 0x7f09097e;

  public static final int flFuturesLine = 0x7f09097f;

  public static final int flSoftContainer = 0x7f090980;

  /**
   * This field follows flSoftContainer because 'S' (0x53) sorts before '_'. The fl_ names then
   * fill 0x0981 through 0x098f.
   */
  public static final int fl_bg = 0x7f090981;

  public static final int fl_buy = 0x7f090982;

  public static final int fl_child_content = 0x7f090983;

  public static final int fl_container = 0x7f090984;

  public static final int fl_deposit = 0x7f090985;

  public static final int fl_half_top = 0x7f090986;

  public static final int fl_holding_content = 0x7f090987;

  public static final int fl_holdings = 0x7f090988;

  public static final int fl_neutral = 0x7f090989;

  public static final int fl_openAccountProgress = 0x7f09098a;

  public static final int fl_reduction = 0x7f09098b;

  public static final int fl_sell = 0x7f09098c;

  public static final int fl_selling_content = 0x7f09098d;

  public static final int fl_textlive_layout = 0x7f09098e;

  public static final int fl_video_layout = 0x7f09098f;

  /**
   * Every fl_ name sorts before this one because '_' (0x5f) is lower than 'a' (0x61). As a result,
   * fl_video_layout at 0x098f is followed directly by this field at 0x0990.
   */
  public static final int flag_container = 0x7f090990;

  public static final int flash_camera = 0x7f090991;

  public static final int flexBoxExpandLayout = 0x7f090992;

  public static final int flexBoxLayoutInner = 0x7f090993;

  public static final int flexBoxLayoutOuter = 0x7f090994;

  public static final int flex_box = 0x7f090995;

  public static final int flex_end = 0x7f090996;

  public static final int flex_start = 0x7f090997;

  public static final int flip = 0x7f090998;

  /**
   * This name sorts between flip and floatBtn by its third letter: 'i' < 'l' < 'o'. That places it
   * at 0x0999.
   */
  public static final int fllayout = 0x7f090999;

  public static final int floatBtn = 0x7f09099a;

  public static final int floatLayout = 0x7f09099b;

  public static final int floatNiceBtn = 0x7f09099c;

  public static final int floatProfit = 0x7f09099d;

  public static final int floatProfitText = 0x7f09099e;

  public static final int floatTabIndicator1 = 0x7f09099f;

  /**
   * Going from 0x099f to 0x09a0 is simply adding one to the whole 16-bit entry. The step rule does
   * not depend on the last hex digit.
   */
  public static final int floatTabIndicator2 = 0x7f0909a0;

  public static final int floatTabs = 0x7f0909a1;

  public static final int floatTitleNum = 0x7f0909a2;

  public static final int floatValue = 0x7f0909a3;

  public static final int floatVideoBtn = 0x7f0909a4;

  public static final int float_title = 0x7f0909a5;

  public static final int float_title_layout = 0x7f0909a6;

  public static final int float_view = 0x7f0909a7;

  public static final int floating = 0x7f0909a8;

  public static final int floor = 0x7f0909a9;

  public static final int flutter_container = 0x7f0909aa;

  public static final int flutter_view = 0x7f0909ab;

  public static final int focusBtn = 0x7f0909ac;

  public static final int focusIcon = 0x7f0909ad;

  public static final int focusViewPager = 0x7f0909ae;

  public static final int focus_btn = 0x7f0909af;

  public static final int focus_on_btn = 0x7f0909b0;

  public static final int focus_strategy_success_layout = 0x7f0909b1;

  /**
   * This field comes after focus_strategy_success_layout because the names first differ at the
   * sixth character, where '_' sorts before 'e'.
   */
  public static final int focuse_header = 0x7f0909b2;

  public static final int foldImg = 0x7f0909b3;

  public static final int followBtn = 0x7f0909b4;

  public static final int followContainer = 0x7f0909b5;

  public static final int followLayout = 0x7f0909b6;

  public static final int followNum = 0x7f0909b7;

  public static final int followNumTip = 0x7f0909b8;

  public static final int followRecordBtn = 0x7f0909b9;

  public static final int follow_btn = 0x7f0909ba;

  public static final int footer = 0x7f0909bb;

  public static final int footerLayout = 0x7f0909bc;

  public static final int footerMoreInfo = 0x7f0909bd;

  public static final int footerText = 0x7f0909be;

  /**
   * footerTip1 through footerTip4 are adjacent, at 0x09bf through 0x09c2. Here the difference
   * between any two of these values equals the difference between their digit suffixes.
   */
  public static final int footerTip1 = 0x7f0909bf;

  public static final int footerTip2 = 0x7f0909c0;

  public static final int footerTip3 = 0x7f0909c1;

  public static final int footerTip4 = 0x7f0909c2;

  public static final int footerTitle = 0x7f0909c3;

  public static final int footerTopLayout = 0x7f0909c4;

  public static final int footer_container = 0x7f0909c5;

  public static final int footer_fund_sale_list = 0x7f0909c6;

  public static final int footer_fund_topic_list = 0x7f0909c7;

  public static final int footer_fund_unite_list = 0x7f0909c8;

  public static final int footer_insurance_tips = 0x7f0909c9;

  public static final int footer_shortage_container = 0x7f0909ca;

  public static final int footer_tips = 0x7f0909cb;

  public static final int footer_tips_container = 0x7f0909cc;

  public static final int forecastChart = 0x7f0909cd;

  public static final int foreignSwitchTypeLayout = 0x7f0909ce;

  public static final int foreign_real_rllayout = 0x7f0909cf;

  public static final int foreign_real_trade = 0x7f0909d0;

  public static final int foreign_real_trade_img = 0x7f0909d1;

  public static final int foreign_virtual_trade = 0x7f0909d2;

  public static final int foreign_virtual_trade_img = 0x7f0909d3;

  public static final int forever = 0x7f0909d4;

  public static final int forgetPass = 0x7f0909d5;

  public static final int forgetTradepwd = 0x7f0909d6;

  public static final int forum_container = 0x7f0909d7;

  public static final int forum_tv = 0x7f0909d8;

  public static final int foundDays = 0x7f0909d9;

  public static final int foundDaysTag = 0x7f0909da;

  public static final int foundUpdownRate = 0x7f0909db;

  public static final int foundUpdownRateTag = 0x7f0909dc;

  /**
   * This name differs from foundUpdownRate only in the case of one letter, and Java names are
   * case-sensitive, so both fields exist. Because 'R' sorts before 'r', foundUpdownRate (0x09db)
   * and foundUpdownRateTag (0x09dc) come before this field at 0x09dd.
   */
  public static final int foundUpdownrate = 0x7f0909dd;

  public static final int four = 0x7f0909de;

  public static final int fourBtn = 0x7f0909df;

  public static final int fourRightBtn = 0x7f0909e0;

  public static final int fourthRadio = 0x7f0909e1;

  public static final int fourthTagImg = 0x7f0909e2;

  public static final int fr_askstock_time = 0x7f0909e3;

  public static final int fragment = 0x7f0909e4;

  /**
   * A digit sorts before any letter. So fragment, fragment1 and fragmentContainer run in that
   * order, at 0x09e4, 0x09e5 and 0x09e6.
   */
  public static final int fragment1 = 0x7f0909e5;

  public static final int fragmentContainer = 0x7f0909e6;

  public static final int fragmentContent = 0x7f0909e7;

  public static final int fragmentPublicMsg = 0x7f0909e8;

  public static final int fragmentPublicTeacher = 0x7f0909e9;

  public static final int fragmentTabs = 0x7f0909ea;

  public static final int fragment_container = 0x7f0909eb;

  public static final int fragment_container1 = 0x7f0909ec;

  public static final int fragment_container2 = 0x7f0909ed;

  public static final int fragment_container3 = 0x7f0909ee;

  public static final int fragment_container_view_tag = 0x7f0909ef;

  /**
   * This field follows fragment_container_view_tag because '_' is lower than 'a'.
   */
  public static final int fragmentaryStockRdobtn = 0x7f0909f0;

  public static final int fragmentlayout = 0x7f0909f1;

  public static final int frameContent = 0x7f0909f2;

  public static final int frameLayout = 0x7f0909f3;

  public static final int frameLayout2 = 0x7f0909f4;

  public static final int frameLayout3 = 0x7f0909f5;

  public static final int frame_layout = 0x7f0909f6;

  public static final int freeTips1 = 0x7f0909f7;

  public static final int freeTips2 = 0x7f0909f8;

  public static final int freeTips3 = 0x7f0909f9;

  public static final int freezeFund = 0x7f0909fa;

  public static final int freezeFundText = 0x7f0909fb;

  public static final int freezeText = 0x7f0909fc;

  public static final int friendContent = 0x7f0909fd;

  public static final int friendTitle = 0x7f0909fe;

  public static final int frost = 0x7f0909ff;

  /**
   * Going from frost at 0x09ff to this field at 0x0a00 carries into the next hex digit of the
   * entry, while the 0x7f09 prefix stays the same. The run ends at 0x0b22, well inside the 16-bit
   * entry range.
   */
  public static final int fullBtn2 = 0x7f090a00;

  public static final int fullBtnRTlayout = 0x7f090a01;

  public static final int fullImg = 0x7f090a02;

  public static final int fullImgTwo = 0x7f090a03;

  public static final int fullLayout = 0x7f090a04;

  public static final int fullPopupContainer = 0x7f090a05;

  public static final int fullScreenBtnLand = 0x7f090a06;

  public static final int fullScreenImg = 0x7f090a07;

  public static final int fullWebView = 0x7f090a08;

  public static final int fullscreen = 0x7f090a09;

  public static final int function1Layout = 0x7f090a0a;

  public static final int functionCardLayout = 0x7f090a0b;

  public static final int functionInfo = 0x7f090a0c;

  public static final int functionLayout = 0x7f090a0d;

  public static final int functionName = 0x7f090a0e;

  public static final int functionRecyclerView = 0x7f090a0f;

  /**
   * This field follows functionRecyclerView because the fourth letters differ and 'c' is lower
   * than 'd'. The digits 1 to 3 then group the fund1, fund2 and fund3 names ahead of uppercase
   * suffixes such as fundAmountValue.
   */
  public static final int fund1BgLayout = 0x7f090a10;

  public static final int fund1Img = 0x7f090a11;

  public static final int fund1Layout = 0x7f090a12;

  public static final int fund1Name = 0x7f090a13;

  public static final int fund1Rate = 0x7f090a14;

  public static final int fund1RateTag = 0x7f090a15;

  public static final int fund1RateTag2 = 0x7f090a16;

  public static final int fund1Tag = 0x7f090a17;

  /**
   * By the prefix rule, fund2 (0x0a18) sits right before fund2BgLayout (0x0a19), between the fund1
   * and fund2 groups.
   */
  public static final int fund2 = 0x7f090a18;

  public static final int fund2BgLayout = 0x7f090a19;

  public static final int fund2Img = 0x7f090a1a;

  public static final int fund2Layout = 0x7f090a1b;

  public static final int fund2Name = 0x7f090a1c;

  public static final int fund2Rate = 0x7f090a1d;

  public static final int fund2RateTag = 0x7f090a1e;

  public static final int fund2RateTag2 = 0x7f090a1f;

  public static final int fund2Tag = 0x7f090a20;

  public static final int fund3BgLayout = 0x7f090a21;

  public static final int fund3Img = 0x7f090a22;

  public static final int fund3Layout = 0x7f090a23;

  public static final int fund3Name = 0x7f090a24;

  public static final int fund3Rate = 0x7f090a25;

  public static final int fund3RateTag = 0x7f090a26;

  public static final int fund3RateTag2 = 0x7f090a27;

  public static final int fund3Tag = 0x7f090a28;

  public static final int fund4 = 0x7f090a29;

  /**
   * fund4 (0x0a29) and fund6 (0x0a2a) are adjacent even though no fund5 appears. The values follow
   * the names that exist, not the digits inside them.
   */
  public static final int fund6 = 0x7f090a2a;

  /**
   * 'A' (0x41) sorts after every digit, so this field comes after fund6 at 0x0a2b.
   */
  public static final int fundAmountValue = 0x7f090a2b;

  public static final int fundAssetLayout = 0x7f090a2c;

  public static final int fundBankLayout = 0x7f090a2d;

  public static final int fundCity = 0x7f090a2e;

  public static final int fundCode = 0x7f090a2f;

  public static final int fundCodeView = 0x7f090a30;

  public static final int fundCompanyIcon = 0x7f090a31;

  public static final int fundCompanyLayout = 0x7f090a32;

  public static final int fundCompanyName = 0x7f090a33;

  public static final int fundCompanyRecyclerView = 0x7f090a34;

  public static final int fundCompareInnerLayout = 0x7f090a35;

  public static final int fundCompareLayout = 0x7f090a36;

  public static final int fundContent = 0x7f090a37;

  public static final int fundCount = 0x7f090a38;

  public static final int fundCreateDate = 0x7f090a39;

  public static final int fundDate = 0x7f090a3a;

  public static final int fundDate1View = 0x7f090a3b;

  public static final int fundDateView = 0x7f090a3c;

  public static final int fundDayProfit = 0x7f090a3d;

  public static final int fundDetailsLayout = 0x7f090a3e;

  public static final int fundDot = 0x7f090a3f;

  public static final int fundF10Layout = 0x7f090a40;

  public static final int fundFee = 0x7f090a41;

  public static final int fundGroup = 0x7f090a42;

  public static final int fundGroupBottomLayout = 0x7f090a43;

  public static final int fundGroupCode = 0x7f090a44;

  public static final int fundGroupCompany = 0x7f090a45;

  public static final int fundGroupImg = 0x7f090a46;

  public static final int fundGroupInfo = 0x7f090a47;

  public static final int fundGroupInfoProvider = 0x7f090a48;

  public static final int fundGroupName = 0x7f090a49;

  public static final int fundGroupNetValue = 0x7f090a4a;

  public static final int fundGroupRecyclerView = 0x7f090a4b;

  public static final int fundGroupTag = 0x7f090a4c;

  public static final int fundGroupTagsLayout = 0x7f090a4d;

  public static final int fundGroupUpdownRate = 0x7f090a4e;

  public static final int fundGroupUpdownRatePercent = 0x7f090a4f;

  public static final int fundGroupUpdownRateTag = 0x7f090a50;

  public static final int fundGroupValuesLayout = 0x7f090a51;

  public static final int fundHolderLayout = 0x7f090a52;

  public static final int fundIcon = 0x7f090a53;

  public static final int fundImg = 0x7f090a54;

  public static final int fundInfoBtn = 0x7f090a55;

  public static final int fundInfoLayout = 0x7f090a56;

  public static final int fundInfoLine = 0x7f090a57;

  public static final int fundIntroduce = 0x7f090a58;

  public static final int fundItemLayout = 0x7f090a59;

  public static final int fundLayout = 0x7f090a5a;

  public static final int fundListRecyclerView = 0x7f090a5b;

  public static final int fundListTitleLayout = 0x7f090a5c;

  public static final int fundManageDate = 0x7f090a5d;

  public static final int fundManager = 0x7f090a5e;

  public static final int fundManagerCompany = 0x7f090a5f;

  public static final int fundManagerInfoLayout = 0x7f090a60;

  public static final int fundManagerLayout = 0x7f090a61;

  public static final int fundManagerName = 0x7f090a62;

  public static final int fundManagerTag = 0x7f090a63;

  public static final int fundMarketTag = 0x7f090a64;

  public static final int fundMerger = 0x7f090a65;

  public static final int fundName = 0x7f090a66;

  public static final int fundName1 = 0x7f090a67;

  public static final int fundName2 = 0x7f090a68;

  public static final int fundNameLayout = 0x7f090a69;

  public static final int fundNameTag = 0x7f090a6a;

  public static final int fundNameTag1 = 0x7f090a6b;

  public static final int fundNameTag2 = 0x7f090a6c;

  public static final int fundNameTitle = 0x7f090a6d;

  public static final int fundNoticeBtn = 0x7f090a6e;

  public static final int fundNoticeLayout = 0x7f090a6f;

  public static final int fundNoticeLine = 0x7f090a70;

  public static final int fundNum = 0x7f090a71;

  public static final int fundNumLayout = 0x7f090a72;

  public static final int fundNumTag = 0x7f090a73;

  public static final int fundPoolRecyclerView = 0x7f090a74;

  public static final int fundPositionBtn = 0x7f090a75;

  public static final int fundPositionLayout = 0x7f090a76;

  public static final int fundPositionLine = 0x7f090a77;

  public static final int fundPositionListLayout = 0x7f090a78;

  public static final int fundProfileLayout = 0x7f090a79;

  public static final int fundProfilesLayout = 0x7f090a7a;

  public static final int fundProfitRate = 0x7f090a7b;

  public static final int fundPurchase = 0x7f090a7c;

  public static final int fundRate = 0x7f090a7d;

  public static final int fundRateDesc = 0x7f090a7e;

  public static final int fundRateLayout = 0x7f090a7f;

  public static final int fundRateTip = 0x7f090a80;

  public static final int fundRecyclerView = 0x7f090a81;

  public static final int fundRedemption = 0x7f090a82;

  public static final int fundSellLayout = 0x7f090a83;

  public static final int fundSplit = 0x7f090a84;

  public static final int fundStartDate = 0x7f090a85;

  public static final int fundSubscribe = 0x7f090a86;

  public static final int fundTabContainer = 0x7f090a87;

  public static final int fundTag = 0x7f090a88;

  public static final int fundText = 0x7f090a89;

  public static final int fundTitle1 = 0x7f090a8a;

  public static final int fundTitle2 = 0x7f090a8b;

  public static final int fundTitle3 = 0x7f090a8c;

  public static final int fundTitleLayout = 0x7f090a8d;

  public static final int fundTopThreeLayout = 0x7f090a8e;

  public static final int fundTopThreeListLayout = 0x7f090a8f;

  public static final int fundTopThreeTitle = 0x7f090a90;

  public static final int fundTotal = 0x7f090a91;

  public static final int fundTotalInfosLayout = 0x7f090a92;

  public static final int fundType = 0x7f090a93;

  public static final int fundTypeLayout = 0x7f090a94;

  public static final int fundTypeName = 0x7f090a95;

  public static final int fundTypeTag = 0x7f090a96;

  public static final int fundTypeValue = 0x7f090a97;

  public static final int fundTypeView = 0x7f090a98;

  public static final int fundUpdownRate = 0x7f090a99;

  public static final int fundUpdownRateGroup = 0x7f090a9a;

  public static final int fundUpdownRateTag1 = 0x7f090a9b;

  public static final int fundUpdownRateTag2 = 0x7f090a9c;

  public static final int fundUpdownRateTip = 0x7f090a9d;

  public static final int fundValue = 0x7f090a9e;

  public static final int fundValueDate = 0x7f090a9f;

  public static final int fundValueType = 0x7f090aa0;

  public static final int fundView = 0x7f090aa1;

  public static final int fundYear = 0x7f090aa2;

  /**
   * This field follows fundYear because 'Y' (0x59) is lower than '_'. The same rule puts all fund_
   * names after every fundX name that has an uppercase X.
   */
  public static final int fund_bind_step_container1 = 0x7f090aa3;

  public static final int fund_bind_step_container2 = 0x7f090aa4;

  public static final int fund_bind_step_container3 = 0x7f090aa5;

  public static final int fund_detail_tv = 0x7f090aa6;

  public static final int fund_hot_title = 0x7f090aa7;

  public static final int fund_hot_title_layout = 0x7f090aa8;

  public static final int fund_in_container = 0x7f090aa9;

  public static final int fund_info_container = 0x7f090aaa;

  public static final int fund_layout = 0x7f090aab;

  public static final int fund_left_layout = 0x7f090aac;

  public static final int fund_list2_title1 = 0x7f090aad;

  public static final int fund_list2_title2 = 0x7f090aae;

  public static final int fund_list2_title3 = 0x7f090aaf;

  /**
   * Both fund_list_ and fund_list2_ names share the prefix fund_list. Since '2' (0x32) sorts
   * before '_', the fund_list2_ names take 0x0aad through 0x0aaf, and this one follows at 0x0ab0.
   */
  public static final int fund_list_title1 = 0x7f090ab0;

  public static final int fund_list_title2 = 0x7f090ab1;

  public static final int fund_list_title3 = 0x7f090ab2;

  public static final int fund_list_title_layout = 0x7f090ab3;

  public static final int fund_money = 0x7f090ab4;

  public static final int fund_money_count = 0x7f090ab5;

  public static final int fund_name = 0x7f090ab6;

  public static final int fund_operate_container = 0x7f090ab7;

  public static final int fund_out_container = 0x7f090ab8;

  public static final int fund_portfolio1 = 0x7f090ab9;

  public static final int fund_portfolio2 = 0x7f090aba;

  public static final int fund_portfolio_iv = 0x7f090abb;

  public static final int fund_submit = 0x7f090abc;

  public static final int fund_tab = 0x7f090abd;

  public static final int fund_tag_container = 0x7f090abe;

  public static final int fund_time = 0x7f090abf;

  public static final int fund_title = 0x7f090ac0;

  public static final int fund_titleBackBtn = 0x7f090ac1;

  public static final int fund_titleShareBtn = 0x7f090ac2;

  public static final int fund_titleShareBtn2 = 0x7f090ac3;

  public static final int fund_title_container = 0x7f090ac4;

  public static final int fund_title_layout = 0x7f090ac5;

  public static final int fund_top_divider = 0x7f090ac6;

  public static final int fund_unite_title_layout = 0x7f090ac7;

  /**
   * This name and fundCode differ only in case, so they are separate fields with separate values:
   * fundCode is 0x7f090a2f and this field is 0x7f090ac8. The field sits after the fund_ names
   * because '_' sorts before 'c'.
   */
  public static final int fundcode = 0x7f090ac8;

  public static final int fundctionFirstLayout = 0x7f090ac9;

  public static final int fundgroupDividerLine = 0x7f090aca;

  public static final int fundhsLayout = 0x7f090acb;

  public static final int fundinfoListLayout = 0x7f090acc;

  public static final int fundsDeatilsLayout = 0x7f090acd;

  public static final int fundsLayout = 0x7f090ace;

  /**
   * This field comes after fundsLayout because the fourth letters differ and 'd' is lower than
   * 's'. It closes the fun names at 0x0acf and 0x0ad0, before gender at 0x0ad1.
   */
  public static final int funs_num = 0x7f090acf;

  public static final int funs_num2 = 0x7f090ad0;

  public static final int gender = 0x7f090ad1;

  public static final int geniusAiLayout = 0x7f090ad2;

  public static final int geniusImg = 0x7f090ad3;

  public static final int geniusLayout = 0x7f090ad4;

  public static final int geniusListLayout = 0x7f090ad5;

  public static final int geniusName = 0x7f090ad6;

  public static final int geniusPushBtn = 0x7f090ad7;

  public static final int geniusSearchBtn = 0x7f090ad8;

  public static final int geniusSearchLayout = 0x7f090ad9;

  public static final int geniusSortLayout = 0x7f090ada;

  public static final int geniusSubmitBtn = 0x7f090adb;

  public static final int geniusTitleCenterTxt = 0x7f090adc;

  public static final int geniusTitleLayout = 0x7f090add;

  public static final int geniusTitleName = 0x7f090ade;

  public static final int geniusTopicImg = 0x7f090adf;

  public static final int genius_content_layout = 0x7f090ae0;

  public static final int genius_desc = 0x7f090ae1;

  public static final int genius_gridview = 0x7f090ae2;

  public static final int genius_img = 0x7f090ae3;

  public static final int genius_img_left = 0x7f090ae4;

  public static final int genius_layout = 0x7f090ae5;

  public static final int genius_layout_title_tv = 0x7f090ae6;

  public static final int genius_listview = 0x7f090ae7;

  public static final int genius_name = 0x7f090ae8;

  public static final int genius_name2 = 0x7f090ae9;

  public static final int genius_pic = 0x7f090aea;

  public static final int genius_title = 0x7f090aeb;

  public static final int genius_title_layout = 0x7f090aec;

  /**
   * This field follows genius_title_layout because the third letters differ and 'n' is lower than
   * 't'.
   */
  public static final int getAllMoney = 0x7f090aed;

  public static final int getBtn = 0x7f090aee;

  public static final int getCode = 0x7f090aef;

  public static final int getCodeAgainBtn = 0x7f090af0;

  public static final int getCodeBtn = 0x7f090af1;

  public static final int getCodeText = 0x7f090af2;

  public static final int getDKBtn = 0x7f090af3;

  public static final int getGoldStockBtn = 0x7f090af4;

  public static final int getGoldStockLayout = 0x7f090af5;

  public static final int getGoldStockView = 0x7f090af6;

  public static final int getOpenCardPhoneCodeBtn = 0x7f090af7;

  public static final int getSuccessIcon = 0x7f090af8;

  /**
   * This field follows getSuccessIcon because 'S' sorts before '_', which gives it 0x0af9.
   * ghost_view follows at 0x0afa because 'e' is lower than 'h'.
   */
  public static final int get_verify_code = 0x7f090af9;

  public static final int ghost_view = 0x7f090afa;

  public static final int ghost_view_holder = 0x7f090afb;

  public static final int givePositionListLlayout = 0x7f090afc;

  public static final int givePositionListView = 0x7f090afd;

  public static final int givePositionRecyclerView = 0x7f090afe;

  public static final int giveText = 0x7f090aff;

  public static final int glide_custom_view_target_tag = 0x7f090b00;

  public static final int globlaImg = 0x7f090b01;

  /**
   * This field follows globlaImg because the second letters differ and 'l' is lower than 'o'.
   */
  public static final int goBankCardLimitList = 0x7f090b02;

  public static final int goBtn = 0x7f090b03;

  public static final int goDetailsBtn = 0x7f090b04;

  public static final int goFundDetails = 0x7f090b05;

  public static final int goHistorySchedule = 0x7f090b06;

  public static final int goManagement = 0x7f090b07;

  public static final int goMoreArticle = 0x7f090b08;

  public static final int goMoreVideo = 0x7f090b09;

  public static final int goMyInvestmentBtn = 0x7f090b0a;

  public static final int goPlanDetailsBtn = 0x7f090b0b;

  public static final int goPlanDetailsLayout = 0x7f090b0c;

  public static final int goPushLayout = 0x7f090b0d;

  public static final int goSearchBtn = 0x7f090b0e;

  /**
   * This field comes after goSearchBtn because 'S' sorts before '_'. The go_ names fill 0x0b0f
   * through 0x0b22.
   */
  public static final int go_back = 0x7f090b0f;

  public static final int go_base1 = 0x7f090b10;

  public static final int go_base2 = 0x7f090b11;

  public static final int go_base3 = 0x7f090b12;

  public static final int go_bottom = 0x7f090b13;

  public static final int go_bottom_layout = 0x7f090b14;

  public static final int go_bottom_more = 0x7f090b15;

  public static final int go_btn = 0x7f090b16;

  public static final int go_buy = 0x7f090b17;

  public static final int go_buy_in = 0x7f090b18;

  public static final int go_data_analyze = 0x7f090b19;

  public static final int go_history = 0x7f090b1a;

  public static final int go_hope_record = 0x7f090b1b;

  public static final int go_msg = 0x7f090b1c;

  public static final int go_question = 0x7f090b1d;

  public static final int go_record_show = 0x7f090b1e;

  /**
   * The prefix rule puts go_record_show (0x0b1e) directly before this field at 0x0b1f.
   */
  public static final int go_record_show0 = 0x7f090b1f;

  public static final int go_schedule = 0x7f090b20;

  public static final int go_search = 0x7f090b21;

  /**
   * Last field of the run: 0x0950 + 466 = 0x0b22. That gives 467 consecutive ids from financingTip
   * through here.
   */
  public static final int go_stock1 = 0x7f090b22;

}
