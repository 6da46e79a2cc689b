/*
 * Holds a flat table of named int identifiers, with no methods and no state beyond the fields
 * themselves. Each field is public static final int, and there are two kinds. Most get a literal
 * on their own declaration and are compile-time constants. The rest are declared blank and receive
 * their value in the static block at the end. A class that reads a constant keeps its own copy of
 * the number, fixed when that class was compiled. A read of a blank field goes to this class at
 * run time, and that first triggers the static block. Names are listed in character-code order,
 * uppercase before lowercase, and the values rise in step with them across both kinds.
 */
package app.res;

/**
 * Declared final, so no subclass can add or hide entries, and every member is static, so callers
 * read ViewIds.NAME. Several names differ only by letter case or an underscore. Each one is its
 * own field with its own value, so the exact spelling at a call site decides which id it gets.
 */
public final class ViewIds {
  /**
   * BLOCK has a literal initializer, which makes it a constant variable: any class reading
   * ViewIds.BLOCK stores 2131296258 in its own class file. If this literal were edited, readers
   * compiled earlier would keep 2131296258 until they are recompiled as well.
   */
  public static final int BLOCK = 2131296258;

  /**
   * BL_TR (2131296259) and TR_BL (2131296360) use the same letters in reverse order but are
   * separate fields 101 values apart, and BR_TL (…265) and TL_BR (…354) are 89 apart. Using a
   * name's mirror gives a different id, not a compile error.
   */
  public static final int BL_TR = 2131296259;

  public static final int BOTH = 2131296260;

  /**
   * BOTTOM (2131296261) and the lowercase bottom (2131296974) are distinct fields, because Java
   * names are case-sensitive. The same holds for LEFT/left, RIGHT/right, TOP/top, NONE/none,
   * NORMAL/normal and TRIANGLE/triangle: code comparing against one spelling never matches the
   * other.
   */
  public static final int BOTTOM = 2131296261;

  /**
   * The step from BOTTOM (…261) to BOTTOM_TOP (…264) skips two values. Ids are therefore not
   * contiguous, and a field's id cannot be reached by adding an offset to a neighbour's.
   */
  public static final int BOTTOM_TOP = 2131296264;

  public static final int BR_TL = 2131296265;

  /**
   * The four BaseQuickAdapter_* entries hold the consecutive values 2131296284 through …287. They
   * come before every lowercase name because the listing compares names by character code, where
   * uppercase letters (65–90) precede lowercase ones (97–122).
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296284;

  public static final int BaseQuickAdapter_dragging_support = 2131296285;

  public static final int BaseQuickAdapter_swiping_support = 2131296286;

  public static final int BaseQuickAdapter_viewholder_support = 2131296287;

  public static final int FixedBehind = 2131296311;

  public static final int FixedFront = 2131296312;

  /**
   * Flyaout must be written exactly as spelled. Any other spelling names no field in this class
   * and fails to compile rather than resolving to a nearby id.
   */
  public static final int Flyaout = 2131296313;

  /**
   * LEFT (2131296324) and LEFT_RIGHT (…325) are separate fields, and LEFT_RIGHT is not built from
   * LEFT and RIGHT. Adding LEFT and RIGHT (…340) in int arithmetic overflows: 2131296324 +
   * 2131296340 = 4262592664, which wraps to -32374632. No id can be produced by summing two
   * others.
   */
  public static final int LEFT = 2131296324;

  public static final int LEFT_RIGHT = 2131296325;

  public static final int MatchLayout = 2131296332;

  /**
   * NONE (2131296333) and NORMAL (…334) have lowercase twins, none (2131301259) and normal
   * (2131301262), whose values lie several thousand higher. A check against one spelling will not
   * accept the other.
   */
  public static final int NONE = 2131296333;

  public static final int NORMAL = 2131296334;

  public static final int NO_DEBUG = 2131296335;

  public static final int RIGHT = 2131296340;

  public static final int RIGHT_LEFT = 2131296341;

  public static final int SELECT = 2131296342;

  public static final int SHOW_ALL = 2131296345;

  public static final int SHOW_PATH = 2131296346;

  public static final int SHOW_PROGRESS = 2131296347;

  public static final int Scale = 2131296349;

  public static final int TL_BR = 2131296354;

  public static final int TOP = 2131296355;

  public static final int TOP_BOTTOM = 2131296356;

  public static final int TRIANGLE = 2131296359;

  public static final int TR_BL = 2131296360;

  /**
   * TransactionCostsValueTxt (2131296361) and transactionCostsValueTxt (2131304312) differ only in
   * the case of the first letter, yet their values are 7951 apart. A reference with the wrong
   * capital still compiles and quietly yields the other id.
   */
  public static final int TransactionCostsValueTxt = 2131296361;

  public static final int Translate = 2131296362;

  public static final int accelerate = 2131296382;

  public static final int accessibility_action_clickable_span = 2131296383;

  /**
   * The 32 accessibility_custom_action_N fields fill 2131296384 to …415 without a gap, but their
   * values follow the text order of the names, not N. _0 is …384, _1 is …385, _10 is …386, and _2
   * does not come until …396. So _0 plus 2 gives …386, the id of _10. Mapping an index to one of
   * these ids needs an explicit list of the fields rather than arithmetic on _0.
   */
  public static final int accessibility_custom_action_0 = 2131296384;

  public static final int accessibility_custom_action_1 = 2131296385;

  public static final int accessibility_custom_action_10 = 2131296386;

  public static final int accessibility_custom_action_11 = 2131296387;

  public static final int accessibility_custom_action_12 = 2131296388;

  public static final int accessibility_custom_action_13 = 2131296389;

  public static final int accessibility_custom_action_14 = 2131296390;

  public static final int accessibility_custom_action_15 = 2131296391;

  public static final int accessibility_custom_action_16 = 2131296392;

  public static final int accessibility_custom_action_17 = 2131296393;

  public static final int accessibility_custom_action_18 = 2131296394;

  public static final int accessibility_custom_action_19 = 2131296395;

  /**
   * _2 follows _19 (…395) because the character after the last underscore, '2', compares above
   * '1'. In the same way _3 (…407) follows _29, and _30 (…408) and _31 (…409) come before _4
   * (…410).
   */
  public static final int accessibility_custom_action_2 = 2131296396;

  public static final int accessibility_custom_action_20 = 2131296397;

  public static final int accessibility_custom_action_21 = 2131296398;

  public static final int accessibility_custom_action_22 = 2131296399;

  public static final int accessibility_custom_action_23 = 2131296400;

  public static final int accessibility_custom_action_24 = 2131296401;

  public static final int accessibility_custom_action_25 = 2131296402;

  public static final int accessibility_custom_action_26 = 2131296403;

  public static final int accessibility_custom_action_27 = 2131296404;

  public static final int accessibility_custom_action_28 = 2131296405;

  public static final int accessibility_custom_action_29 = 2131296406;

  public static final int accessibility_custom_action_3 = 2131296407;

  public static final int accessibility_custom_action_30 = 2131296408;

  public static final int accessibility_custom_action_31 = 2131296409;

  public static final int accessibility_custom_action_4 = 2131296410;

  public static final int accessibility_custom_action_5 = 2131296411;

  public static final int accessibility_custom_action_6 = 2131296412;

  public static final int accessibility_custom_action_7 = 2131296413;

  public static final int accessibility_custom_action_8 = 2131296414;

  public static final int accessibility_custom_action_9 = 2131296415;

  /**
   * action0 (2131296427) sorts ahead of actionDown (…428) and action_bar (…433) because the digit
   * '0' (48) is below 'D' (68) and '_' (95). It is a field of its own, unrelated to the action_
   * group that follows.
   */
  public static final int action0 = 2131296427;

  public static final int actionDown = 2131296428;

  public static final int actionDownUp = 2131296429;

  /**
   * actionUp (…432) comes after actionDownUp (…429) with two unused values between them, another
   * place where adjacent names are not one apart.
   */
  public static final int actionUp = 2131296432;

  /**
   * The action_bar* fields run from 2131296433 to …439, and action_container (…440) follows
   * directly. A numeric range therefore does not mark where a name prefix ends, and membership in
   * this group has to be tested by name.
   */
  public static final int action_bar = 2131296433;

  public static final int action_bar_activity_content = 2131296434;

  public static final int action_bar_container = 2131296435;

  public static final int action_bar_root = 2131296436;

  public static final int action_bar_spinner = 2131296437;

  public static final int action_bar_subtitle = 2131296438;

  public static final int action_bar_title = 2131296439;

  public static final int action_container = 2131296440;

  public static final int action_context_bar = 2131296441;

  public static final int action_divider = 2131296443;

  public static final int action_image = 2131296444;

  public static final int action_menu_divider = 2131296446;

  public static final int action_menu_presenter = 2131296447;

  public static final int action_mode_bar = 2131296448;

  public static final int action_mode_bar_stub = 2131296449;

  public static final int action_mode_close_button = 2131296450;

  public static final int action_text = 2131296453;

  public static final int actions = 2131296456;

  public static final int activity_chooser_view_content = 2131296459;

  public static final int add = 2131296487;

  public static final int addOrderLlayout = 2131296512;

  public static final int affirm_buy_button = 2131296557;

  public static final int afterRightsBtn = 2131296563;

  public static final int afterRightsText = 2131296564;

  /**
   * The six ah* fields, ahLayout through ahUpDownRate, span 2131296574 to …580, seven values. The
   * gap after ahTitle (…578) means that counting entries does not give the width of the range.
   */
  public static final int ahLayout = 2131296574;

  public static final int ahNewPrice = 2131296575;

  public static final int ahPremiumLayout = 2131296576;

  public static final int ahTime = 2131296577;

  public static final int ahTitle = 2131296578;

  public static final int ahUpDownRate = 2131296580;

  public static final int alertTitle = 2131296601;

  public static final int aligned = 2131296602;

  public static final int all = 2131296607;

  public static final int allStates = 2131296613;

  public static final int always = 2131296616;

  public static final int amplitudeTitleView = 2131296621;

  public static final int amplitudeView = 2131296622;

  public static final int animateToEnd = 2131296638;

  public static final int animateToStart = 2131296639;

  public static final int antiClockwise = 2131296649;

  public static final int anticipate = 2131296650;

  public static final int appbar_layout = 2131296654;

  public static final int asConfigured = 2131296688;

  public static final int async = 2131296697;

  public static final int auto = 2131296733;

  public static final int autoComplete = 2131296734;

  public static final int autoCompleteToEnd = 2131296735;

  public static final int autoCompleteToStart = 2131296736;

  public static final int availablemoneyTitleTxt = 2131296742;

  public static final int availablemoneyTxt = 2131296743;

  public static final int bannerView = 2131296820;

  public static final int baseline = 2131296850;

  public static final int beforeRightsBtn = 2131296890;

  public static final int beforeRightsText = 2131296891;

  public static final int beginning = 2131296897;

  public static final int bestChoice = 2131296899;

  /**
   * best_new_price_tv has no initializer. Java accepts a blank static final only if a static
   * initializer assigns it exactly once, and the block at the end gives it 2131296901. Because it
   * is not a constant variable, `case ViewIds.best_new_price_tv:` is rejected in a switch and the
   * field cannot serve as an annotation element value, so comparisons with it need if/else.
   */
  public static final int best_new_price_tv;

  /**
   * bg_layout (2131296907) is another blank field. Its value still falls between best_new_price_tv
   * (…901) and blocking (…958), so the inline fields and the static-block fields share one
   * ascending sequence.
   */
  public static final int bg_layout;

  public static final int blocking = 2131296958;

  public static final int bottom = 2131296974;

  public static final int bottom_line = 2131297018;

  public static final int bottom_quick_layout = 2131297020;

  public static final int bounce = 2131297025;

  /**
   * briefinfo_tv (2131297033) is read from this class each time rather than copied into callers. A
   * change to its assignment in the static block therefore reaches every reader once only ViewIds
   * is recompiled, whereas a change to an inline literal such as bounce (…025) does not.
   */
  public static final int briefinfo_tv;

  /**
   * bt_status_empty_click and bt_status_error_click receive the consecutive values 2131297120 and
   * …121. The first read of either one from another class initializes ViewIds, which runs the
   * whole static block once and sets every blank field together.
   */
  public static final int bt_status_empty_click;

  public static final int bt_status_error_click;

  /**
   * btn (2131297124), button (…265) and buttonPanel (…271) are three independent fields that share
   * a stem. None is an alias for another, and each compares equal only to itself.
   */
  public static final int btn = 2131297124;

  /**
   * btn_buy (2131297165) and btn_sell (…236) have inline literals, so `switch (id) { case
   * ViewIds.btn_buy: … case ViewIds.btn_sell: … }` compiles. With constants like these the
   * compiler also rejects two case labels of equal value, a check that cannot run for the blank
   * fields.
   */
  public static final int btn_buy = 2131297165;

  public static final int btn_sell = 2131297236;

  public static final int btn_stalls_layout = 2131297242;

  public static final int button = 2131297265;

  public static final int buttonPanel = 2131297271;

  public static final int buyTitleView = 2131297320;

  public static final int buyValue = 2131297325;

  public static final int buy_sell_info_list = 2131297332;

  public static final int callMeasure = 2131297361;

  public static final int callbackdateTitle = 2131297362;

  public static final int callbackdateValue = 2131297363;

  public static final int canTradeTitleView = 2131297366;

  public static final int canTradeValue = 2131297367;

  public static final int canceText = 2131297373;

  /**
   * cancel (2131297374), cancelBtn (…375), cancel_action (…385) and canceText (…373) are four
   * separate ids. canceText sorts first because 'e' (101) is below 'l' (108) at the fifth
   * character.
   */
  public static final int cancel = 2131297374;

  public static final int cancelBtn = 2131297375;

  public static final int cancel_action = 2131297385;

  public static final int carryVelocity = 2131297417;

  public static final int center = 2131297434;

  public static final int centerTitle = 2131297437;

  public static final int center_horizontal = 2131297441;

  public static final int center_vertical = 2131297445;

  public static final int chain = 2131297446;

  public static final int chain2 = 2131297447;

  public static final int chains = 2131297448;

  public static final int change_stock_img = 2131297472;

  public static final int chartInfoView = 2131297482;

  public static final int checkBtn = 2131297525;

  public static final int checkBtnImage = 2131297526;

  public static final int checkbox = 2131297556;

  public static final int checked = 2131297557;

  public static final int checking_state = 2131297558;

  public static final int chronometer = 2131297584;

  public static final int cl_day_trade = 2131297594;

  public static final int clip_horizontal = 2131297628;

  public static final int clip_vertical = 2131297629;

  public static final int clockwise = 2131297630;

  public static final int closeBackImg = 2131297633;

  public static final int closeBtn = 2131297635;

  public static final int closeBtnRTlayout = 2131297636;

  public static final int closePrice = 2131297646;

  public static final int closemsg = 2131297650;

  public static final int closest = 2131297652;

  public static final int code_value_tv;

  public static final int collapseActionView = 2131297673;

  /**
   * common_tab (2131297710) is blank, while common_tab_pan (…711) is an inline constant one value
   * higher. Adjacent values do not imply the same kind of field: only common_tab_pan may be used
   * as a switch case label.
   */
  public static final int common_tab;

  public static final int common_tab_pan = 2131297711;

  public static final int concept_viewpager = 2131297732;

  /**
   * confirmBtn (2131297740), confirmText (…747) and confirm_btn (…751) are separate fields.
   * camelCase and underscore spellings of what reads as the same name give different ids.
   */
  public static final int confirmBtn = 2131297740;

  public static final int confirmText = 2131297747;

  public static final int confirm_btn = 2131297751;

  public static final int constraint = 2131297755;

  public static final int container = 2131297760;

  /**
   * content (2131297762) and content_layout (…781) are blank, while contentPanel (…771) and
   * content_view (…784) are inline constants. The two kinds interleave within one prefix, so
   * nearby fields cannot be assumed to behave alike in switch statements or annotations.
   */
  public static final int content;

  public static final int contentPanel = 2131297771;

  public static final int content_layout;

  public static final int content_view = 2131297784;

  public static final int continuousVelocity = 2131297787;

  public static final int coordinator = 2131297790;

  public static final int cos = 2131297796;

  public static final int currentState = 2131297904;

  public static final int current_price;

  public static final int current_rate;

  public static final int custom = 2131297913;

  public static final int customPanel = 2131297916;

  public static final int dachshund = 2131297930;

  public static final int dayTime = 2131297997;

  public static final int dayTimeLayout = 2131297998;

  public static final int dayTreasureImage = 2131298000;

  public static final int dayTreasure_fl = 2131298001;

  public static final int decelerate = 2131298014;

  public static final int decelerateAndComplete = 2131298015;

  public static final int decor_content_parent = 2131298017;

  public static final int default_activity_button = 2131298019;

  public static final int delayText = 2131298028;

  public static final int deltaRelative = 2131298038;

  /**
   * descibe (2131298048) is blank and is used as spelled. description (…049), an inline constant
   * one value higher, is a different field, and substituting one for the other changes both the id
   * and whether a switch case label is allowed.
   */
  public static final int descibe;

  public static final int description = 2131298049;

  public static final int design_bottom_sheet = 2131298052;

  public static final int design_menu_item_action_area = 2131298053;

  public static final int design_menu_item_action_area_stub = 2131298054;

  public static final int design_menu_item_text = 2131298055;

  public static final int design_navigation_view = 2131298056;

  public static final int dialogBackBtn = 2131298083;

  public static final int dialogContent = 2131298087;

  public static final int dialogTitle = 2131298094;

  public static final int dialog_button = 2131298096;

  public static final int direction = 2131298106;

  public static final int disableHome = 2131298109;

  /**
   * down_amount (2131298232), downnum (…237, blank) and downs_number (…241) are three separate
   * fields with nearby values. upnum and ups_number further down follow the same pattern with
   * blank and inline fields mixed.
   */
  public static final int down_amount = 2131298232;

  public static final int downnum;

  public static final int downs_number = 2131298241;

  public static final int dragAnticlockwise = 2131298244;

  public static final int dragClockwise = 2131298245;

  public static final int dragDown = 2131298246;

  public static final int dragEnd = 2131298247;

  public static final int dragLeft = 2131298248;

  public static final int dragRight = 2131298249;

  public static final int dragStart = 2131298250;

  public static final int dragUp = 2131298252;

  public static final int earnPriceTxt = 2131298267;

  public static final int earnPriceValueRlayout = 2131298268;

  public static final int earnPriceValueTxt = 2131298269;

  public static final int easeIn = 2131298272;

  public static final int easeInOut = 2131298273;

  public static final int easeOut = 2131298274;

  public static final int east = 2131298275;

  public static final int edit_query = 2131298311;

  public static final int end = 2131298364;

  public static final int end_padder = 2131298383;

  public static final int enterAlways = 2131298388;

  public static final int enterAlwaysCollapsed = 2131298389;

  public static final int equalnum;

  public static final int etf_1 = 2131298493;

  public static final int etf_2 = 2131298494;

  public static final int etf_3 = 2131298495;

  public static final int etf_type_image_new;

  public static final int exitUntilCollapsed = 2131298524;

  public static final int expand_activities_button = 2131298552;

  public static final int expandable_financing = 2131298559;

  public static final int expanded_menu = 2131298562;

  public static final int feeRate = 2131298593;

  public static final int fifteenTime = 2131298609;

  public static final int fifteenTimeLayout = 2131298610;

  public static final int fill = 2131298611;

  public static final int fill_horizontal = 2131298612;

  public static final int fill_vertical = 2131298613;

  public static final int filled = 2131298614;

  public static final int fiveDetailsLayout = 2131298679;

  public static final int fiveMinutesSpeed = 2131298680;

  public static final int fixed = 2131298682;

  public static final int flip = 2131298712;

  public static final int footerText = 2131298750;

  public static final int foreignSwitchTypeLayout = 2131298766;

  public static final int foreign_real_rllayout = 2131298767;

  public static final int foreign_real_trade = 2131298768;

  public static final int foreign_real_trade_img = 2131298769;

  public static final int forever = 2131298772;

  public static final int fragment_container_view_tag = 2131298799;

  public static final int frame_layout = 2131298806;

  public static final int frost = 2131298815;

  public static final int fullBtnRTlayout = 2131298817;

  public static final int fullImg = 2131298818;

  public static final int fullImgTwo = 2131298819;

  public static final int geniusSubmitBtn = 2131299035;

  public static final int ghost_view = 2131299066;

  public static final int glide_custom_view_target_tag = 2131299072;

  public static final int gone = 2131299109;

  /**
   * gridRecyclerview (2131299125), recyclerView (…302236) and recycler_view (…302238) are all
   * blank and all distinct. Code that reads one gets nothing of the others' values.
   */
  public static final int gridRecyclerview;

  public static final int group_divider = 2131299134;

  /**
   * The h-prefixed fields from hAmplitude to hVolTitle mostly pair a value field with a *Title
   * field, for example hHighPrice …176 and hHighPriceTitle …177. The title is not always the value
   * plus one: hOpenPrice is …186 but hOpenPriceTitle is …188, and hVol is …206 while hVolTitle is
   * …208.
   */
  public static final int hAmplitude = 2131299171;

  public static final int hAmplitudeTitle = 2131299172;

  public static final int hHighPrice = 2131299176;

  public static final int hHighPriceTitle = 2131299177;

  public static final int hHs = 2131299179;

  public static final int hHsTitle = 2131299180;

  public static final int hListUsers = 2131299181;

  public static final int hLowPrice = 2131299182;

  public static final int hLowPriceTitle = 2131299183;

  public static final int hNewPrice = 2131299184;

  public static final int hOpenPrice = 2131299186;

  public static final int hOpenPriceTitle = 2131299188;

  public static final int hQuoteCloseBtn = 2131299193;

  public static final int hQuoteInfoLayout = 2131299194;

  public static final int hQuoteLastInfo = 2131299195;

  public static final int hStockCode = 2131299198;

  public static final int hStockName = 2131299199;

  public static final int hStockName_bottom_line = 2131299200;

  public static final int hStockName_right_line = 2131299201;

  public static final int hUpDown = 2131299202;

  public static final int hUpDownRate = 2131299203;

  public static final int hVol = 2131299206;

  public static final int hVolTitle = 2131299208;

  public static final int haspro_img = 2131299218;

  public static final int haspro_lin = 2131299219;

  public static final int head_layout;

  public static final int hierarchy = 2131299253;

  public static final int highPrice = 2131299254;

  public static final int hkus_day_trade_content = 2131299325;

  public static final int hkus_day_trade_title = 2131299326;

  public static final int home = 2131299332;

  public static final int homeAsUp = 2131299333;

  public static final int honorRequest = 2131299339;

  public static final int horizontal = 2131299342;

  public static final int horizontal_only = 2131299345;

  public static final int horizontal_stock_name_llayout = 2131299348;

  public static final int hotspot_type;

  /**
   * hsTitleView (2131299413) and hsValue (…418) are five apart. Like the h* group, a pairing by
   * name does not fix the distance between the values.
   */
  public static final int hsTitleView = 2131299413;

  public static final int hsValue = 2131299418;

  public static final int icon = 2131299435;

  public static final int icon_1 = 2131299448;

  public static final int icon_2 = 2131299449;

  public static final int icon_3 = 2131299450;

  public static final int icon_4 = 2131299451;

  public static final int icon_5 = 2131299452;

  public static final int icon_group = 2131299454;

  public static final int icon_image = 2131299455;

  public static final int icon_name = 2131299456;

  public static final int ifRoom = 2131299475;

  public static final int ignore = 2131299476;

  public static final int ignoreRequest = 2131299477;

  public static final int image = 2131299478;

  public static final int imageLayout = 2131299487;

  public static final int immediateStop = 2131299542;

  public static final int included = 2131299546;

  public static final int income_rate;

  public static final int indexView = 2131299567;

  public static final int index_1 = 2131299568;

  public static final int index_2 = 2131299569;

  public static final int index_3 = 2131299570;

  public static final int index_bg = 2131299571;

  public static final int info = 2131299577;

  public static final int insure_money;

  public static final int introduction_btn;

  public static final int invisible = 2131299647;

  public static final int isexpand = 2131299680;

  public static final int italic = 2131299686;

  public static final int item_tag = 2131299757;

  public static final int item_touch_helper_previous_elevation = 2131299764;

  public static final int iv_arrow_etf_header;

  public static final int iv_dialog_loading = 2131299849;

  /**
   * The draw_right and short_type fields come in consecutive pairs: iv_fiveMinutesSpeed at
   * …868/…869, iv_priceLimit at …957/…958 and iv_validRD at …30029/…30030. newPrice_draw_right and
   * newPrice_short_type further down follow the same pattern.
   */
  public static final int iv_fiveMinutesSpeed_draw_right = 2131299868;

  public static final int iv_fiveMinutesSpeed_short_type = 2131299869;

  public static final int iv_priceLimit_draw_right = 2131299957;

  public static final int iv_priceLimit_short_type = 2131299958;

  public static final int iv_rate_header;

  public static final int iv_stalls_count = 2131299990;

  public static final int iv_status_empty_img;

  public static final int iv_status_error_image;

  public static final int iv_tab_icon = 2131299996;

  public static final int iv_validRD_draw_right = 2131300029;

  public static final int iv_validRD_short_type = 2131300030;

  public static final int jumpToEnd = 2131300044;

  public static final int jumpToStart = 2131300045;

  public static final int k_line_touch_llayout = 2131300049;

  public static final int kdjBtn = 2131300052;

  public static final int kdjText = 2131300053;

  public static final int labelType = 2131300111;

  public static final int labeled = 2131300115;

  /**
   * lable_income_rate (2131300126) and lable_profit_and_loss (…131) are blank, while
   * lable_max_income (…128) between them is an inline constant. Within this one prefix only
   * lable_max_income can appear as a switch case label. All three names are used as spelled.
   */
  public static final int lable_income_rate;

  public static final int lable_max_income = 2131300128;

  public static final int lable_profit_and_loss;

  public static final int largeLabel = 2131300138;

  public static final int largest_earnings_tv = 2131300142;

  public static final int layout = 2131300150;

  public static final int left = 2131300170;

  public static final int leftTitleStockTypeTxt = 2131300192;

  public static final int left_text;

  public static final int left_top_view = 2131300212;

  public static final int lifeTypeTitle = 2131300223;

  public static final int lifeTypeValueTxt = 2131300224;

  /**
   * line is assigned 2131300241 in the static block, one below the inline constant line1 (…242).
   * line3 is …246. Their kinds differ, so a switch over line1 and line3 cannot also take line as a
   * case label.
   */
  public static final int line;

  public static final int line1 = 2131300242;

  public static final int line3 = 2131300246;

  public static final int lineFade = 2131300249;

  public static final int lineMove = 2131300252;

  public static final int line_chart = 2131300259;

  public static final int linear = 2131300279;

  public static final int linearLayoutCompat = 2131300316;

  public static final int listMode = 2131300328;

  public static final int listStock = 2131300329;

  public static final int list_item = 2131300348;

  public static final int ll_sell_buy = 2131300491;

  public static final int ll_special_layout = 2131300496;

  public static final int ll_tap = 2131300508;

  public static final int ll_unfold_top_layout = 2131300517;

  public static final int ll_update_pwd = 2131300518;

  public static final int ln1Layout = 2131300538;

  public static final int ln1Layout1 = 2131300539;

  public static final int loPageTurningPoint = 2131300540;

  public static final int load_more_load_end_view = 2131300549;

  public static final int load_more_load_fail_view = 2131300550;

  public static final int load_more_loading_view = 2131300552;

  public static final int loading = 2131300553;

  public static final int loading_progress = 2131300558;

  public static final int loading_text = 2131300561;

  public static final int loading_view = 2131300562;

  public static final int loopViewPager = 2131300599;

  public static final int lossPriceTxt = 2131300600;

  public static final int lossPriceValueTxt = 2131300601;

  public static final int lossValueTxt = 2131300602;

  public static final int lowPrice = 2131300609;

  public static final int macdBtn = 2131300617;

  public static final int macdText = 2131300618;

  public static final int mainTitleLayout = 2131300630;

  public static final int mainTitleLine = 2131300632;

  public static final int marginTitleTxt = 2131300653;

  public static final int marginTxt = 2131300654;

  public static final int marginValueTxt = 2131300655;

  public static final int marketPriceTitleTxt = 2131300674;

  public static final int marketPriceTxt = 2131300676;

  public static final int marketSwitchBtn = 2131300679;

  public static final int market_shadow = 2131300689;

  public static final int mashup_largest_bottom_iv = 2131300691;

  public static final int mashup_largest_highest_iv = 2131300692;

  public static final int mashup_largest_label = 2131300693;

  public static final int mashup_largest_rl = 2131300694;

  public static final int masked = 2131300700;

  public static final int match_constraint = 2131300712;

  public static final int match_parent = 2131300713;

  public static final int media_actions = 2131300747;

  public static final int menu_badge = 2131300753;

  public static final int menu_badge_icon = 2131300754;

  public static final int message = 2131300759;

  public static final int middle = 2131300788;

  public static final int mini = 2131300818;

  public static final int more_item = 2131300909;

  public static final int more_item_concept = 2131300910;

  public static final int more_item_pan = 2131300911;

  public static final int more_title;

  public static final int more_us_activity_btn = 2131300922;

  public static final int motion_base = 2131300926;

  public static final int mtrl_child_content_container = 2131300958;

  public static final int mtrl_internal_children_alpha_tag = 2131300959;

  public static final int multi_rate;

  public static final int multi_type;

  public static final int multiply = 2131300974;

  public static final int name_code_tv;

  public static final int navigation_header_container = 2131301092;

  /**
   * nestedScrollView (2131301095) and nested_scroll_view (…096) are adjacent but distinct, as are
   * scrollView (…302648) and scroll_view (…302651). The two spellings never resolve to one field.
   */
  public static final int nestedScrollView = 2131301095;

  public static final int nested_scroll_view = 2131301096;

  public static final int never = 2131301107;

  public static final int neverCompleteToEnd = 2131301108;

  public static final int neverCompleteToStart = 2131301109;

  /**
   * newPrice (2131301152), newPriceTip (…156), newPrice_draw_right (…161), newPrice_short_type
   * (…162) and new_stock_lable (…193) sort in this order because 'P' (80) and 'T' (84) are below
   * '_' (95). tvNewPrice and tv_newPrice_name are further fields with their own values.
   */
  public static final int newPrice = 2131301152;

  public static final int newPriceTip = 2131301156;

  public static final int newPrice_draw_right = 2131301161;

  public static final int newPrice_short_type = 2131301162;

  public static final int new_stock_lable = 2131301193;

  public static final int new_stock_value = 2131301195;

  public static final int newstock_1 = 2131301208;

  public static final int newstock_2 = 2131301209;

  public static final int newstock_3 = 2131301210;

  public static final int newstock_4 = 2131301211;

  public static final int noRightsBtn = 2131301238;

  public static final int noRightsText = 2131301239;

  public static final int noState = 2131301241;

  /**
   * no_rdibtn (2131301256) and yes_rdibtn (2131306145) are independent inline constants about five
   * thousand apart, and neither value can be derived from the other.
   */
  public static final int no_rdibtn = 2131301256;

  public static final int none = 2131301259;

  public static final int normal = 2131301262;

  public static final int north = 2131301263;

  public static final int notification_background = 2131301311;

  public static final int notification_main_column = 2131301312;

  public static final int notification_main_column_container = 2131301313;

  public static final int numRecycler = 2131301323;

  public static final int numTitleTxt = 2131301328;

  public static final int off = 2131301335;

  public static final int ok = 2131301336;

  public static final int on = 2131301343;

  public static final int oneTime = 2131301351;

  public static final int oneTimeLayout = 2131301352;

  public static final int openDetailSetBtn = 2131301374;

  public static final int openPrice = 2131301382;

  public static final int operateCustomButton = 2131301394;

  public static final int orderAmountTxt = 2131301420;

  public static final int orderAmountValueTxt = 2131301421;

  public static final int orderMarginValueText = 2131301423;

  public static final int orderPriceTitleTxt = 2131301432;

  public static final int orderPriceTxt = 2131301433;

  public static final int orderTypeLlayout = 2131301438;

  public static final int outline = 2131301472;

  public static final int oval = 2131301476;

  public static final int overshoot = 2131301479;

  public static final int packed = 2131301495;

  public static final int pan_viewpager = 2131301508;

  public static final int parallax = 2131301509;

  public static final int parent = 2131301510;

  public static final int parentPanel = 2131301511;

  public static final int parentRelative = 2131301512;

  public static final int parent_matrix = 2131301513;

  public static final int path = 2131301533;

  public static final int pathRelative = 2131301534;

  public static final int pb_status_loading = 2131301577;

  public static final int peTitleView = 2131301580;

  public static final int peValue = 2131301581;

  public static final int percent = 2131301587;

  public static final int pin = 2131301650;

  public static final int ping_amount = 2131301652;

  public static final int platename;

  public static final int pointFade = 2131301681;

  public static final int pointMove = 2131301683;

  public static final int pop_layout = 2131301690;

  public static final int position = 2131301699;

  public static final int position_item = 2131301732;

  public static final int postLayout = 2131301745;

  public static final int premium = 2131301762;

  public static final int premiumTitle = 2131301763;

  /**
   * price (2131301775) is blank, while priceLayout (…778), priceLimit (…779), priceTitle (…791)
   * and priceValue (…793) are inline. price_lable_btn (…795) is blank again.
   */
  public static final int price;

  public static final int priceLayout = 2131301778;

  public static final int priceLimit = 2131301779;

  public static final int priceTitle = 2131301791;

  public static final int priceValue = 2131301793;

  public static final int price_lable_btn;

  public static final int profitTips = 2131301842;

  public static final int profitTipsImage = 2131301843;

  public static final int profitTipsText = 2131301844;

  public static final int profit_and_loss;

  public static final int progress = 2131301864;

  public static final int progress_bar_stalls = 2131301875;

  public static final int progress_circular = 2131301876;

  public static final int progress_horizontal = 2131301880;

  public static final int progressbar_updown = 2131301886;

  public static final int pullListView = 2131301906;

  public static final int pull_to_load_footer_content = 2131301908;

  public static final int pull_to_load_footer_hint_textview = 2131301909;

  public static final int pull_to_load_footer_progressbar = 2131301910;

  public static final int pull_to_refresh_header_arrow = 2131301911;

  public static final int pull_to_refresh_header_content = 2131301912;

  public static final int pull_to_refresh_header_hint_textview = 2131301913;

  public static final int pull_to_refresh_header_progressbar = 2131301914;

  public static final int pull_to_refresh_header_text = 2131301915;

  public static final int pull_to_refresh_header_time = 2131301916;

  public static final int pull_to_refresh_last_update_time_text = 2131301917;

  public static final int pwdsubmitBtn = 2131301971;

  public static final int quick_buyin = 2131302003;

  public static final int quick_buyin_buttons = 2131302004;

  public static final int quick_stack_item_lay = 2131302012;

  public static final int quick_stack_warn = 2131302013;

  public static final int quick_stock_detail_llayout = 2131302014;

  public static final int quick_trade_fragment = 2131302015;

  public static final int quoteDetailTitleLayout = 2131302022;

  public static final int quoteInfoLayout = 2131302026;

  public static final int quoteInfollayout3Layout = 2131302028;

  public static final int quoteInfollayout4Layout = 2131302029;

  public static final int quoteInfollayout5Layout = 2131302030;

  public static final int quoteTitleInfo = 2131302036;

  public static final int quoteTitleLayout = 2131302037;

  public static final int quoteTitleName = 2131302038;

  public static final int radial = 2131302045;

  public static final int radio = 2131302046;

  /**
   * rate (2131302097) and rate_lable_btn (…106) are both blank, matching price and price_lable_btn
   * above. current_rate, income_rate, multi_rate and stock_rate are further blank fields, each
   * with its own value.
   */
  public static final int rate;

  public static final int rate_lable_btn;

  public static final int rdobtn_rdGroup = 2131302119;

  public static final int rectangle = 2131302233;

  public static final int rectangles = 2131302234;

  /**
   * recyclerView (2131302236) and recycler_view (…238) are both blank and two values apart. Each
   * gets its own assignment in the static block, and switching the spelling changes the id.
   */
  public static final int recyclerView;

  public static final int recycler_view;

  public static final int refreshBar = 2131302276;

  public static final int refreshImg = 2131302278;

  public static final int refreshLayout = 2131302279;

  public static final int refresh_defaultheader_imageView = 2131302281;

  public static final int refresh_defaultheader_progress_imageView = 2131302282;

  public static final int refresh_defaultheader_textView = 2131302283;

  /**
   * result_buy_in_btn, result_buy_out_btn and result_content receive the consecutive values
   * 2131302375, …376 and …377 in the static block. The inline retry_btn (…379) follows them.
   */
  public static final int result_buy_in_btn;

  public static final int result_buy_out_btn;

  public static final int result_content;

  public static final int retry_btn = 2131302379;

  public static final int reverseSawtooth = 2131302382;

  public static final int right = 2131302398;

  public static final int rightLayout = 2131302407;

  public static final int rightText = 2131302415;

  public static final int rightTextButton = 2131302416;

  public static final int right_icon = 2131302427;

  public static final int right_side = 2131302433;

  public static final int ring = 2131302435;

  public static final int rl_arrow_etf_header;

  public static final int rl_desc_etf;

  public static final int rsiBtn = 2131302552;

  public static final int rsiText = 2131302553;

  public static final int rtv_msg_tip = 2131302560;

  public static final int save_non_transition_alpha = 2131302617;

  public static final int sawtooth = 2131302619;

  public static final int screen = 2131302639;

  public static final int scroll = 2131302642;

  public static final int scrollIndicatorDown = 2131302644;

  public static final int scrollIndicatorUp = 2131302645;

  public static final int scrollTitle = 2131302647;

  public static final int scrollView = 2131302648;

  public static final int scroll_view = 2131302651;

  public static final int scrollable = 2131302652;

  public static final int search_badge = 2131302691;

  public static final int search_bar = 2131302692;

  public static final int search_button = 2131302695;

  public static final int search_close_btn = 2131302696;

  public static final int search_edit_frame = 2131302698;

  public static final int search_go_btn = 2131302700;

  public static final int search_mag_icon = 2131302701;

  public static final int search_plate = 2131302702;

  public static final int search_src_text = 2131302704;

  public static final int search_voice_btn = 2131302709;

  public static final int select_dialog_listview = 2131302772;

  public static final int selected = 2131302775;

  public static final int sellBuyLayout = 2131302787;

  public static final int sellTitleView = 2131302806;

  public static final int sellValue = 2131302809;

  public static final int settingsBtn = 2131302854;

  public static final int shadow_alpha = 2131302875;

  public static final int shadow_gradual = 2131302876;

  public static final int sharedValueSet = 2131302899;

  public static final int sharedValueUnset = 2131302900;

  public static final int shishangNumTitle = 2131302904;

  public static final int shortcut = 2131302908;

  public static final int showCustom = 2131302914;

  public static final int showHome = 2131302915;

  public static final int showTitle = 2131302926;

  public static final int show_check_state_view = 2131302928;

  public static final int sin = 2131302955;

  public static final int skipped = 2131302973;

  public static final int smallLabel = 2131302983;

  public static final int smallTitleLayout = 2131302984;

  /**
   * smartRefresh (2131302986) and smartRefreshLayout (…987) are adjacent blank fields. The shorter
   * name is not a prefix match for the longer one in any lookup made through these fields.
   */
  public static final int smartRefresh;

  public static final int smartRefreshLayout;

  public static final int snackbar_action = 2131302993;

  public static final int snackbar_text = 2131302994;

  public static final int snap = 2131302995;

  public static final int south = 2131303028;

  public static final int spaceView = 2131303033;

  public static final int spacer = 2131303042;

  public static final int special_effects_controller_view_tag = 2131303048;

  public static final int spline = 2131303050;

  public static final int split_action_bar = 2131303052;

  public static final int spread = 2131303054;

  public static final int spread_inside = 2131303055;

  public static final int spring = 2131303056;

  public static final int square = 2131303057;

  public static final int src_atop = 2131303058;

  public static final int src_in = 2131303059;

  public static final int src_over = 2131303060;

  public static final int srl_classics_arrow = 2131303062;

  public static final int srl_classics_center = 2131303063;

  public static final int srl_classics_progress = 2131303064;

  public static final int srl_classics_title = 2131303065;

  public static final int srl_classics_update = 2131303066;

  public static final int stack_check_state_img = 2131303067;

  public static final int standard = 2131303069;

  public static final int start = 2131303070;

  public static final int startHorizontal = 2131303075;

  public static final int startVertical = 2131303086;

  public static final int staticLayout = 2131303097;

  public static final int staticPostLayout = 2131303098;

  public static final int status_bar_latest_event_content = 2131303116;

  /**
   * statusbarutil_fake_status_bar_view (2131303118) and statusbarutil_translucent_view (…119) are
   * blank and sit just after the inline status_bar_latest_event_content (…116).
   */
  public static final int statusbarutil_fake_status_bar_view;

  public static final int statusbarutil_translucent_view;

  public static final int stickHeader = 2131303150;

  public static final int stockAmount = 2131303162;

  public static final int stockName = 2131303204;

  public static final int stockNameTxt = 2131303211;

  public static final int stockPrice = 2131303221;

  public static final int stockTotalValue = 2131303238;

  public static final int stockTotalValueTitleView = 2131303239;

  public static final int stock_amount_txt = 2131303246;

  /**
   * The stock_* fields alternate between blank and inline. stock_code (…251) is blank, stock_lable
   * (…270) inline and stock_lastest_price (…271) blank. Whether a given stock_ name can be a case
   * label has to be read from its own declaration.
   */
  public static final int stock_code;

  public static final int stock_lable = 2131303270;

  public static final int stock_lastest_price;

  public static final int stock_left_value = 2131303273;

  public static final int stock_name;

  public static final int stock_name_txt = 2131303283;

  public static final int stock_now_price = 2131303285;

  public static final int stock_parent_name = 2131303287;

  public static final int stock_price;

  public static final int stock_rate;

  public static final int stock_right_value = 2131303294;

  public static final int stock_selected_price;

  public static final int stock_today_date;

  public static final int stock_total_rate;

  public static final int stock_type;

  public static final int stock_unit = 2131303306;

  public static final int stop = 2131303314;

  public static final int stopEarnLlayout = 2131303317;

  public static final int stopEarnPriceTxt = 2131303318;

  public static final int stopEarnQtyTxt = 2131303319;

  public static final int stopLossLlayout = 2131303327;

  public static final int stopLossPriceTxt = 2131303333;

  public static final int stopLossQtyTxt = 2131303334;

  public static final int stopLossValueTxt = 2131303336;

  public static final int stopRecycler = 2131303339;

  public static final int stopSurplusProportionEdit = 2131303342;

  public static final int stopSurplusProportionLlayout = 2131303343;

  public static final int stopTitleTxt = 2131303347;

  public static final int stretch = 2131303388;

  public static final int submenuarrow = 2131303410;

  public static final int submitBtn = 2131303411;

  public static final int submitText = 2131303415;

  public static final int submit_area = 2131303417;

  public static final int sure = 2131303457;

  public static final int sure_buy_CustomButton = 2131303460;

  public static final int sweep = 2131303467;

  public static final int tNewPrice = 2131303480;

  public static final int tTitle = 2131303481;

  /**
   * tUpDownRate (2131303482) and tUpdownrate (…483) differ only in the case of two letters. Java
   * treats them as unrelated identifiers with adjacent values, so an autocompleted name can
   * silently pick the other one.
   */
  public static final int tUpDownRate = 2131303482;

  public static final int tUpdownrate = 2131303483;

  public static final int t_stock_code = 2131303484;

  public static final int tabMode = 2131303499;

  public static final int tab_layout_chart = 2131303521;

  public static final int tab_vp_rank = 2131303531;

  public static final int table_container = 2131303534;

  public static final int table_line = 2131303537;

  public static final int tag_accessibility_actions = 2131303576;

  public static final int tag_accessibility_clickable_spans = 2131303577;

  public static final int tag_accessibility_heading = 2131303578;

  public static final int tag_accessibility_pane_title = 2131303579;

  public static final int tag_on_apply_window_listener = 2131303587;

  public static final int tag_on_receive_content_listener = 2131303588;

  public static final int tag_on_receive_content_mime_types = 2131303589;

  public static final int tag_screen_reader_focusable = 2131303591;

  public static final int tag_state_description = 2131303593;

  public static final int tag_transition_group = 2131303595;

  public static final int tag_unhandled_key_event_manager = 2131303601;

  public static final int tag_unhandled_key_listeners = 2131303602;

  public static final int tag_window_insets_animation_callback = 2131303608;

  public static final int talkBtn = 2131303628;

  public static final int talkText = 2131303634;

  public static final int targetLayout = 2131303645;

  public static final int tbl_uk_etf;

  public static final int temporary_rlayout = 2131303681;

  public static final int text = 2131303699;

  public static final int text2 = 2131303704;

  public static final int textSpacerNoButtons = 2131303714;

  public static final int textSpacerNoTitle = 2131303715;

  public static final int textinput_counter = 2131303736;

  public static final int textinput_error = 2131303737;

  public static final int textinput_helper_text = 2131303738;

  public static final int time;

  public static final int timeImageView = 2131303779;

  public static final int timeSelectLayout = 2131303800;

  public static final int tingpai = 2131303836;

  public static final int tipTxt = 2131303846;

  public static final int tipValue = 2131303847;

  /**
   * title (2131303856), titleBack (…883), titleBackImg (…885) and titleName (…915) are blank,
   * while titleBackBtn (…884), sitting between titleBack and titleBackImg, has an inline literal.
   * Neighbouring title* fields mix both kinds.
   */
  public static final int title;

  public static final int titleBack;

  public static final int titleBackBtn = 2131303884;

  public static final int titleBackImg;

  public static final int titleClosePageBtn = 2131303892;

  public static final int titleDivider = 2131303893;

  public static final int titleDividerNoCustom = 2131303894;

  public static final int titleMoreBtn = 2131303913;

  public static final int titleMoreImg = 2131303914;

  public static final int titleName;

  public static final int titlePrice = 2131303919;

  public static final int titlePriceLayout = 2131303920;

  public static final int titleQuoteDownImg = 2131303921;

  public static final int titleRefreshBtn = 2131303922;

  public static final int titleSearchBtn = 2131303929;

  public static final int titleShareBtn = 2131303932;

  public static final int titleShareImg = 2131303933;

  public static final int titleStockCode = 2131303934;

  public static final int titleStockInfo = 2131303935;

  public static final int titleStockLayout = 2131303936;

  public static final int titleStockName = 2131303937;

  public static final int titleStockTypeTxt = 2131303939;

  public static final int titleUpDown = 2131303947;

  public static final int titleUpDownRate = 2131303948;

  public static final int title_layout = 2131303970;

  public static final int title_predict = 2131303976;

  public static final int title_template = 2131303989;

  public static final int toolbar = 2131304021;

  public static final int toolbarInsert = 2131304024;

  public static final int toolbar_re = 2131304029;

  /**
   * top (2131304032) and TOP (2131296355) are distinct fields with values nearly eight thousand
   * apart. topImage (…047) is blank while topPanel (…058) is inline.
   */
  public static final int top = 2131304032;

  public static final int topImage;

  public static final int topPanel = 2131304058;

  public static final int topRalayout = 2131304059;

  public static final int top_all_info_llayout = 2131304079;

  public static final int top_detail_arrow = 2131304083;

  public static final int top_detail_view = 2131304084;

  public static final int top_info_llayout = 2131304089;

  public static final int top_unfold_layout_row_2 = 2131304098;

  public static final int top_unfold_layout_row_3 = 2131304099;

  public static final int top_unfold_llayout = 2131304100;

  public static final int touch_UpDownRate = 2131304167;

  public static final int touch_UpDownRate_title = 2131304168;

  public static final int touch_average_price = 2131304169;

  public static final int touch_average_price_title = 2131304170;

  public static final int touch_minimum_price = 2131304171;

  public static final int touch_minimum_price_title = 2131304172;

  public static final int touch_outside = 2131304173;

  public static final int touch_preclosepx_title = 2131304174;

  public static final int touch_preclosepx_txt = 2131304175;

  public static final int touch_price = 2131304176;

  public static final int touch_price_title = 2131304177;

  public static final int touch_time = 2131304178;

  public static final int touch_turnover = 2131304179;

  public static final int touch_turnover_title = 2131304180;

  public static final int touch_two_llayout = 2131304181;

  public static final int tradeName = 2131304209;

  public static final int tradePrice = 2131304215;

  public static final int tradeRlayout = 2131304218;

  public static final int tradeStatueImg = 2131304234;

  public static final int tradeTime = 2131304241;

  public static final int tradeTimeLayout = 2131304242;

  public static final int tradeTimeText = 2131304243;

  public static final int tradeTypeValueTitle = 2131304252;

  public static final int tradeVol = 2131304255;

  /**
   * trade_btn (2131304259) and trade_num (…268) are blank and follow tradeVol (…255), since 'V'
   * (86) sorts below '_' (95). They come before tradepwdEdit (…303), where 'p' (112) sorts above
   * '_'.
   */
  public static final int trade_btn;

  public static final int trade_num;

  public static final int tradepwdEdit = 2131304303;

  public static final int tradepwdLayout = 2131304304;

  /**
   * transactionCostsValueTxt (2131304312) is the lowercase twin of TransactionCostsValueTxt
   * (…296361). Only the first letter separates the two ids.
   */
  public static final int transactionCostsValueTxt = 2131304312;

  public static final int transition_current_scene = 2131304381;

  public static final int transition_layout_save = 2131304382;

  public static final int transition_position = 2131304383;

  public static final int transition_scene_layoutid_cache = 2131304384;

  public static final int transition_transform = 2131304385;

  public static final int triangle = 2131304395;

  public static final int trimModeLength = 2131304396;

  public static final int trimModeLine = 2131304397;

  public static final int turnoverTitleView = 2131304403;

  public static final int turnoverView = 2131304405;

  public static final int tvNewPrice = 2131304449;

  public static final int tvPriceLimit = 2131304459;

  public static final int tv_block_stockupdownrate = 2131304558;

  public static final int tv_buy = 2131304576;

  public static final int tv_buy_count = 2131304582;

  public static final int tv_buy_count_lnlayout = 2131304583;

  public static final int tv_buy_number = 2131304585;

  public static final int tv_buy_one = 2131304586;

  public static final int tv_buy_one_per = 2131304587;

  public static final int tv_buy_price = 2131304588;

  public static final int tv_buy_price_lnlayout = 2131304589;

  public static final int tv_buy_sell_per = 2131304590;

  public static final int tv_buy_str = 2131304591;

  /**
   * The *_hk_etf fields (tv_code, tv_multiple, tv_name, tv_price, tv_rate, vp) are all blank, and
   * their values are scattered through the table by name order rather than grouped, for example
   * tv_code_hk_etf …304635 and tv_rate_hk_etf …305219.
   */
  public static final int tv_code_hk_etf;

  public static final int tv_dayTreasure = 2131304684;

  public static final int tv_delay_img = 2131304695;

  public static final int tv_desc_etf_header;

  public static final int tv_fiveMinutesSpeed_name = 2131304778;

  public static final int tv_item_quotation_more = 2131304975;

  public static final int tv_marker_menu1 = 2131305051;

  public static final int tv_marker_menu2 = 2131305052;

  public static final int tv_marker_menu3 = 2131305053;

  public static final int tv_market_down_masukura = 2131305054;

  public static final int tv_market_down_price = 2131305055;

  public static final int tv_market_img = 2131305056;

  public static final int tv_market_up_masukura = 2131305057;

  public static final int tv_market_up_price = 2131305058;

  public static final int tv_market_up_rate = 2131305059;

  public static final int tv_multiple_hk_etf;

  public static final int tv_name_hk_etf;

  public static final int tv_newPrice_name = 2131305103;

  public static final int tv_new_price_etf_header;

  public static final int tv_priceLimit_name = 2131305175;

  public static final int tv_price_hk_etf;

  public static final int tv_prompt = 2131305204;

  public static final int tv_rate_hk_etf;

  public static final int tv_sell = 2131305294;

  public static final int tv_sell_count = 2131305295;

  public static final int tv_sell_count_lnlayout = 2131305296;

  public static final int tv_sell_number = 2131305297;

  public static final int tv_sell_one = 2131305298;

  public static final int tv_sell_price = 2131305299;

  public static final int tv_sell_price_lnlayout = 2131305300;

  public static final int tv_sell_str = 2131305301;

  public static final int tv_stalls_count = 2131305328;

  public static final int tv_status_empty_content;

  public static final int tv_status_error_content;

  public static final int tv_status_loading_content;

  public static final int tv_tab_icon = 2131305388;

  public static final int tv_tab_text = 2131305393;

  public static final int tv_tab_title = 2131305394;

  public static final int tv_table_left = 2131305405;

  public static final int tv_table_middle = 2131305406;

  public static final int tv_table_right = 2131305407;

  public static final int tv_tip1 = 2131305448;

  public static final int tv_title_etf_header;

  public static final int tv_validRD_name = 2131305546;

  public static final int twoButtonLayout = 2131305594;

  public static final int typeValueTitle = 2131305643;

  public static final int unchecked = 2131305675;

  public static final int uniform = 2131305679;

  public static final int unlabeled = 2131305683;

  public static final int up = 2131305687;

  public static final int up_amount = 2131305724;

  public static final int up_down_content = 2131305725;

  public static final int up_down_layout = 2131305727;

  public static final int up_down_progress_bar = 2131305729;

  public static final int up_down_progress_layout = 2131305730;

  /**
   * up_down_value_tv (2131305732) is blank, sitting between the inline up_down_progress_layout
   * (…730) and up_down_view (…733). up_or_down_tv (…736) and updatedownrate (…756) are blank as
   * well.
   */
  public static final int up_down_value_tv;

  public static final int up_down_view = 2131305733;

  public static final int up_or_down_tv;

  public static final int updatedownrate;

  public static final int updown = 2131305757;

  public static final int updownRate = 2131305765;

  public static final int updownRatePrice = 2131305767;

  public static final int updownRatePriceTip = 2131305768;

  public static final int updownRateTip = 2131305771;

  public static final int updown_rlayout = 2131305782;

  public static final int upnum;

  public static final int ups_number = 2131305786;

  public static final int us_activity_btn = 2131305788;

  public static final int us_activity_title = 2131305789;

  public static final int useLogo = 2131305793;

  public static final int userLabel = 2131305811;

  /**
   * user_id (2131305834) and user_think (…848) are blank. Reading either from another class is a
   * run-time read from ViewIds, not a value copied into the reader.
   */
  public static final int user_id;

  public static final int user_think;

  public static final int validRD = 2131305857;

  public static final int vertical = 2131305916;

  public static final int vertical_only = 2131305918;

  public static final int view_offset_helper = 2131305968;

  public static final int view_quotes = 2131305969;

  public static final int view_transition = 2131305973;

  public static final int view_tree_lifecycle_owner = 2131305974;

  public static final int view_tree_saved_state_registry_owner = 2131305975;

  public static final int view_tree_view_model_store_owner = 2131305976;

  /**
   * viewpager (2131305980) is blank, while vpRankPager (…006) is inline and vp_hk_etf (…011) is
   * blank. Three pager-like names give three unrelated ids.
   */
  public static final int viewpager;

  public static final int virtualTradeTip = 2131305994;

  public static final int visible = 2131305995;

  public static final int visible_removing_fragment_view_tag = 2131305998;

  public static final int volBtn = 2131305999;

  public static final int volText = 2131306002;

  public static final int volTitle = 2131306003;

  public static final int volView = 2131306004;

  public static final int vpRankPager = 2131306006;

  public static final int vp_hk_etf;

  public static final int waterLineView = 2131306047;

  public static final int west = 2131306074;

  public static final int withText = 2131306087;

  public static final int wrap = 2131306096;

  public static final int wrap_content = 2131306097;

  public static final int wrap_content_constrained = 2131306098;

  public static final int x_left = 2131306114;

  public static final int x_right = 2131306115;

  public static final int xsb_shishangNum = 2131306131;

  public static final int xsb_tradeTypeValue = 2131306132;

  public static final int xsb_typeValue = 2131306133;

  /**
   * yes_rdibtn holds the largest inline value, 2131306145. That leaves 2147483647 − 2131306145 =
   * 16177502 below Integer.MAX_VALUE, so every value in the table is positive and fits an int.
   */
  public static final int yes_rdibtn = 2131306145;

  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Each assignment here must run exactly once for its blank field. Leaving one out, or
    // assigning a field twice, is a compile error. The block runs a single time when ViewIds is
    // initialized. A read of an inline constant does not trigger initialization, but the first
    // outside read of any of these fields does.
    best_new_price_tv = 2131296901;
    bg_layout = 2131296907;
    briefinfo_tv = 2131297033;
    bt_status_empty_click = 2131297120;
    bt_status_error_click = 2131297121;
    code_value_tv = 2131297667;
    common_tab = 2131297710;
    // content receives 2131297762 here. Each statement assigns a literal and reads no other field,
    // so the statements could be reordered without changing any result.
    content = 2131297762;
    content_layout = 2131297781;
    current_price = 2131297908;
    current_rate = 2131297910;
    descibe = 2131298048;
    downnum = 2131298237;
    equalnum = 2131298416;
    etf_type_image_new = 2131298496;
    gridRecyclerview = 2131299125;
    head_layout = 2131299224;
    hotspot_type = 2131299397;
    income_rate = 2131299549;
    insure_money = 2131299620;
    introduction_btn = 2131299630;
    iv_arrow_etf_header = 2131299810;
    iv_rate_header = 2131299965;
    iv_status_empty_img = 2131299992;
    iv_status_error_image = 2131299993;
    lable_income_rate = 2131300126;
    lable_profit_and_loss = 2131300131;
    left_text = 2131300210;
    // line receives 2131300241 here, while its neighbour line1 keeps the literal …242 on its
    // declaration. Editing this statement changes line for every reader once only ViewIds is
    // recompiled.
    line = 2131300241;
    more_title = 2131300920;
    multi_rate = 2131300972;
    multi_type = 2131300973;
    name_code_tv = 2131301085;
    platename = 2131301669;
    price = 2131301775;
    price_lable_btn = 2131301795;
    profit_and_loss = 2131301852;
    rate = 2131302097;
    rate_lable_btn = 2131302106;
    // recyclerView and recycler_view receive 2131302236 and …238 in consecutive statements. The
    // gap of two matches the inline refreshBar/refreshImg area that lies around them in name
    // order.
    recyclerView = 2131302236;
    recycler_view = 2131302238;
    result_buy_in_btn = 2131302375;
    result_buy_out_btn = 2131302376;
    result_content = 2131302377;
    rl_arrow_etf_header = 2131302479;
    rl_desc_etf = 2131302484;
    smartRefresh = 2131302986;
    smartRefreshLayout = 2131302987;
    statusbarutil_fake_status_bar_view = 2131303118;
    statusbarutil_translucent_view = 2131303119;
    stock_code = 2131303251;
    stock_lastest_price = 2131303271;
    stock_name = 2131303277;
    stock_price = 2131303291;
    stock_rate = 2131303293;
    stock_selected_price = 2131303295;
    stock_today_date = 2131303299;
    stock_total_rate = 2131303304;
    stock_type = 2131303305;
    tbl_uk_etf = 2131303663;
    time = 2131303775;
    // title receives 2131303856 here, lower than titleBackBtn's inline …884. This statement and
    // the next two place titleBack (…883) and titleBackImg (…885) on either side of that constant.
    title = 2131303856;
    titleBack = 2131303883;
    titleBackImg = 2131303885;
    titleName = 2131303915;
    topImage = 2131304047;
    trade_btn = 2131304259;
    trade_num = 2131304268;
    tv_code_hk_etf = 2131304635;
    tv_desc_etf_header = 2131304697;
    tv_multiple_hk_etf = 2131305091;
    tv_name_hk_etf = 2131305100;
    tv_new_price_etf_header = 2131305105;
    tv_price_hk_etf = 2131305180;
    tv_rate_hk_etf = 2131305219;
    tv_status_empty_content = 2131305331;
    tv_status_error_content = 2131305332;
    tv_status_loading_content = 2131305333;
    tv_title_etf_header = 2131305472;
    up_down_value_tv = 2131305732;
    up_or_down_tv = 2131305736;
    updatedownrate = 2131305756;
    upnum = 2131305785;
    user_id = 2131305834;
    user_think = 2131305848;
    viewpager = 2131305980;
    // vp_hk_etf is the last and largest value assigned here, 2131306011. It falls between the
    // inline vpRankPager (…006) and waterLineView (…047), so the static-block values end inside
    // the same ascending sequence as the constants.
    vp_hk_etf = 2131306011;
  }
}
