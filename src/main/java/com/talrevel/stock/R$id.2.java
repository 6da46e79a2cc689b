/*
 * Declares a single final class whose only members are 465 int constants, one name per value, with
 * the values forming an unbroken ascending run from 0x7f090d08 to 0x7f090ed8. The run follows the
 * names in character-code order: uppercase letters sort before '_', and '_' sorts before lowercase
 * letters, so a constant's value can be worked out from its position in the list. Nothing here
 * changes at run time, and there are no methods or call order. A reader gets a value just by
 * naming the constant, and the Java compiler replaces that reference with the literal number.
 */
package com.talrevel.stock;

// Public static final resource identifier constants: the view id values used by the app's layouts.
public final class R$id {
    /**
     * Starts the run. Each later constant equals 0x7f090d08 plus its distance from informRedDot,
     * so innerCode, one step down, is 0x7f090d09. Because each field is static final with a
     * constant initializer, Java treats it as a constant variable: code that names it gets the
     * literal number built into its own class file. A changed value here reaches a caller only
     * when that caller is recompiled.
     */
    public static final int informRedDot = 0x7f090d08;
    /**
     * The 0x7f09 upper half is the same in every constant, and only the low 16 bits change. Under
     * Android's resource id layout, the top byte is the package and the next byte the resource
     * type, so all ids here share one package and one type.
     */
    public static final int innerCode = 0x7f090d09;
    public static final int innerLayout = 0x7f090d0a;
    public static final int innerRecylerView = 0x7f090d0b;
    public static final int innerStockLayout = 0x7f090d0c;
    public static final int innerTabLayout = 0x7f090d0d;
    /**
     * inner_layout (0x7f090d0e) comes after innerTabLayout (0x7f090d0d) because '_' (0x5F) is
     * above every uppercase letter. Names differing only in case style or underscores are still
     * separate constants with separate values.
     */
    public static final int inner_layout = 0x7f090d0e;
    public static final int inputLayout = 0x7f090d0f;
    public static final int inputNumEditText = 0x7f090d10;
    /**
     * inputTag10 to inputTag14 sit between inputTag1 and inputTag2 because sorting compares digits
     * one character at a time, not as numbers. So inputTag2 is 0x7f090d17, six above inputTag1
     * (0x7f090d11), and inputTagN cannot be found by adding N minus 1 to inputTag1.
     */
    public static final int inputTag1 = 0x7f090d11;
    public static final int inputTag10 = 0x7f090d12;
    public static final int inputTag11 = 0x7f090d13;
    public static final int inputTag12 = 0x7f090d14;
    public static final int inputTag13 = 0x7f090d15;
    public static final int inputTag14 = 0x7f090d16;
    /**
     * Worked check: inputTag2 is 15 places after informRedDot, and 0x7f090d08 + 15 (0x0f) =
     * 0x7f090d17, which matches the literal. inputTag9 then ends the numbered tags at 0x7f090d1e.
     */
    public static final int inputTag2 = 0x7f090d17;
    public static final int inputTag3 = 0x7f090d18;
    public static final int inputTag4 = 0x7f090d19;
    public static final int inputTag5 = 0x7f090d1a;
    public static final int inputTag6 = 0x7f090d1b;
    public static final int inputTag7 = 0x7f090d1c;
    public static final int inputTag8 = 0x7f090d1d;
    public static final int inputTag9 = 0x7f090d1e;
    /**
     * inputTagEngCity follows inputTag9 because 'E' (0x45) is above '9' (0x39). The three named
     * tags (EngCity, Gender, Region) take 0x7f090d1f to 0x7f090d21 in that alphabetical order.
     */
    public static final int inputTagEngCity = 0x7f090d1f;
    public static final int inputTagGender = 0x7f090d20;
    public static final int inputTagRegion = 0x7f090d21;
    public static final int inputView = 0x7f090d22;
    public static final int insterHeader = 0x7f090d23;
    public static final int insure_money = 0x7f090d24;
    public static final int intelligentAlert = 0x7f090d25;
    public static final int intelligentAlertStr = 0x7f090d26;
    public static final int interest_container = 0x7f090d27;
    public static final int introLayout = 0x7f090d28;
    public static final int intro_container = 0x7f090d29;
    public static final int intro_iv = 0x7f090d2a;
    public static final int intro_layout = 0x7f090d2b;
    public static final int introduce = 0x7f090d2c;
    public static final int introduce_title = 0x7f090d2d;
    public static final int introduction_btn = 0x7f090d2e;
    public static final int investInfoImg = 0x7f090d2f;
    public static final int investInfoLayout = 0x7f090d30;
    public static final int investMentSum = 0x7f090d31;
    public static final int investMoney = 0x7f090d32;
    public static final int investTip = 0x7f090d33;
    public static final int invest_content_text = 0x7f090d34;
    public static final int invest_tag = 0x7f090d35;
    public static final int invest_tag_recyclerview = 0x7f090d36;
    public static final int invest_tag_text = 0x7f090d37;
    public static final int investigate = 0x7f090d38;
    public static final int investigate_view = 0x7f090d39;
    public static final int investmentCompany = 0x7f090d3a;
    public static final int investmentCompanyImg = 0x7f090d3b;
    public static final int investmentCompanyName = 0x7f090d3c;
    public static final int investmentRecyclerView = 0x7f090d3d;
    public static final int investmentTopLayout = 0x7f090d3e;
    public static final int invisible = 0x7f090d3f;
    public static final int inviteFriends = 0x7f090d40;
    public static final int inviteLayout = 0x7f090d41;
    public static final int inviteName = 0x7f090d42;
    public static final int inviteOthers = 0x7f090d43;
    public static final int invite_btn = 0x7f090d44;
    public static final int invite_friends_btn = 0x7f090d45;
    public static final int inward = 0x7f090d46;
    public static final int ipobuytypeLlayout = 0x7f090d47;
    public static final int ipobuytypetext = 0x7f090d48;
    public static final int ipobuytypetextValueTxt = 0x7f090d49;
    /**
     * Here each name ending in 1 sits exactly one above its base name, because no other name falls
     * between them: ipodate 0x7f090d4a and ipodate1 0x7f090d4b, up to ipodateView 0x7f090d52 and
     * ipodateView1 0x7f090d53. ipodateBar (0x7f090d4c) follows ipodate1 because 'B' is above '1'.
     */
    public static final int ipodate = 0x7f090d4a;
    public static final int ipodate1 = 0x7f090d4b;
    public static final int ipodateBar = 0x7f090d4c;
    public static final int ipodateBar1 = 0x7f090d4d;
    public static final int ipodateImg = 0x7f090d4e;
    public static final int ipodateImg1 = 0x7f090d4f;
    public static final int ipodateTxt = 0x7f090d50;
    public static final int ipodateTxt1 = 0x7f090d51;
    public static final int ipodateView = 0x7f090d52;
    public static final int ipodateView1 = 0x7f090d53;
    public static final int ipomoneyStatus = 0x7f090d54;
    public static final int ipomoneytext = 0x7f090d55;
    public static final int ipomoneytextRightLlayout = 0x7f090d56;
    public static final int ipomoneytextValueTxt = 0x7f090d57;
    public static final int isDelay = 0x7f090d58;
    public static final int isMianYongTxt = 0x7f090d59;
    /**
     * isSurplusRdGroup (0x7f090d5b) comes before isSurplusRdobtn (0x7f090d5c) because 'G' (0x47)
     * is below 'o' (0x6F). Uppercase and lowercase are compared by code, not folded together.
     */
    public static final int isNotSurplusRdobtn = 0x7f090d5a;
    public static final int isSurplusRdGroup = 0x7f090d5b;
    public static final int isSurplusRdobtn = 0x7f090d5c;
    /**
     * is_financing_rtlayout (0x7f090d5d) comes after isSurplusRdobtn and before isdlpTxt
     * (0x7f090d5f), because '_' lies between the uppercase and lowercase ranges. The same rule
     * places issuepriceTxt after isexpand.
     */
    public static final int is_financing_rtlayout = 0x7f090d5d;
    public static final int is_financing_title = 0x7f090d5e;
    public static final int isdlpTxt = 0x7f090d5f;
    public static final int isexpand = 0x7f090d60;
    public static final int issuepriceTxt = 0x7f090d61;
    public static final int issuepriceValueTxt = 0x7f090d62;
    public static final int issuingamount = 0x7f090d63;
    public static final int issuingpe = 0x7f090d64;
    public static final int issuingprice = 0x7f090d65;
    /**
     * Worked check: italic is 94 places after the first constant, 94 is 0x5e, and 0x7f090d08 +
     * 0x5e = 0x7f090d66, which matches the literal.
     */
    public static final int italic = 0x7f090d66;
    public static final int item = 0x7f090d67;
    public static final int item1 = 0x7f090d68;
    public static final int item1Layout = 0x7f090d69;
    public static final int item2 = 0x7f090d6a;
    public static final int item2Layout = 0x7f090d6b;
    /**
     * item3Layout (0x7f090d6c) is only one above item2Layout (0x7f090d6b). There is no bare item3,
     * so the item and itemNLayout names do not take a fixed stride.
     */
    public static final int item3Layout = 0x7f090d6c;
    public static final int item4Layout = 0x7f090d6d;
    public static final int item5Layout = 0x7f090d6e;
    public static final int item6Layout = 0x7f090d6f;
    /**
     * itemAccountBtn (0x7f090d70) follows item6Layout because 'A' is above every digit. The
     * camel-case item names then run to itemView at 0x7f090d9f.
     */
    public static final int itemAccountBtn = 0x7f090d70;
    public static final int itemButton = 0x7f090d71;
    public static final int itemBuyBtn = 0x7f090d72;
    public static final int itemCancelBtn = 0x7f090d73;
    public static final int itemCancelText = 0x7f090d74;
    public static final int itemConditionLayout = 0x7f090d75;
    public static final int itemConditionTitle = 0x7f090d76;
    public static final int itemContainer = 0x7f090d77;
    public static final int itemDetailsBtn = 0x7f090d78;
    public static final int itemEditBtn = 0x7f090d79;
    public static final int itemEidtText = 0x7f090d7a;
    public static final int itemEmptyGenius = 0x7f090d7b;
    public static final int itemEntrustLayout = 0x7f090d7c;
    public static final int itemEntrustMoreBtn = 0x7f090d7d;
    public static final int itemEntrustNote = 0x7f090d7e;
    public static final int itemEntrustNoteLine = 0x7f090d7f;
    public static final int itemEntrustTitle = 0x7f090d80;
    public static final int itemImag = 0x7f090d81;
    public static final int itemImage = 0x7f090d82;
    public static final int itemImg = 0x7f090d83;
    public static final int itemInnerLayout = 0x7f090d84;
    public static final int itemKey = 0x7f090d85;
    public static final int itemLayout = 0x7f090d86;
    public static final int itemLeft = 0x7f090d87;
    public static final int itemName = 0x7f090d88;
    public static final int itemPositionBntLine = 0x7f090d89;
    public static final int itemPositionLayout = 0x7f090d8a;
    public static final int itemQuoteBtn = 0x7f090d8b;
    public static final int itemRecyclerView = 0x7f090d8c;
    public static final int itemRevokeBtn = 0x7f090d8d;
    public static final int itemRevokeText = 0x7f090d8e;
    public static final int itemRight = 0x7f090d8f;
    public static final int itemRoot = 0x7f090d90;
    public static final int itemRv = 0x7f090d91;
    public static final int itemSellBtn = 0x7f090d92;
    public static final int itemSellText = 0x7f090d93;
    public static final int itemText = 0x7f090d94;
    public static final int itemTitle = 0x7f090d95;
    public static final int itemTitle1 = 0x7f090d96;
    public static final int itemTitle2 = 0x7f090d97;
    public static final int itemTitle3 = 0x7f090d98;
    public static final int itemTitle3Layout = 0x7f090d99;
    public static final int itemTitle4 = 0x7f090d9a;
    public static final int itemTitle4Layout = 0x7f090d9b;
    public static final int itemTitleLayout = 0x7f090d9c;
    public static final int itemTypeLayout = 0x7f090d9d;
    public static final int itemValue = 0x7f090d9e;
    public static final int itemView = 0x7f090d9f;
    /**
     * item_bottom_divider (0x7f090da0) comes directly after itemView (0x7f090d9f): at the fifth
     * character, '_' (0x5F) is above 'V' (0x56). Worked check: it is 152 (0x98) places in, and
     * 0x7f090d08 + 0x98 = 0x7f090da0.
     */
    public static final int item_bottom_divider = 0x7f090da0;
    public static final int item_check = 0x7f090da1;
    public static final int item_container = 0x7f090da2;
    public static final int item_fund_left = 0x7f090da3;
    public static final int item_fund_middle = 0x7f090da4;
    public static final int item_fund_right = 0x7f090da5;
    public static final int item_fund_title = 0x7f090da6;
    public static final int item_icon = 0x7f090da7;
    public static final int item_img = 0x7f090da8;
    public static final int item_iv_del = 0x7f090da9;
    public static final int item_layout = 0x7f090daa;
    public static final int item_recyclerView = 0x7f090dab;
    public static final int item_strategy_view = 0x7f090dac;
    public static final int item_tag = 0x7f090dad;
    public static final int item_text = 0x7f090dae;
    public static final int item_title = 0x7f090daf;
    public static final int item_title1 = 0x7f090db0;
    public static final int item_title3 = 0x7f090db1;
    public static final int item_title_right = 0x7f090db2;
    public static final int item_top_divider = 0x7f090db3;
    public static final int item_touch_helper_previous_elevation = 0x7f090db4;
    public static final int item_tv_balance = 0x7f090db5;
    public static final int item_tv_bankname = 0x7f090db6;
    public static final int item_tv_currencyname = 0x7f090db7;
    public static final int item_tv_date = 0x7f090db8;
    public static final int item_tv_moneytype = 0x7f090db9;
    public static final int item_tv_name = 0x7f090dba;
    public static final int item_tv_serialno = 0x7f090dbb;
    public static final int item_tv_time = 0x7f090dbc;
    public static final int item_tv_type = 0x7f090dbd;
    public static final int item_tv_value = 0x7f090dbe;
    public static final int item_view = 0x7f090dbf;
    /**
     * itemtradeSpace (0x7f090dc0) comes after every item_ name, even item_view (0x7f090dbf),
     * because lowercase 't' (0x74) is above '_'.
     */
    public static final int itemtradeSpace = 0x7f090dc0;
    /**
     * ivAdd (0x7f090dc1) starts the camel-case iv names, ahead of iv_activity_img (0x7f090dd8),
     * because 'A' is below '_'. The 23 values in between belong to ivAdd through ivUser.
     */
    public static final int ivAdd = 0x7f090dc1;
    public static final int ivAuthor = 0x7f090dc2;
    public static final int ivBack = 0x7f090dc3;
    public static final int ivBubbleClose = 0x7f090dc4;
    public static final int ivCheck = 0x7f090dc5;
    public static final int ivCloseImg = 0x7f090dc6;
    public static final int ivCloseSign = 0x7f090dc7;
    public static final int ivDelete = 0x7f090dc8;
    public static final int ivEmoj = 0x7f090dc9;
    public static final int ivFollow = 0x7f090dca;
    public static final int ivFriend = 0x7f090dcb;
    public static final int ivImg = 0x7f090dcc;
    public static final int ivKeyTag = 0x7f090dcd;
    public static final int ivLike = 0x7f090dce;
    public static final int ivLikeBig = 0x7f090dcf;
    public static final int ivPhoto = 0x7f090dd0;
    public static final int ivPrice = 0x7f090dd1;
    public static final int ivProgress = 0x7f090dd2;
    public static final int ivSearch = 0x7f090dd3;
    public static final int ivShare = 0x7f090dd4;
    public static final int ivStar = 0x7f090dd5;
    public static final int ivTopicSelect = 0x7f090dd6;
    public static final int ivUser = 0x7f090dd7;
    public static final int iv_activity_img = 0x7f090dd8;
    public static final int iv_ad = 0x7f090dd9;
    /**
     * iv_addPicNum (0x7f090dda) comes before iv_addmore (0x7f090ddb) because 'P' (0x50) is below
     * 'm' (0x6D). Names that look alike in lowercase can still be ordered apart by case.
     */
    public static final int iv_addPicNum = 0x7f090dda;
    public static final int iv_addmore = 0x7f090ddb;
    public static final int iv_addpic = 0x7f090ddc;
    public static final int iv_advertising_activity = 0x7f090ddd;
    public static final int iv_alert = 0x7f090dde;
    public static final int iv_arr = 0x7f090ddf;
    public static final int iv_arr_row4 = 0x7f090de0;
    public static final int iv_arrow = 0x7f090de1;
    public static final int iv_arrow_etf_header = 0x7f090de2;
    public static final int iv_asktime = 0x7f090de3;
    public static final int iv_avatar = 0x7f090de4;
    public static final int iv_banner = 0x7f090de5;
    public static final int iv_battery = 0x7f090de6;
    public static final int iv_bg = 0x7f090de7;
    public static final int iv_black_person = 0x7f090de8;
    public static final int iv_black_reply = 0x7f090de9;
    public static final int iv_black_userimg = 0x7f090dea;
    public static final int iv_bottom_banner = 0x7f090deb;
    public static final int iv_bottom_comment = 0x7f090dec;
    public static final int iv_bottom_good = 0x7f090ded;
    public static final int iv_bottom_tips = 0x7f090dee;
    public static final int iv_bubble_left = 0x7f090def;
    public static final int iv_bubble_right = 0x7f090df0;
    public static final int iv_buy_tips = 0x7f090df1;
    public static final int iv_calculator = 0x7f090df2;
    public static final int iv_card_img = 0x7f090df3;
    public static final int iv_chart = 0x7f090df4;
    public static final int iv_chip_guide = 0x7f090df5;
    public static final int iv_choice = 0x7f090df6;
    public static final int iv_clear_stock = 0x7f090df7;
    public static final int iv_close = 0x7f090df8;
    public static final int iv_close_bottom = 0x7f090df9;
    public static final int iv_column = 0x7f090dfa;
    public static final int iv_common_header_left = 0x7f090dfb;
    public static final int iv_common_header_right = 0x7f090dfc;
    public static final int iv_complete = 0x7f090dfd;
    public static final int iv_coupon_bg_bottom = 0x7f090dfe;
    /**
     * The run continues unbroken where the low byte wraps: iv_coupon_bg_middle1 is 0x7f090dff and
     * the next constant is 0x7f090e00. The third byte moves from 0x0d to 0x0e, and nothing is
     * skipped.
     */
    public static final int iv_coupon_bg_middle1 = 0x7f090dff;
    /**
     * Java accepts two int constants with equal values, so a value typed here that falls inside
     * the run would compile without error while clashing with another name. Only a switch using
     * both as case labels would reject the duplicate at compile time.
     */
    public static final int iv_coupon_bg_middle2 = 0x7f090e00;
    public static final int iv_coupon_bg_top = 0x7f090e01;
    public static final int iv_cover = 0x7f090e02;
    public static final int iv_day_trade_back = 0x7f090e03;
    public static final int iv_debut_left = 0x7f090e04;
    public static final int iv_debut_right = 0x7f090e05;
    public static final int iv_delpic = 0x7f090e06;
    public static final int iv_detail_arrow = 0x7f090e07;
    public static final int iv_dialog_close = 0x7f090e08;
    public static final int iv_dialog_loading = 0x7f090e09;
    public static final int iv_dknot_buy_tag = 0x7f090e0a;
    public static final int iv_dot1 = 0x7f090e0b;
    public static final int iv_dot2 = 0x7f090e0c;
    public static final int iv_dot3 = 0x7f090e0d;
    public static final int iv_draftNum = 0x7f090e0e;
    public static final int iv_draw_right = 0x7f090e0f;
    public static final int iv_edit_stock = 0x7f090e10;
    public static final int iv_emoj = 0x7f090e11;
    public static final int iv_emotion = 0x7f090e12;
    public static final int iv_emotion_ad = 0x7f090e13;
    public static final int iv_emotion_guide = 0x7f090e14;
    public static final int iv_employee_cost = 0x7f090e15;
    public static final int iv_empty_genius = 0x7f090e16;
    public static final int iv_event = 0x7f090e17;
    public static final int iv_expand = 0x7f090e18;
    public static final int iv_finger = 0x7f090e19;
    public static final int iv_first = 0x7f090e1a;
    public static final int iv_first_bottom1 = 0x7f090e1b;
    public static final int iv_fiveMinutesSpeed_draw_right = 0x7f090e1c;
    public static final int iv_fiveMinutesSpeed_short_type = 0x7f090e1d;
    public static final int iv_flag = 0x7f090e1e;
    public static final int iv_four = 0x7f090e1f;
    public static final int iv_fund_investment_type = 0x7f090e20;
    public static final int iv_fund_theme_icon = 0x7f090e21;
    public static final int iv_fund_tips = 0x7f090e22;
    public static final int iv_fund_top = 0x7f090e23;
    public static final int iv_geniusImg = 0x7f090e24;
    public static final int iv_genius_sort = 0x7f090e25;
    public static final int iv_graph = 0x7f090e26;
    public static final int iv_group_buy = 0x7f090e27;
    public static final int iv_group_tag = 0x7f090e28;
    public static final int iv_guide_down = 0x7f090e29;
    public static final int iv_guide_up = 0x7f090e2a;
    public static final int iv_header = 0x7f090e2b;
    public static final int iv_header_arrow = 0x7f090e2c;
    public static final int iv_hot = 0x7f090e2d;
    public static final int iv_hot_rank = 0x7f090e2e;
    public static final int iv_icon = 0x7f090e2f;
    public static final int iv_image = 0x7f090e30;
    /**
     * iv_image1 (0x7f090e31) to iv_image9 (0x7f090e39) are one apart each, because no two-digit
     * iv_image name breaks in. Here iv_imageN equals iv_image1 + (N minus 1), unlike the inputTag
     * names. Worked check: iv_image1 is 297 (0x129) places in, and 0x7f090d08 + 0x129 =
     * 0x7f090e31.
     */
    public static final int iv_image1 = 0x7f090e31;
    public static final int iv_image2 = 0x7f090e32;
    public static final int iv_image3 = 0x7f090e33;
    public static final int iv_image4 = 0x7f090e34;
    public static final int iv_image5 = 0x7f090e35;
    public static final int iv_image6 = 0x7f090e36;
    public static final int iv_image7 = 0x7f090e37;
    public static final int iv_image8 = 0x7f090e38;
    public static final int iv_image9 = 0x7f090e39;
    public static final int iv_invest_rate = 0x7f090e3a;
    public static final int iv_item_link = 0x7f090e3b;
    public static final int iv_kaihu_label = 0x7f090e3c;
    public static final int iv_keyboard = 0x7f090e3d;
    public static final int iv_left = 0x7f090e3e;
    public static final int iv_left3 = 0x7f090e3f;
    public static final int iv_left_line = 0x7f090e40;
    public static final int iv_legend_icon = 0x7f090e41;
    public static final int iv_legend_icon1 = 0x7f090e42;
    public static final int iv_legend_icon2 = 0x7f090e43;
    public static final int iv_like_user = 0x7f090e44;
    public static final int iv_likeme = 0x7f090e45;
    public static final int iv_line1 = 0x7f090e46;
    public static final int iv_line2 = 0x7f090e47;
    public static final int iv_line3 = 0x7f090e48;
    public static final int iv_linktext = 0x7f090e49;
    public static final int iv_live_user = 0x7f090e4a;
    public static final int iv_logo = 0x7f090e4b;
    public static final int iv_logout_down = 0x7f090e4c;
    public static final int iv_logout_up = 0x7f090e4d;
    public static final int iv_main = 0x7f090e4e;
    public static final int iv_mainbuyer = 0x7f090e4f;
    public static final int iv_market_add = 0x7f090e50;
    public static final int iv_material_arrow = 0x7f090e51;
    public static final int iv_more = 0x7f090e52;
    public static final int iv_more_bottom = 0x7f090e53;
    /**
     * iv_more_tab1 to iv_more_tab4 take 0x7f090e54 to 0x7f090e57, and iv_more_tab_title1 to
     * iv_more_tab_title4 take the next four values. '_' is above every digit, so all the numbered
     * tabs come before the titles.
     */
    public static final int iv_more_tab1 = 0x7f090e54;
    public static final int iv_more_tab2 = 0x7f090e55;
    public static final int iv_more_tab3 = 0x7f090e56;
    public static final int iv_more_tab4 = 0x7f090e57;
    public static final int iv_more_tab_title1 = 0x7f090e58;
    public static final int iv_more_tab_title2 = 0x7f090e59;
    public static final int iv_more_tab_title3 = 0x7f090e5a;
    public static final int iv_more_tab_title4 = 0x7f090e5b;
    public static final int iv_navigation = 0x7f090e5c;
    public static final int iv_new_label = 0x7f090e5d;
    public static final int iv_news_img = 0x7f090e5e;
    public static final int iv_no_found = 0x7f090e5f;
    public static final int iv_no_rank_avatar = 0x7f090e60;
    public static final int iv_no_rank_number = 0x7f090e61;
    public static final int iv_note_genius = 0x7f090e62;
    public static final int iv_one = 0x7f090e63;
    public static final int iv_open = 0x7f090e64;
    public static final int iv_openAccountAudit = 0x7f090e65;
    public static final int iv_openAccountFailure = 0x7f090e66;
    public static final int iv_openAccountProgress = 0x7f090e67;
    public static final int iv_openAccountSuccess = 0x7f090e68;
    public static final int iv_open_count = 0x7f090e69;
    public static final int iv_other_studio_state = 0x7f090e6a;
    public static final int iv_others_avatar = 0x7f090e6b;
    public static final int iv_others_gender = 0x7f090e6c;
    public static final int iv_others_icon1 = 0x7f090e6d;
    public static final int iv_others_icon2 = 0x7f090e6e;
    public static final int iv_others_video_new = 0x7f090e6f;
    public static final int iv_out_dialog_close = 0x7f090e70;
    public static final int iv_out_of_stock = 0x7f090e71;
    public static final int iv_picNum = 0x7f090e72;
    public static final int iv_play = 0x7f090e73;
    public static final int iv_point = 0x7f090e74;
    public static final int iv_priceLimit_draw_right = 0x7f090e75;
    public static final int iv_priceLimit_short_type = 0x7f090e76;
    public static final int iv_qq = 0x7f090e77;
    public static final int iv_quant_remind = 0x7f090e78;
    public static final int iv_rank = 0x7f090e79;
    public static final int iv_rank_avatar = 0x7f090e7a;
    public static final int iv_rank_my = 0x7f090e7b;
    public static final int iv_rank_number = 0x7f090e7c;
    public static final int iv_rate_header = 0x7f090e7d;
    public static final int iv_recommand_user = 0x7f090e7e;
    /**
     * iv_reddot1 (0x7f090e7f) and iv_reddot2 (0x7f090e80) are adjacent, and iv_redpack follows,
     * because 'p' is above 'd' at the sixth character.
     */
    public static final int iv_reddot1 = 0x7f090e7f;
    public static final int iv_reddot2 = 0x7f090e80;
    public static final int iv_redpack = 0x7f090e81;
    public static final int iv_redpackage = 0x7f090e82;
    public static final int iv_redpackage_foreign = 0x7f090e83;
    public static final int iv_refresh = 0x7f090e84;
    public static final int iv_remind = 0x7f090e85;
    public static final int iv_replay = 0x7f090e86;
    public static final int iv_report = 0x7f090e87;
    public static final int iv_report_arrow = 0x7f090e88;
    public static final int iv_right = 0x7f090e89;
    public static final int iv_right2 = 0x7f090e8a;
    public static final int iv_score = 0x7f090e8b;
    public static final int iv_search_stock = 0x7f090e8c;
    public static final int iv_second = 0x7f090e8d;
    public static final int iv_select = 0x7f090e8e;
    public static final int iv_select_status = 0x7f090e8f;
    public static final int iv_send_failure = 0x7f090e90;
    public static final int iv_short_type = 0x7f090e91;
    public static final int iv_showpic = 0x7f090e92;
    public static final int iv_signal_nopurchased = 0x7f090e93;
    public static final int iv_slide_gif = 0x7f090e94;
    public static final int iv_sort = 0x7f090e95;
    public static final int iv_stalls_count = 0x7f090e96;
    public static final int iv_status = 0x7f090e97;
    public static final int iv_status_empty_img = 0x7f090e98;
    public static final int iv_status_error_image = 0x7f090e99;
    public static final int iv_stockmove = 0x7f090e9a;
    public static final int iv_tab_billboard_pic = 0x7f090e9b;
    public static final int iv_tab_icon = 0x7f090e9c;
    public static final int iv_tag_info = 0x7f090e9d;
    public static final int iv_talking_cover = 0x7f090e9e;
    public static final int iv_teacher_avatar = 0x7f090e9f;
    public static final int iv_theme_bg = 0x7f090ea0;
    public static final int iv_third = 0x7f090ea1;
    public static final int iv_three = 0x7f090ea2;
    public static final int iv_thumb = 0x7f090ea3;
    public static final int iv_time_point = 0x7f090ea4;
    public static final int iv_tips = 0x7f090ea5;
    public static final int iv_tips2 = 0x7f090ea6;
    public static final int iv_tips3 = 0x7f090ea7;
    public static final int iv_tips_on_leftbtn = 0x7f090ea8;
    public static final int iv_title = 0x7f090ea9;
    public static final int iv_title_tips = 0x7f090eaa;
    public static final int iv_toAddFriends = 0x7f090eab;
    public static final int iv_toAddPic = 0x7f090eac;
    public static final int iv_toAddQuote = 0x7f090ead;
    public static final int iv_top = 0x7f090eae;
    public static final int iv_top_bg = 0x7f090eaf;
    public static final int iv_topic = 0x7f090eb0;
    public static final int iv_topic_title = 0x7f090eb1;
    public static final int iv_trademark = 0x7f090eb2;
    public static final int iv_trend_bubble = 0x7f090eb3;
    public static final int iv_trend_hide = 0x7f090eb4;
    public static final int iv_two = 0x7f090eb5;
    /**
     * iv_unite_chart1 and iv_unite_chart2 are adjacent at 0x7f090eb6 and 0x7f090eb7. This is the
     * same one-step spacing seen for other numbered pairs with nothing sorting between them.
     */
    public static final int iv_unite_chart1 = 0x7f090eb6;
    public static final int iv_unite_chart2 = 0x7f090eb7;
    public static final int iv_updown = 0x7f090eb8;
    public static final int iv_user_avatar = 0x7f090eb9;
    public static final int iv_user_desc = 0x7f090eba;
    public static final int iv_user_name = 0x7f090ebb;
    public static final int iv_user_tags = 0x7f090ebc;
    public static final int iv_validRD_draw_right = 0x7f090ebd;
    public static final int iv_validRD_short_type = 0x7f090ebe;
    public static final int iv_wechat = 0x7f090ebf;
    public static final int iv_weixin_pay = 0x7f090ec0;
    public static final int iv_world = 0x7f090ec1;
    public static final int iv_zero = 0x7f090ec2;
    /**
     * jad_action (0x7f090ec3) follows iv_zero (0x7f090ec2) because the first character moves from
     * 'i' to 'j'. Worked check: it is 443 (0x1bb) places in, and 0x7f090d08 + 0x1bb = 0x7f090ec3.
     */
    public static final int jad_action = 0x7f090ec3;
    public static final int jad_desc = 0x7f090ec4;
    public static final int jad_download_size = 0x7f090ec5;
    public static final int jad_download_status = 0x7f090ec6;
    public static final int jad_download_success = 0x7f090ec7;
    public static final int jad_download_success_status = 0x7f090ec8;
    public static final int jad_download_text = 0x7f090ec9;
    public static final int jad_icon = 0x7f090eca;
    public static final int jad_root_view = 0x7f090ecb;
    public static final int jumpToEnd = 0x7f090ecc;
    public static final int jumpToStart = 0x7f090ecd;
    /**
     * k1Layout (0x7f090ece) and k2Layout come before k_line_touch_ctlayout because digits are
     * below '_'. kaihuGroup (0x7f090ed2) follows the k_ names because 'a' (0x61) is above '_'
     * (0x5F).
     */
    public static final int k1Layout = 0x7f090ece;
    public static final int k2Layout = 0x7f090ecf;
    public static final int k_line_touch_ctlayout = 0x7f090ed0;
    public static final int k_line_touch_llayout = 0x7f090ed1;
    public static final int kaihuGroup = 0x7f090ed2;
    public static final int kaiyingbaoName = 0x7f090ed3;
    public static final int kdjBtn = 0x7f090ed4;
    public static final int kdjText = 0x7f090ed5;
    /**
     * key1, key1_tv and key1_tv2 run 0x7f090ed6 to 0x7f090ed8. A shorter name that is a prefix of
     * a longer one sorts first.
     */
    public static final int key1 = 0x7f090ed6;
    public static final int key1_tv = 0x7f090ed7;
    /**
     * Ends the run. key1_tv2 is 464 places after informRedDot, 464 is 0x1d0, and 0x7f090d08 +
     * 0x1d0 = 0x7f090ed8. That gives 465 distinct values for the 465 constants, with no gaps and
     * no repeats.
     */
    public static final int key1_tv2 = 0x7f090ed8;
}
