/*
 * Gives each named view id a fixed int value so that other code can name a layout element by a
 * constant instead of a bare number. The class has only public static final int fields, with no
 * methods and no mutable state, so nothing needs to be called in any order and every value is
 * fixed at compile time. Field names run in character-code order, and the values rise by exactly
 * one from each line to the next, covering 466 fields from 0x7f091dd4 through 0x7f091fa5. The
 * position of a name in that sorted list alone sets its value.
 */
package com.talrevel.stock;

// This file shows one part of the generated resource-id constants class. This part holds the
// view id values whose names run from "titleClosePageBtn" through "transferin_edt_bankpwd", such
// as title bars, top sections, topic lists, trade panels and transfer screens.
public final class R$id {

	/**
	 * This is the first and smallest value here. Each later field is one higher than the line
	 * above it, so a field N places below this one holds 0x7f091dd4 + N. For example, titleFlag is
	 * seven places down and holds 0x7f091ddb.
	 */
	public static final int titleClosePageBtn = 0x7f091dd4;
	/**
	 * titleDivider comes before titleDividerNoCustom because a name that is a prefix of another
	 * sorts first. The two fields still hold different values, 0x7f091dd5 and 0x7f091dd6.
	 */
	public static final int titleDivider = 0x7f091dd5;
	public static final int titleDividerNoCustom = 0x7f091dd6;
	public static final int titleDownImg = 0x7f091dd7;
	public static final int titleEditRecyclerView = 0x7f091dd8;
	public static final int titleEndShadow = 0x7f091dd9;
	public static final int titleEndShadow1 = 0x7f091dda;
	public static final int titleFlag = 0x7f091ddb;
	public static final int titleFollow = 0x7f091ddc;
	public static final int titleGeniusRankGroup = 0x7f091ddd;
	/**
	 * titleGroup is its own constant, 0x7f091dde. Its value has no link to titleGeniusRankGroup
	 * just above it, beyond being one higher because of sort order.
	 */
	public static final int titleGroup = 0x7f091dde;
	public static final int titleIconBg = 0x7f091ddf;
	public static final int titleImg = 0x7f091de0;
	public static final int titleInformBtn = 0x7f091de1;
	public static final int titleInformImg = 0x7f091de2;
	public static final int titleItemLayout = 0x7f091de3;
	/**
	 * titleLayout (0x7f091de4) and title_layout further down (0x7f091e22) are two distinct ids, 62
	 * apart. Code that uses one where the other is meant refers to a different element, even
	 * though the names differ only in case and underscore.
	 */
	public static final int titleLayout = 0x7f091de4;
	public static final int titleLeftLayout = 0x7f091de5;
	public static final int titleLeftText = 0x7f091de6;
	public static final int titleLine = 0x7f091de7;
	public static final int titleMessageImg = 0x7f091de8;
	public static final int titleMoreBtn = 0x7f091de9;
	public static final int titleMoreImg = 0x7f091dea;
	public static final int titleName = 0x7f091deb;
	public static final int titleNameLayout = 0x7f091dec;
	public static final int titleNameView = 0x7f091ded;
	public static final int titlePhoneBtn = 0x7f091dee;
	/**
	 * titlePrice and titlePriceLayout are consecutive (0x7f091def, 0x7f091df0). Only alphabetical
	 * order places them together; the values do not encode any parent and child relation.
	 */
	public static final int titlePrice = 0x7f091def;
	public static final int titlePriceLayout = 0x7f091df0;
	public static final int titleQuoteDownImg = 0x7f091df1;
	public static final int titleRefreshBtn = 0x7f091df2;
	public static final int titleReplyBtn = 0x7f091df3;
	public static final int titleRightBtn = 0x7f091df4;
	public static final int titleRightImg = 0x7f091df5;
	public static final int titleRightName = 0x7f091df6;
	public static final int titleRules = 0x7f091df7;
	public static final int titleRv = 0x7f091df8;
	public static final int titleSearchBtn = 0x7f091df9;
	public static final int titleSearchBtnImg = 0x7f091dfa;
	public static final int titleSettingBtn = 0x7f091dfb;
	public static final int titleShareBtn = 0x7f091dfc;
	public static final int titleShareImg = 0x7f091dfd;
	public static final int titleStockCode = 0x7f091dfe;
	public static final int titleStockInfo = 0x7f091dff;
	/**
	 * The step from titleStockInfo at 0x7f091dff to titleStockLayout at 0x7f091e00 carries into
	 * the next hex digit with no gap. The one-per-line rule holds across digit boundaries as well.
	 */
	public static final int titleStockLayout = 0x7f091e00;
	public static final int titleStockName = 0x7f091e01;
	public static final int titleStockTypeImg = 0x7f091e02;
	public static final int titleStockTypeTxt = 0x7f091e03;
	/**
	 * titleTag1 to titleTag4 are four separate constants holding 0x7f091e04 to 0x7f091e07. The
	 * digit is part of each name, and the class has no array or index that groups them.
	 */
	public static final int titleTag1 = 0x7f091e04;
	public static final int titleTag2 = 0x7f091e05;
	public static final int titleTag3 = 0x7f091e06;
	public static final int titleTag4 = 0x7f091e07;
	public static final int titleText = 0x7f091e08;
	public static final int titleTips = 0x7f091e09;
	public static final int titleTv = 0x7f091e0a;
	public static final int titleUpDown = 0x7f091e0b;
	public static final int titleUpDownRate = 0x7f091e0c;
	public static final int titleUserName = 0x7f091e0d;
	public static final int titleView = 0x7f091e0e;
	public static final int titleViewLlayout = 0x7f091e0f;
	public static final int titleWeChatBtn = 0x7f091e10;
	/**
	 * title_back_btn follows titleWeChatBtn because '_' (95) sorts after every uppercase letter
	 * (65 to 90) and before every lowercase one (97 to 122). For the same reason, all title_ names
	 * come before titlebarLayout.
	 */
	public static final int title_back_btn = 0x7f091e11;
	public static final int title_back_img = 0x7f091e12;
	public static final int title_bg_layout = 0x7f091e13;
	public static final int title_blank = 0x7f091e14;
	public static final int title_bottom_line = 0x7f091e15;
	public static final int title_column = 0x7f091e16;
	/**
	 * title_column_Three sorts ahead of title_column_one and title_column_two because uppercase
	 * 'T' has a lower code than lowercase 'o' and 't'. Its value, 0x7f091e17, is therefore the
	 * smallest of the three.
	 */
	public static final int title_column_Three = 0x7f091e17;
	public static final int title_column_one = 0x7f091e18;
	public static final int title_column_two = 0x7f091e19;
	public static final int title_container = 0x7f091e1a;
	/**
	 * title_container0 is one above title_container (0x7f091e1b versus 0x7f091e1a). The trailing
	 * digit is part of the name and does not act as an index.
	 */
	public static final int title_container0 = 0x7f091e1b;
	public static final int title_first = 0x7f091e1c;
	public static final int title_fourth = 0x7f091e1d;
	public static final int title_fund_code = 0x7f091e1e;
	public static final int title_fund_name = 0x7f091e1f;
	public static final int title_info_center_layout = 0x7f091e20;
	public static final int title_info_redDot = 0x7f091e21;
	/**
	 * title_layout is the underscore counterpart of titleLayout. The two share nothing but
	 * spelling, and 0x7f091e22 is a separate id.
	 */
	public static final int title_layout = 0x7f091e22;
	public static final int title_line = 0x7f091e23;
	public static final int title_more_btn = 0x7f091e24;
	public static final int title_more_img = 0x7f091e25;
	public static final int title_name = 0x7f091e26;
	public static final int title_operate = 0x7f091e27;
	public static final int title_predict = 0x7f091e28;
	public static final int title_profit = 0x7f091e29;
	public static final int title_profit_layout = 0x7f091e2a;
	public static final int title_profit_rate = 0x7f091e2b;
	public static final int title_red_txt = 0x7f091e2c;
	public static final int title_red_txt3 = 0x7f091e2d;
	public static final int title_search_hint_tv = 0x7f091e2e;
	public static final int title_search_iv = 0x7f091e2f;
	public static final int title_search_tv_layout = 0x7f091e30;
	public static final int title_second = 0x7f091e31;
	public static final int title_space_line = 0x7f091e32;
	public static final int title_status = 0x7f091e33;
	public static final int title_tag = 0x7f091e34;
	public static final int title_template = 0x7f091e35;
	public static final int title_third = 0x7f091e36;
	public static final int title_tv = 0x7f091e37;
	/**
	 * The titlebar names start here, after every title_ and titleX name. 'b' (98) sorts after both
	 * uppercase letters and '_', which moves this block past the entire title_ run.
	 */
	public static final int titlebarLayout = 0x7f091e38;
	public static final int titlebar_back = 0x7f091e39;
	public static final int titlebar_home = 0x7f091e3a;
	public static final int titlebar_innerback = 0x7f091e3b;
	/**
	 * titlebar_innerback0 is one above titlebar_innerback. As with title_container0, the digit
	 * only extends the name.
	 */
	public static final int titlebar_innerback0 = 0x7f091e3c;
	public static final int titlebar_innerhelp = 0x7f091e3d;
	public static final int titlebar_innerright = 0x7f091e3e;
	public static final int titlebar_innershare = 0x7f091e3f;
	public static final int titlebar_search = 0x7f091e40;
	public static final int titlebar_share = 0x7f091e41;
	public static final int titlebar_title = 0x7f091e42;
	public static final int titlefinishBtn = 0x7f091e43;
	/**
	 * tl_br sits between titlefinishBtn and toBank only because of name order: 'l' falls between
	 * 'i' and 'o'. Its value is 0x7f091e44.
	 */
	public static final int tl_br = 0x7f091e44;
	public static final int toBank = 0x7f091e45;
	public static final int toBroker = 0x7f091e46;
	/**
	 * to_buy_btn and to_settings_btn come after toBank and toBroker because '_' sorts after
	 * uppercase 'B'. They still come before toastLayout, whose third character 'a' has a higher
	 * code than '_'.
	 */
	public static final int to_buy_btn = 0x7f091e47;
	public static final int to_settings_btn = 0x7f091e48;
	public static final int toastLayout = 0x7f091e49;
	public static final int toast_msg = 0x7f091e4a;
	public static final int toast_msg_bonus = 0x7f091e4b;
	public static final int todayFeatured = 0x7f091e4c;
	public static final int todayUpRate = 0x7f091e4d;
	public static final int today_stock_describe = 0x7f091e4e;
	public static final int today_stock_name = 0x7f091e4f;
	public static final int today_stock_updown_rate = 0x7f091e50;
	public static final int today_stock_updown_rate_lable = 0x7f091e51;
	public static final int today_valid = 0x7f091e52;
	/**
	 * today_valid_radio_CFS comes right after today_valid because a name that extends another
	 * sorts after it. The uppercase suffix is kept exactly as written in the name.
	 */
	public static final int today_valid_radio_CFS = 0x7f091e53;
	public static final int toggle = 0x7f091e54;
	/**
	 * Like every field here, toolbar is a static final int with a constant initializer, so Java
	 * copies its value into each class that reads it at compile time. A changed value reaches
	 * those classes only when they are recompiled. The same property lets these fields serve as
	 * switch case labels.
	 */
	public static final int toolbar = 0x7f091e55;
	public static final int toolbarBackImg = 0x7f091e56;
	public static final int toolbarFind = 0x7f091e57;
	public static final int toolbarInsert = 0x7f091e58;
	public static final int toolbarLayout = 0x7f091e59;
	public static final int toolbarPerson = 0x7f091e5a;
	public static final int toolbarPersonLayout = 0x7f091e5b;
	public static final int toolbarScrollGroup = 0x7f091e5c;
	public static final int toolbar_re = 0x7f091e5d;
	public static final int toolsRecyclerView = 0x7f091e5e;
	public static final int toolsText = 0x7f091e5f;
	/**
	 * top is a single-word name and starts the top block at 0x7f091e60. Every topX and top_ name
	 * that follows sorts after it because it is their prefix.
	 */
	public static final int top = 0x7f091e60;
	public static final int topArrow = 0x7f091e61;
	public static final int topBannerView = 0x7f091e62;
	/**
	 * topBckgroudFlayout is spelled as it stands, and any reference must match that exact
	 * spelling. Its value is 0x7f091e63.
	 */
	public static final int topBckgroudFlayout = 0x7f091e63;
	public static final int topBg = 0x7f091e64;
	public static final int topBigBg = 0x7f091e65;
	public static final int topBtn = 0x7f091e66;
	public static final int topDivider = 0x7f091e67;
	public static final int topDivider1 = 0x7f091e68;
	public static final int topDivider2 = 0x7f091e69;
	public static final int topDivider2Line = 0x7f091e6a;
	public static final int topDividerLine = 0x7f091e6b;
	public static final int topDividerLine1 = 0x7f091e6c;
	public static final int topDividerLine2 = 0x7f091e6d;
	public static final int topHotLayout = 0x7f091e6e;
	public static final int topImage = 0x7f091e6f;
	public static final int topImg = 0x7f091e70;
	public static final int topInfoLayout = 0x7f091e71;
	public static final int topLayout = 0x7f091e72;
	public static final int topLeftLayout = 0x7f091e73;
	/**
	 * topLine (0x7f091e74) and top_line (0x7f091e9a) are different ids, 38 apart. Passing one in
	 * place of the other points at a different element.
	 */
	public static final int topLine = 0x7f091e74;
	public static final int topLine1 = 0x7f091e75;
	public static final int topLine2 = 0x7f091e76;
	public static final int topLine3 = 0x7f091e77;
	public static final int topLineView = 0x7f091e78;
	public static final int topLlayout = 0x7f091e79;
	public static final int topPanel = 0x7f091e7a;
	public static final int topRalayout = 0x7f091e7b;
	public static final int topShape = 0x7f091e7c;
	public static final int topSpace = 0x7f091e7d;
	public static final int topSpaceView = 0x7f091e7e;
	public static final int topStepLayout = 0x7f091e7f;
	public static final int topTabLayout = 0x7f091e80;
	public static final int topText = 0x7f091e81;
	public static final int topTextLayout = 0x7f091e82;
	/**
	 * topTimeLine and top_time_view are unrelated constants despite similar names. They hold
	 * 0x7f091e83 and 0x7f091e9e.
	 */
	public static final int topTimeLine = 0x7f091e83;
	public static final int topTitleLayout = 0x7f091e84;
	public static final int topToolbarView = 0x7f091e85;
	public static final int topTradeTitleLayout = 0x7f091e86;
	public static final int topTypeLayout = 0x7f091e87;
	public static final int topUPLlayout = 0x7f091e88;
	public static final int topUp = 0x7f091e89;
	public static final int topValue = 0x7f091e8a;
	public static final int topValueTip = 0x7f091e8b;
	public static final int topView = 0x7f091e8c;
	public static final int topWarnImg = 0x7f091e8d;
	public static final int topWarnText = 0x7f091e8e;
	/**
	 * top_all_info_llayout begins the top_ names. '_' sorts after all the uppercase second words,
	 * such as topWarnText just above, and before lowercase continuations.
	 */
	public static final int top_all_info_llayout = 0x7f091e8f;
	public static final int top_banner = 0x7f091e90;
	public static final int top_bg = 0x7f091e91;
	public static final int top_bottom = 0x7f091e92;
	public static final int top_detail_arrow = 0x7f091e93;
	public static final int top_detail_view = 0x7f091e94;
	public static final int top_expandable_financing = 0x7f091e95;
	public static final int top_icon = 0x7f091e96;
	public static final int top_img = 0x7f091e97;
	public static final int top_info_layout = 0x7f091e98;
	public static final int top_info_llayout = 0x7f091e99;
	public static final int top_line = 0x7f091e9a;
	public static final int top_llayout = 0x7f091e9b;
	public static final int top_price_tag = 0x7f091e9c;
	public static final int top_rlayout = 0x7f091e9d;
	public static final int top_time_view = 0x7f091e9e;
	public static final int top_title = 0x7f091e9f;
	/**
	 * top_top_txt_text precedes top_txt_text because, after the shared "top_t", 'o' (111) has a
	 * lower code than 'x' (120). That puts it at 0x7f091ea0, one below top_txt_text.
	 */
	public static final int top_top_txt_text = 0x7f091ea0;
	public static final int top_txt_text = 0x7f091ea1;
	/**
	 * top_unfold_layout_row_2 and top_unfold_layout_row_3 are consecutive, 0x7f091ea2 and
	 * 0x7f091ea3. No row_1 field appears among these names.
	 */
	public static final int top_unfold_layout_row_2 = 0x7f091ea2;
	public static final int top_unfold_layout_row_3 = 0x7f091ea3;
	public static final int top_unfold_llayout = 0x7f091ea4;
	public static final int top_updownrate_tag = 0x7f091ea5;
	/**
	 * The topic names come after all top_ names because 'i' (105) sorts after '_' (95) at the
	 * fourth character. The topic block starts at 0x7f091ea6.
	 */
	public static final int topicBadBtn = 0x7f091ea6;
	public static final int topicBadNum = 0x7f091ea7;
	public static final int topicCollectBtn = 0x7f091ea8;
	public static final int topicCollectImg = 0x7f091ea9;
	public static final int topicContent = 0x7f091eaa;
	public static final int topicGoodBtn = 0x7f091eab;
	public static final int topicGoodImg = 0x7f091eac;
	public static final int topicGoodNum = 0x7f091ead;
	public static final int topicHeaderLayout = 0x7f091eae;
	public static final int topicImg = 0x7f091eaf;
	public static final int topicImgItem = 0x7f091eb0;
	public static final int topicImgLayout = 0x7f091eb1;
	public static final int topicLayout = 0x7f091eb2;
	public static final int topicLine = 0x7f091eb3;
	public static final int topicListLayout = 0x7f091eb4;
	public static final int topicMainLayout = 0x7f091eb5;
	public static final int topicNumLayout = 0x7f091eb6;
	public static final int topicPageBtn = 0x7f091eb7;
	public static final int topicReplyBtn = 0x7f091eb8;
	public static final int topicReplyContent = 0x7f091eb9;
	public static final int topicReplyImg = 0x7f091eba;
	public static final int topicReplyNum = 0x7f091ebb;
	public static final int topicSign = 0x7f091ebc;
	public static final int topicSignTop = 0x7f091ebd;
	public static final int topicSpecialLayout = 0x7f091ebe;
	public static final int topicSrcContent = 0x7f091ebf;
	public static final int topicTag = 0x7f091ec0;
	public static final int topicText = 0x7f091ec1;
	public static final int topicTime = 0x7f091ec2;
	public static final int topicTitle = 0x7f091ec3;
	public static final int topicTitleLayout = 0x7f091ec4;
	public static final int topicTitleTop = 0x7f091ec5;
	public static final int topicType = 0x7f091ec6;
	public static final int topicTypeGroup = 0x7f091ec7;
	public static final int topicUserName = 0x7f091ec8;
	/**
	 * The total names follow the topic block because "tota" sorts after "topi", since 't' is
	 * greater than 'p'. totalAssetValue is 0x7f091ec9.
	 */
	public static final int totalAssetValue = 0x7f091ec9;
	public static final int totalDepositText = 0x7f091eca;
	public static final int totalFee = 0x7f091ecb;
	public static final int totalFeeTag = 0x7f091ecc;
	public static final int totalMarketTxt = 0x7f091ecd;
	public static final int totalMarketValue = 0x7f091ece;
	public static final int totalNumTag = 0x7f091ecf;
	public static final int totalPay = 0x7f091ed0;
	public static final int totalPayTip = 0x7f091ed1;
	public static final int totalPrice = 0x7f091ed2;
	public static final int totalProfit = 0x7f091ed3;
	public static final int totalProfitRate = 0x7f091ed4;
	public static final int totalProfitRateTag = 0x7f091ed5;
	public static final int totalProfitTag = 0x7f091ed6;
	public static final int totalPzMoney = 0x7f091ed7;
	public static final int totalPzMoneyTip = 0x7f091ed8;
	public static final int totalShares = 0x7f091ed9;
	public static final int totalSumTag = 0x7f091eda;
	public static final int totalValue = 0x7f091edb;
	public static final int totalValueLayout = 0x7f091edc;
	public static final int totalValueTag = 0x7f091edd;
	public static final int totalValueTitle = 0x7f091ede;
	/**
	 * total_assets_tv starts the underscore total names after totalValueTitle. The same uppercase,
	 * then '_', then lowercase order applies here.
	 */
	public static final int total_assets_tv = 0x7f091edf;
	public static final int total_profit_layout = 0x7f091ee0;
	public static final int total_progress = 0x7f091ee1;
	public static final int total_rate_lable = 0x7f091ee2;
	public static final int total_rate_value = 0x7f091ee3;
	public static final int total_time = 0x7f091ee4;
	public static final int touchDate = 0x7f091ee5;
	public static final int touchIndexBg = 0x7f091ee6;
	/**
	 * touch_UpDownRate sorts before touch_average_price because uppercase 'U' is below lowercase
	 * 'a'. For that reason it is not grouped with the other lowercase touch_ names that follow.
	 */
	public static final int touch_UpDownRate = 0x7f091ee7;
	public static final int touch_UpDownRate_title = 0x7f091ee8;
	public static final int touch_average_price = 0x7f091ee9;
	public static final int touch_average_price_title = 0x7f091eea;
	public static final int touch_minimum_price = 0x7f091eeb;
	public static final int touch_minimum_price_title = 0x7f091eec;
	public static final int touch_outside = 0x7f091eed;
	/**
	 * touch_preclosepx_title comes before touch_preclosepx_txt because 'i' is below 'x'. In this
	 * pair the title field is therefore the lower value, 0x7f091eee.
	 */
	public static final int touch_preclosepx_title = 0x7f091eee;
	public static final int touch_preclosepx_txt = 0x7f091eef;
	public static final int touch_price = 0x7f091ef0;
	public static final int touch_price_title = 0x7f091ef1;
	public static final int touch_time = 0x7f091ef2;
	public static final int touch_turnover = 0x7f091ef3;
	public static final int touch_turnover_title = 0x7f091ef4;
	public static final int touch_two_llayout = 0x7f091ef5;
	/**
	 * tr_bl precedes trade because '_' sorts before 'a' at the third character. Its value is
	 * 0x7f091ef6.
	 */
	public static final int tr_bl = 0x7f091ef6;
	public static final int trade = 0x7f091ef7;
	public static final int tradeAccount = 0x7f091ef8;
	public static final int tradeBtn = 0x7f091ef9;
	public static final int tradeBtnText = 0x7f091efa;
	/**
	 * The Buy, Cancel, Position, Search and Sell names each come as a Btn, Line and Text trio. The
	 * trios are consecutive only because the suffixes sort in that order. tradeBuyBtn is
	 * 0x7f091efb and tradeBuyText is 0x7f091efd.
	 */
	public static final int tradeBuyBtn = 0x7f091efb;
	public static final int tradeBuyLine = 0x7f091efc;
	public static final int tradeBuyText = 0x7f091efd;
	public static final int tradeCancelBtn = 0x7f091efe;
	public static final int tradeCancelLine = 0x7f091eff;
	public static final int tradeCancelText = 0x7f091f00;
	public static final int tradeContent = 0x7f091f01;
	public static final int tradeCurrency = 0x7f091f02;
	public static final int tradeDetailsLayout = 0x7f091f03;
	public static final int tradeDetailsRecyclerView = 0x7f091f04;
	public static final int tradeEntrustHistory = 0x7f091f05;
	public static final int tradeFinishHistory = 0x7f091f06;
	public static final int tradeHistory = 0x7f091f07;
	public static final int tradeHistoryLayout = 0x7f091f08;
	public static final int tradeInfo = 0x7f091f09;
	public static final int tradeInfoLayout = 0x7f091f0a;
	public static final int tradeInfoRecyclerView = 0x7f091f0b;
	public static final int tradeLabelTv = 0x7f091f0c;
	public static final int tradeLayout = 0x7f091f0d;
	public static final int tradeLine = 0x7f091f0e;
	public static final int tradeListLayout = 0x7f091f0f;
	public static final int tradeListView = 0x7f091f10;
	public static final int tradeName = 0x7f091f11;
	public static final int tradeNum = 0x7f091f12;
	public static final int tradeNumLayout = 0x7f091f13;
	public static final int tradePositionBtn = 0x7f091f14;
	public static final int tradePositionLine = 0x7f091f15;
	public static final int tradePositionText = 0x7f091f16;
	public static final int tradePrice = 0x7f091f17;
	public static final int tradePushSignBtn = 0x7f091f18;
	public static final int tradeRecordBtn = 0x7f091f19;
	public static final int tradeRlayout = 0x7f091f1a;
	/**
	 * tradeRow1 through tradeRow4 hold 0x7f091f1b to 0x7f091f1e. They are four independent
	 * constants, not entries of a table.
	 */
	public static final int tradeRow1 = 0x7f091f1b;
	public static final int tradeRow2 = 0x7f091f1c;
	public static final int tradeRow3 = 0x7f091f1d;
	public static final int tradeRow4 = 0x7f091f1e;
	public static final int tradeRules = 0x7f091f1f;
	public static final int tradeSearchBtn = 0x7f091f20;
	public static final int tradeSearchLine = 0x7f091f21;
	public static final int tradeSearchText = 0x7f091f22;
	public static final int tradeSellBtn = 0x7f091f23;
	public static final int tradeSellLine = 0x7f091f24;
	public static final int tradeSellSum = 0x7f091f25;
	public static final int tradeSellText = 0x7f091f26;
	public static final int tradeShareLayout = 0x7f091f27;
	public static final int tradeSignBtn = 0x7f091f28;
	public static final int tradeState = 0x7f091f29;
	/**
	 * tradeStatueImg and tradeStatus are separate ids, 0x7f091f2a and 0x7f091f2b. A reference has
	 * to use the exact name it means.
	 */
	public static final int tradeStatueImg = 0x7f091f2a;
	public static final int tradeStatus = 0x7f091f2b;
	public static final int tradeStatusLayout = 0x7f091f2c;
	public static final int tradeStatusText = 0x7f091f2d;
	public static final int tradeSum = 0x7f091f2e;
	public static final int tradeTabRecyclerView = 0x7f091f2f;
	public static final int tradeText = 0x7f091f30;
	public static final int tradeTime = 0x7f091f31;
	public static final int tradeTimeLayout = 0x7f091f32;
	public static final int tradeTimeText = 0x7f091f33;
	public static final int tradeTips = 0x7f091f34;
	public static final int tradeTitle = 0x7f091f35;
	public static final int tradeTitleLayout = 0x7f091f36;
	public static final int tradeTotal = 0x7f091f37;
	public static final int tradeType = 0x7f091f38;
	public static final int tradeTypeTag = 0x7f091f39;
	public static final int tradeTypeTitle = 0x7f091f3a;
	public static final int tradeTypeTv = 0x7f091f3b;
	public static final int tradeTypeValueTitle = 0x7f091f3c;
	public static final int tradeValue = 0x7f091f3d;
	public static final int tradeValueText = 0x7f091f3e;
	public static final int tradeVol = 0x7f091f3f;
	public static final int tradeWebView = 0x7f091f40;
	public static final int trade_account_id = 0x7f091f41;
	public static final int trade_ad_img = 0x7f091f42;
	/**
	 * trade_btn (0x7f091f43) differs from tradeBtn (0x7f091ef9), and trade_name and trade_time
	 * likewise differ from tradeName and tradeTime. The underscore forms are always distinct
	 * fields.
	 */
	public static final int trade_btn = 0x7f091f43;
	public static final int trade_buy = 0x7f091f44;
	public static final int trade_buy_text = 0x7f091f45;
	public static final int trade_desc = 0x7f091f46;
	public static final int trade_detail_btn = 0x7f091f47;
	public static final int trade_detail_down_btn = 0x7f091f48;
	public static final int trade_detail_up_btn = 0x7f091f49;
	public static final int trade_line = 0x7f091f4a;
	public static final int trade_name = 0x7f091f4b;
	public static final int trade_num = 0x7f091f4c;
	public static final int trade_parent_name = 0x7f091f4d;
	public static final int trade_rate = 0x7f091f4e;
	public static final int trade_sell = 0x7f091f4f;
	public static final int trade_sell_text = 0x7f091f50;
	public static final int trade_status_iv = 0x7f091f51;
	public static final int trade_time = 0x7f091f52;
	public static final int trade_time_tv = 0x7f091f53;
	public static final int trade_titleBackBtn = 0x7f091f54;
	public static final int trade_titleName = 0x7f091f55;
	public static final int trade_titleShareBtn = 0x7f091f56;
	public static final int trade_top_divider = 0x7f091f57;
	public static final int trade_type = 0x7f091f58;
	public static final int trade_type_logo = 0x7f091f59;
	public static final int trade_user_info_layout = 0x7f091f5a;
	public static final int trade_virtual_title_layout = 0x7f091f5b;
	/**
	 * The tradelogin_ names follow every trade_ name because 'l' sorts after '_'. These fields run
	 * from 0x7f091f5c to 0x7f091f6e.
	 */
	public static final int tradelogin_btn_login = 0x7f091f5c;
	public static final int tradelogin_btn_open = 0x7f091f5d;
	public static final int tradelogin_cb_saveaccount = 0x7f091f5e;
	public static final int tradelogin_edt_account = 0x7f091f5f;
	public static final int tradelogin_edt_commpwd = 0x7f091f60;
	public static final int tradelogin_edt_tradepwd = 0x7f091f61;
	public static final int tradelogin_edt_verify_code = 0x7f091f62;
	public static final int tradelogin_iv_accountlist = 0x7f091f63;
	public static final int tradelogin_iv_back = 0x7f091f64;
	public static final int tradelogin_iv_common = 0x7f091f65;
	public static final int tradelogin_iv_margin = 0x7f091f66;
	public static final int tradelogin_keyboardview = 0x7f091f67;
	public static final int tradelogin_ll_switcharea = 0x7f091f68;
	public static final int tradelogin_sp_accounttype = 0x7f091f69;
	public static final int tradelogin_tv_common = 0x7f091f6a;
	public static final int tradelogin_tv_margin = 0x7f091f6b;
	public static final int tradelogin_tv_onlinetime = 0x7f091f6c;
	public static final int tradelogin_tv_site = 0x7f091f6d;
	public static final int tradelogin_tv_title = 0x7f091f6e;
	public static final int tradepwdEdit = 0x7f091f6f;
	public static final int tradepwdLayout = 0x7f091f70;
	public static final int tradepwdUpdate = 0x7f091f71;
	public static final int traderegist_iv_back = 0x7f091f72;
	public static final int traderegist_keyboardview = 0x7f091f73;
	public static final int traderegist_toparea = 0x7f091f74;
	/**
	 * tradespaceitem is one lowercase word and comes after tradepwdUpdate and traderegist_ names
	 * by plain letter order. Its value is 0x7f091f75.
	 */
	public static final int tradespaceitem = 0x7f091f75;
	/**
	 * transPosFragment precedes trans_container, which precedes transactionCostsValueTxt. At the
	 * sixth character the order is uppercase 'P', then '_', then lowercase 'a'.
	 */
	public static final int transPosFragment = 0x7f091f76;
	public static final int trans_container = 0x7f091f77;
	public static final int transactionCostsValueTxt = 0x7f091f78;
	public static final int transactionLyaout = 0x7f091f79;
	public static final int transactionTitleText = 0x7f091f7a;
	public static final int transaction_divider = 0x7f091f7b;
	public static final int transaction_more1 = 0x7f091f7c;
	public static final int transaction_rllayout = 0x7f091f7d;
	public static final int transaction_title1 = 0x7f091f7e;
	public static final int transferAllBtn = 0x7f091f7f;
	/**
	 * Because letters sort before digits only when compared at the same position, all four
	 * transferBottomName fields come before the four transferBottomTag fields and are not
	 * interleaved with them. Name1 is 0x7f091f80 and Tag1 is 0x7f091f84.
	 */
	public static final int transferBottomName1 = 0x7f091f80;
	public static final int transferBottomName2 = 0x7f091f81;
	public static final int transferBottomName3 = 0x7f091f82;
	public static final int transferBottomName4 = 0x7f091f83;
	public static final int transferBottomTag1 = 0x7f091f84;
	public static final int transferBottomTag2 = 0x7f091f85;
	public static final int transferBottomTag3 = 0x7f091f86;
	public static final int transferBottomTag4 = 0x7f091f87;
	public static final int transferBtn = 0x7f091f88;
	public static final int transferBtnLayout = 0x7f091f89;
	public static final int transferCheckBox = 0x7f091f8a;
	/**
	 * transferFund1Name and transferFund2Name come before transferFundName because '1' and '2'
	 * (49, 50) sort below 'N' (78).
	 */
	public static final int transferFund1Name = 0x7f091f8b;
	public static final int transferFund2Name = 0x7f091f8c;
	public static final int transferFundName = 0x7f091f8d;
	public static final int transferGroup = 0x7f091f8e;
	public static final int transferImg = 0x7f091f8f;
	public static final int transferIn = 0x7f091f90;
	public static final int transferInBtn = 0x7f091f91;
	public static final int transferInfo = 0x7f091f92;
	public static final int transferName = 0x7f091f93;
	public static final int transferNameLayout = 0x7f091f94;
	public static final int transferOut = 0x7f091f95;
	public static final int transferRate = 0x7f091f96;
	public static final int transferRateQuestImg = 0x7f091f97;
	public static final int transferRecyclerView = 0x7f091f98;
	public static final int transferTag = 0x7f091f99;
	public static final int transferTips = 0x7f091f9a;
	public static final int transferTitle1 = 0x7f091f9b;
	public static final int transferTitle2 = 0x7f091f9c;
	public static final int transferTopGroup = 0x7f091f9d;
	public static final int transferTopLayout = 0x7f091f9e;
	public static final int transferTypeTag = 0x7f091f9f;
	/**
	 * transfer_submit follows transferTypeTag because '_' sorts after uppercase 'T'. The lowercase
	 * transferflow and transferin names come after it.
	 */
	public static final int transfer_submit = 0x7f091fa0;
	public static final int transferflow_emptyview = 0x7f091fa1;
	public static final int transferflow_iv_back = 0x7f091fa2;
	public static final int transferflow_lv_records = 0x7f091fa3;
	public static final int transferin_btn_transfer = 0x7f091fa4;
	/**
	 * This last field, 0x7f091fa5, equals 0x7f091dd4 + 465. With 466 fields in all, that confirms
	 * the run has no gaps and no repeated values.
	 */
	public static final int transferin_edt_bankpwd = 0x7f091fa5;
}
