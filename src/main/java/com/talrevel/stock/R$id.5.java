/*
 * Holds a flat table of named int constants and nothing else: no code here reads or changes them,
 * so the file's whole job is to give each identifier one fixed number that other code uses by
 * name. The values form one unbroken run from 2131305688 to 2131306172, 485 numbers with no gaps
 * and no repeats. The run is split into two blocks: the block after the private constructor covers
 * the low end (up5 through vbVipHk) and the block before it covers the high end
 * (vb_target_guide_layout through zsViewpager). In both blocks the names rise in character-code
 * order as the values rise, so the table reads as one sorted list once the lower block is placed
 * first. Nothing changes at run time and no call order matters, because every field is a
 * compile-time constant.
 */
package com.talrevel.stock;

/**
 * Final, with only a private constructor, so the type can be neither subclassed nor created from
 * outside; it serves only as a namespace for the static constants. The dollar sign is a legal
 * identifier character in Java, so R$id is declared here as an ordinary top-level class name.
 */
public final class R$id {

    /**
     * The lowest value of the upper block, 2131305906, is exactly one more than vbVipHk
     * (2131305905) at the end of the lower block, which joins the two blocks into one run. These
     * are static final primitives set from literals, so javac copies the number into any class
     * that reads the field; a changed value here does not reach already compiled callers until
     * they are recompiled as well.
     */
    public static final int vb_target_guide_layout      = 2131305906;
    /**
     * vbankLine sorts after vb_target_guide_layout because '_' (95) is below 'a' (97), and the
     * values follow the same order, 2131305906 then 2131305907.
     */
    public static final int vbankLine                   = 2131305907;
    /**
     * verical_cangwei_img comes before verificationCode because, after the shared 'veri', 'c' is
     * below 'f'.
     */
    public static final int verical_cangwei_img         = 2131305908;
    public static final int verificationCode            = 2131305909;
    public static final int verificationCodeLayout      = 2131305910;
    public static final int verifyCode                  = 2131305911;
    public static final int verifyMobileLayout          = 2131305912;
    public static final int verifyTip                   = 2131305913;
    public static final int verify_code_layout          = 2131305914;
    public static final int verify_desc_tv              = 2131305915;
    public static final int vertical                    = 2131305916;
    public static final int vertical_guide_line         = 2131305917;
    public static final int vertical_only               = 2131305918;
    /**
     * The names starting with 'video' take 24 consecutive values, 2131305919 through 2131305942.
     * Camel-case forms such as videoWeiXinBtn come before underscore forms such as video_img
     * because uppercase letters sort below '_'.
     */
    public static final int videoAddButton              = 2131305919;
    public static final int videoBox                    = 2131305920;
    public static final int videoContent                = 2131305921;
    public static final int videoCountTv                = 2131305922;
    public static final int videoCourseName             = 2131305923;
    public static final int videoDirectMsgBtn           = 2131305924;
    public static final int videoFragment               = 2131305925;
    public static final int videoImg                    = 2131305926;
    public static final int videoLayout                 = 2131305927;
    public static final int videoLicensedTV             = 2131305928;
    public static final int videoListView               = 2131305929;
    public static final int videoPlay                   = 2131305930;
    public static final int videoRecyclerView           = 2131305931;
    public static final int videoShareImg               = 2131305932;
    public static final int videoTeacherImg             = 2131305933;
    public static final int videoTitle                  = 2131305934;
    public static final int videoTitleView              = 2131305935;
    public static final int videoToolbarBackImg         = 2131305936;
    public static final int videoTypeGroup              = 2131305937;
    public static final int videoView                   = 2131305938;
    public static final int videoWeiXinBtn              = 2131305939;
    public static final int video_img                   = 2131305940;
    public static final int video_layout                = 2131305941;
    public static final int video_tab_tv                = 2131305942;
    /**
     * A name that is a prefix of another sorts first, and digits sort below letters, so view
     * (2131305943), view1, view2 and view3 all come ahead of viewAllBtn (2131305947).
     */
    public static final int view                        = 2131305943;
    public static final int view1                       = 2131305944;
    public static final int view2                       = 2131305945;
    public static final int view3                       = 2131305946;
    public static final int viewAllBtn                  = 2131305947;
    public static final int viewDetails                 = 2131305948;
    public static final int viewGroupContainer          = 2131305949;
    public static final int viewLabel                   = 2131305950;
    /**
     * viewPager (2131305951) and viewpager further down (2131305980) differ only in case. Java
     * identifiers are case-sensitive, so these are two separate constants with different numbers,
     * and putting one in place of the other still compiles.
     */
    public static final int viewPager                   = 2131305951;
    public static final int viewSpace                   = 2131305952;
    public static final int viewStub1                   = 2131305953;
    public static final int viewStub2                   = 2131305954;
    public static final int viewStubOtherEmptyLayout    = 2131305955;
    public static final int viewStub_open_account       = 2131305956;
    public static final int viewStub_quick_stack_detail = 2131305957;
    public static final int viewTitleLayout             = 2131305958;
    public static final int viewTypeBtn                 = 2131305959;
    /**
     * The underscore-joined view names start here at 2131305960, one above viewTypeBtn, and end
     * before viewflipper. This matches '_' sitting between the uppercase and lowercase letters in
     * character order.
     */
    public static final int view_can_not_cache_tag      = 2131305960;
    public static final int view_content                = 2131305961;
    public static final int view_layout                 = 2131305962;
    public static final int view_legend                 = 2131305963;
    public static final int view_match_info             = 2131305964;
    public static final int view_my_rank                = 2131305965;
    public static final int view_news_divider           = 2131305966;
    public static final int view_now_tv                 = 2131305967;
    public static final int view_offset_helper          = 2131305968;
    public static final int view_quotes                 = 2131305969;
    public static final int view_red                    = 2131305970;
    public static final int view_red_bottom             = 2131305971;
    public static final int view_red_middle             = 2131305972;
    public static final int view_transition             = 2131305973;
    public static final int view_tree_lifecycle_owner   = 2131305974;
    public static final int view_tree_saved_state_registry_owner = 2131305975;
    public static final int view_tree_view_model_store_owner = 2131305976;
    public static final int view_updown_rate            = 2131305977;
    public static final int viewflipper                 = 2131305978;
    public static final int viewinfoLayout              = 2131305979;
    /**
     * viewpager's value sits 29 above viewPager's; the gap is filled by the names that sort
     * between 'viewP' and 'viewp', including all the view_ entries.
     */
    public static final int viewpager                   = 2131305980;
    public static final int viewstub_event_layout       = 2131305981;
    public static final int viewstub_network_unavailable_layout = 2131305982;
    public static final int vip_desc1_tv                = 2131305983;
    public static final int vip_desc2_tv                = 2131305984;
    public static final int vip_market_des              = 2131305985;
    public static final int vip_market_image            = 2131305986;
    public static final int vip_market_more             = 2131305987;
    public static final int vip_tag_iv                  = 2131305988;
    public static final int virtualBtnText              = 2131305989;
    public static final int virtualBuyBtn               = 2131305990;
    public static final int virtualInfoText             = 2131305991;
    public static final int virtualTrade                = 2131305992;
    public static final int virtualTradeText            = 2131305993;
    public static final int virtualTradeTip             = 2131305994;
    public static final int visible                     = 2131305995;
    public static final int visibleEyeImg1              = 2131305996;
    public static final int visibleEyeImg2              = 2131305997;
    public static final int visible_removing_fragment_view_tag = 2131305998;
    public static final int volBtn                      = 2131305999;
    /**
     * volChartView is where the run passes 2131306000; nothing changes at that point, since the
     * numbers are plain consecutive ints.
     */
    public static final int volChartView                = 2131306000;
    public static final int volLayout                   = 2131306001;
    public static final int volText                     = 2131306002;
    public static final int volTitle                    = 2131306003;
    public static final int volView                     = 2131306004;
    public static final int vpLayout                    = 2131306005;
    public static final int vpRankPager                 = 2131306006;
    public static final int vpSelectPager               = 2131306007;
    public static final int vpStockDetail               = 2131306008;
    public static final int vp_banner_recommend         = 2131306009;
    public static final int vp_calendar                 = 2131306010;
    public static final int vp_hk_etf                   = 2131306011;
    public static final int vp_month                    = 2131306012;
    public static final int vp_position                 = 2131306013;
    public static final int vp_us_calendar              = 2131306014;
    public static final int vp_week                     = 2131306015;
    public static final int vv_divider                  = 2131306016;
    public static final int wanPerProfit                = 2131306017;
    public static final int wanPerProfitTag             = 2131306018;
    /**
     * warn, warnImg, warnLayout and warnTips come before warningImg because 'T' (84) is below 'i'
     * (105), so the values 2131306019 to 2131306023 follow that order.
     */
    public static final int warn                        = 2131306019;
    public static final int warnImg                     = 2131306020;
    public static final int warnLayout                  = 2131306021;
    public static final int warnTips                    = 2131306022;
    public static final int warningImg                  = 2131306023;
    public static final int warningLine                 = 2131306024;
    public static final int warningLineTip              = 2131306025;
    public static final int warningText                 = 2131306026;
    public static final int warningTip                  = 2131306027;
    /**
     * The fifteen warrants names take 2131306028 through 2131306042 without a break, ordered by
     * the character after 'warrants'.
     */
    public static final int warrantsCode                = 2131306028;
    public static final int warrantsLayout              = 2131306029;
    public static final int warrantsListLayout          = 2131306030;
    public static final int warrantsListViewLayout      = 2131306031;
    public static final int warrantsPopLayout           = 2131306032;
    public static final int warrantsPrice               = 2131306033;
    public static final int warrantsSelectLayout        = 2131306034;
    public static final int warrantsTimeBtn             = 2131306035;
    public static final int warrantsTimeLayout          = 2131306036;
    public static final int warrantsTitle               = 2131306037;
    public static final int warrantsTitleLayout         = 2131306038;
    public static final int warrantsTypeBtn             = 2131306039;
    public static final int warrantsTypeLayout          = 2131306040;
    public static final int warrantsUpdown              = 2131306041;
    public static final int warrantsVolume              = 2131306042;
    public static final int watchImgLayout              = 2131306043;
    public static final int watch_tv                    = 2131306044;
    public static final int watchedCount                = 2131306045;
    public static final int waterLine                   = 2131306046;
    public static final int waterLineView               = 2131306047;
    public static final int way_value_container         = 2131306048;
    public static final int webLayout                   = 2131306049;
    public static final int webProgressBar              = 2131306050;
    public static final int webSlashImg                 = 2131306051;
    public static final int webView                     = 2131306052;
    public static final int webViewContent              = 2131306053;
    public static final int web_container               = 2131306054;
    public static final int week                        = 2131306055;
    public static final int weekKlBtn                   = 2131306056;
    public static final int weekText                    = 2131306057;
    public static final int week_layout                 = 2131306058;
    public static final int weeklyFund                  = 2131306059;
    public static final int weiXinBtn                   = 2131306060;
    public static final int weiXinImg                   = 2131306061;
    public static final int weiboBtn                    = 2131306062;
    public static final int weixin                      = 2131306063;
    public static final int weixinBtn                   = 2131306064;
    public static final int weixin_icon                 = 2131306065;
    public static final int welcome_sub_text            = 2131306066;
    public static final int welcome_sub_text_1          = 2131306067;
    public static final int welcome_text_1              = 2131306068;
    public static final int welcome_text_1_1            = 2131306069;
    public static final int welcome_text_1_2            = 2131306070;
    public static final int welcome_text_2              = 2131306071;
    public static final int welcome_text_2_1            = 2131306072;
    public static final int welcome_text_2_2            = 2131306073;
    public static final int west                        = 2131306074;
    public static final int wfRate                      = 2131306075;
    public static final int wfRateTitle                 = 2131306076;
    public static final int when_playing                = 2131306077;
    public static final int whiteImg                    = 2131306078;
    /**
     * winRate (2131306079), win_rate (2131306083), winrate (2131306084) and winratetext
     * (2131306086) are four distinct constants whose names differ only in case or underscores.
     * Swapping one spelling for another compiles but gives a different number.
     */
    public static final int winRate                     = 2131306079;
    public static final int winRateLayout               = 2131306080;
    public static final int winRateText                 = 2131306081;
    public static final int winRateTitle                = 2131306082;
    public static final int win_rate                    = 2131306083;
    public static final int winrate                     = 2131306084;
    public static final int winrateTag                  = 2131306085;
    public static final int winratetext                 = 2131306086;
    public static final int withText                    = 2131306087;
    public static final int withdraw                    = 2131306088;
    public static final int withdrawBalance             = 2131306089;
    public static final int withdrawLayout              = 2131306090;
    public static final int withdrawListLayout          = 2131306091;
    public static final int withdrawMoney               = 2131306092;
    public static final int withdrawSum                 = 2131306093;
    public static final int withdrawToday               = 2131306094;
    public static final int withinBounds                = 2131306095;
    public static final int wrap                        = 2131306096;
    public static final int wrap_content                = 2131306097;
    public static final int wrap_content_constrained    = 2131306098;
    public static final int wrap_llayout                = 2131306099;
    public static final int wrap_reverse                = 2131306100;
    public static final int writeNewTopic               = 2131306101;
    public static final int wrong_container             = 2131306102;
    public static final int wrong_table_container       = 2131306103;
    public static final int wvPopwin                    = 2131306104;
    public static final int wv_container                = 2131306105;
    public static final int wxBtn                       = 2131306106;
    public static final int wxGuideImg                  = 2131306107;
    public static final int wx_pay_layout               = 2131306108;
    public static final int wxpay_check_iv              = 2131306109;
    public static final int wxpay_name                  = 2131306110;
    /**
     * The names starting with 'x' run from 2131306111 to 2131306133. Those with an uppercase
     * second letter, such as xRecyclerview, come first, then x_left and x_right, then lowercase
     * continuations such as xbtnAdd.
     */
    public static final int xRecyclerview               = 2131306111;
    public static final int xSign                       = 2131306112;
    public static final int xStickynavlayout            = 2131306113;
    public static final int x_left                      = 2131306114;
    public static final int x_right                     = 2131306115;
    public static final int xbtnAdd                     = 2131306116;
    public static final int xbtnGuess                   = 2131306117;
    public static final int xbtnRight                   = 2131306118;
    public static final int xbtnSign                    = 2131306119;
    public static final int xbtnSubscribe               = 2131306120;
    public static final int xbtnTips                    = 2131306121;
    public static final int xgifBtn                     = 2131306122;
    public static final int xlineChart                  = 2131306123;
    public static final int xlineChart_green            = 2131306124;
    public static final int xlineChart_red              = 2131306125;
    public static final int xpopup_divider              = 2131306126;
    public static final int xpopup_divider1             = 2131306127;
    public static final int xpopup_divider2             = 2131306128;
    public static final int xsbTypeImg                  = 2131306129;
    public static final int xsbTypeImgLayout            = 2131306130;
    public static final int xsb_shishangNum             = 2131306131;
    public static final int xsb_tradeTypeValue          = 2131306132;
    public static final int xsb_typeValue               = 2131306133;
    public static final int year                        = 2131306134;
    public static final int yearBtn                     = 2131306135;
    public static final int yearBtnLine                 = 2131306136;
    public static final int yearBtnText                 = 2131306137;
    public static final int yearEarnings                = 2131306138;
    public static final int yearEarningsSymbol          = 2131306139;
    public static final int yearEarningsUpDowImg        = 2131306140;
    public static final int yearLine                    = 2131306141;
    public static final int year_tv                     = 2131306142;
    /**
     * yeildLayout (2131306143) and yieldLayout (2131306148) are separate constants, kept as
     * spelled. 'i' (105) is below 'l' (108), so yeildLayout comes ahead of yellowShadow,
     * yes_rdibtn and yesterdayProfit.
     */
    public static final int yeildLayout                 = 2131306143;
    public static final int yellowShadow                = 2131306144;
    public static final int yes_rdibtn                  = 2131306145;
    public static final int yesterdayProfit             = 2131306146;
    public static final int yesterdayProfitTag          = 2131306147;
    public static final int yieldLayout                 = 2131306148;
    public static final int yieldLine                   = 2131306149;
    public static final int yield_chart                 = 2131306150;
    public static final int yield_layout                = 2131306151;
    public static final int yield_price                 = 2131306152;
    public static final int yield_price_txt             = 2131306153;
    public static final int yield_tv                    = 2131306154;
    public static final int zero_container              = 2131306155;
    public static final int zero_corner_chip            = 2131306156;
    public static final int zhanghuyue                  = 2131306157;
    public static final int zhanghuyueTip1              = 2131306158;
    public static final int zhiyinLayout                = 2131306159;
    public static final int zijin_date_tv               = 2131306160;
    public static final int zijin_percent_tv            = 2131306161;
    public static final int zijin_title_layout          = 2131306162;
    public static final int zixuanTitleLayout           = 2131306163;
    public static final int zjh                         = 2131306164;
    public static final int zoom                        = 2131306165;
    public static final int zsExpandedLayout            = 2131306166;
    public static final int zsLayout1                   = 2131306167;
    public static final int zsLayout2                   = 2131306168;
    public static final int zsLayout3                   = 2131306169;
    public static final int zsName                      = 2131306170;
    public static final int zsPrice                     = 2131306171;
    /**
     * This is the highest value in the file. It lies 16177475 below Integer.MAX_VALUE
     * (2147483647), so every value here is a positive int, and adding one entry just above it, at
     * 2131306173, stays within range.
     */
    public static final int zsViewpager                 = 2131306172;
    /**
     * Sits between the two blocks of constants. Its position has no effect, since the order of
     * fields in a class body does not change the values of constant fields; its empty body only
     * blocks construction from outside the class.
     */
    private R$id() {}
    /**
     * Start of the lower block and the smallest value in the file, 2131305688. The 218 fields from
     * up5 through vbVipHk sort before the block above the constructor both by name and by value.
     */
    public static final int up5                         = 2131305688;
    public static final int up5Num                      = 2131305689;
    /**
     * up5 and up5Num come before upADownTraceView because the digit '5' (53) is below 'A' (65).
     */
    public static final int upADownTraceView            = 2131305690;
    public static final int upADownsDis                 = 2131305691;
    public static final int upDown                      = 2131305692;
    public static final int upDownChartView             = 2131305693;
    public static final int upDownDisView               = 2131305694;
    public static final int upDownDistributionTitle     = 2131305695;
    public static final int upDownImg                   = 2131305696;
    /**
     * upDownRate (2131305697), updownRate (2131305765) and updownrate (2131305784) differ only in
     * letter case but are three unrelated numbers, far apart because the case of the third letter
     * moves them to different places in the order.
     */
    public static final int upDownRate                  = 2131305697;
    public static final int upDownRateText              = 2131305698;
    public static final int upDownTab                   = 2131305699;
    public static final int upDownTraceTitle            = 2131305700;
    public static final int upDownView                  = 2131305701;
    public static final int upDownViewTitle             = 2131305702;
    public static final int upLayout                    = 2131305703;
    public static final int upLimitNum                  = 2131305704;
    public static final int upLimitNumC                 = 2131305705;
    public static final int upLimitNumT                 = 2131305706;
    public static final int upNum                       = 2131305707;
    public static final int upNumC                      = 2131305708;
    public static final int upNumT                      = 2131305709;
    public static final int upPayLimitTag               = 2131305710;
    public static final int upRate                      = 2131305711;
    public static final int upRateSplitbutton           = 2131305712;
    public static final int upSplitbutton               = 2131305713;
    public static final int upStatus                    = 2131305714;
    public static final int upStockNum                  = 2131305715;
    public static final int upStocksGroup               = 2131305716;
    public static final int upStopNum                   = 2131305717;
    public static final int upStopTips                  = 2131305718;
    public static final int upTableLayout               = 2131305719;
    public static final int upTips                      = 2131305720;
    public static final int upTop                       = 2131305721;
    public static final int upTraceNum                  = 2131305722;
    public static final int upTv                        = 2131305723;
    /**
     * up_amount follows upTv because '_' (95) is above 'T' (84). It opens the underscore-joined
     * 'up' names, which end at up_stock_tv (2131305737).
     */
    public static final int up_amount                   = 2131305724;
    public static final int up_down_content             = 2131305725;
    public static final int up_down_img                 = 2131305726;
    public static final int up_down_layout              = 2131305727;
    public static final int up_down_llayout             = 2131305728;
    public static final int up_down_progress_bar        = 2131305729;
    public static final int up_down_progress_layout     = 2131305730;
    public static final int up_down_tv                  = 2131305731;
    public static final int up_down_value_tv            = 2131305732;
    public static final int up_down_view                = 2131305733;
    public static final int up_line                     = 2131305734;
    public static final int up_line_view                = 2131305735;
    public static final int up_or_down_tv               = 2131305736;
    public static final int up_stock_tv                 = 2131305737;
    /**
     * The updaownImg names are used as they stand. They follow up_stock_tv because 'd' is above
     * '_', and the suffixes run a, ah, h because 'a' is a prefix of 'ah'.
     */
    public static final int updaownImg_a                = 2131305738;
    public static final int updaownImg_ah               = 2131305739;
    public static final int updaownImg_h                = 2131305740;
    public static final int updateBtn                   = 2131305741;
    public static final int updateContent               = 2131305742;
    public static final int updateFinishInfo            = 2131305743;
    public static final int updateInfo                  = 2131305744;
    public static final int updateLayout                = 2131305745;
    public static final int updatePasswordBtn           = 2131305746;
    public static final int updatePasswordLayout        = 2131305747;
    public static final int updateProBar                = 2131305748;
    public static final int updateProValue              = 2131305749;
    public static final int updateRateLayout            = 2131305750;
    public static final int updateSoftLayout            = 2131305751;
    public static final int updateTitle                 = 2131305752;
    public static final int updateTxt                   = 2131305753;
    public static final int updateUserName              = 2131305754;
    public static final int updateVersion               = 2131305755;
    public static final int updatedownrate              = 2131305756;
    public static final int updown                      = 2131305757;
    public static final int updownDetailsMore           = 2131305758;
    public static final int updownDivider               = 2131305759;
    public static final int updownLayout                = 2131305760;
    public static final int updownListDivider           = 2131305761;
    public static final int updownListRecyclerView      = 2131305762;
    public static final int updownMoreLayout            = 2131305763;
    public static final int updownPrice                 = 2131305764;
    public static final int updownRate                  = 2131305765;
    public static final int updownRatePercent           = 2131305766;
    public static final int updownRatePrice             = 2131305767;
    public static final int updownRatePriceTip          = 2131305768;
    public static final int updownRateSign              = 2131305769;
    public static final int updownRateTag               = 2131305770;
    public static final int updownRateTip               = 2131305771;
    public static final int updownRateTitle             = 2131305772;
    public static final int updownRateView              = 2131305773;
    public static final int updownSeekBar               = 2131305774;
    public static final int updownTitleDivider          = 2131305775;
    public static final int updownTopView               = 2131305776;
    public static final int updownValue                 = 2131305777;
    public static final int updownValueTip              = 2131305778;
    public static final int updownView                  = 2131305779;
    public static final int updownViewDivider           = 2131305780;
    public static final int updown_lable                = 2131305781;
    public static final int updown_rlayout              = 2131305782;
    public static final int updown_value                = 2131305783;
    public static final int updownrate                  = 2131305784;
    public static final int upnum                       = 2131305785;
    public static final int ups_number                  = 2131305786;
    /**
     * usSubTitle through us_stock_line take 2131305787 to 2131305791, after all the 'up' names
     * because 's' follows 'p'.
     */
    public static final int usSubTitle                  = 2131305787;
    public static final int us_activity_btn             = 2131305788;
    public static final int us_activity_title           = 2131305789;
    public static final int us_stock_hint               = 2131305790;
    public static final int us_stock_line               = 2131305791;
    public static final int useFunds                    = 2131305792;
    public static final int useLogo                     = 2131305793;
    public static final int usedText                    = 2131305794;
    /**
     * user1 to user4 come before userAvatar because digits sort below uppercase letters, giving
     * them 2131305795 to 2131305798.
     */
    public static final int user1                       = 2131305795;
    public static final int user2                       = 2131305796;
    public static final int user3                       = 2131305797;
    public static final int user4                       = 2131305798;
    public static final int userAvatar                  = 2131305799;
    public static final int userBtn                     = 2131305800;
    public static final int userBtnLayout               = 2131305801;
    public static final int userCount                   = 2131305802;
    public static final int userDetailsItem             = 2131305803;
    public static final int userFansLayout              = 2131305804;
    public static final int userHeader                  = 2131305805;
    public static final int userHeaderImg               = 2131305806;
    public static final int userImg                     = 2131305807;
    public static final int userImgLayout               = 2131305808;
    public static final int userInfoLayout              = 2131305809;
    public static final int userInfoText                = 2131305810;
    public static final int userLabel                   = 2131305811;
    public static final int userLayout                  = 2131305812;
    public static final int userLine                    = 2131305813;
    public static final int userMobileLayout            = 2131305814;
    public static final int userMobileText              = 2131305815;
    public static final int userMobileText_hint         = 2131305816;
    public static final int userMsg                     = 2131305817;
    /**
     * userName (2131305818) and username (2131305850) are distinct constants 32 apart. They differ
     * only by the case of one letter, so that letter alone decides which number a reference gets.
     */
    public static final int userName                    = 2131305818;
    public static final int userNameLayout              = 2131305819;
    public static final int userNameNav                 = 2131305820;
    public static final int userNameText                = 2131305821;
    public static final int userName_llayout            = 2131305822;
    public static final int userNoLoginLayout           = 2131305823;
    public static final int userPhone                   = 2131305824;
    public static final int userPositionBtn             = 2131305825;
    public static final int userPushLayout              = 2131305826;
    public static final int userTabIcon                 = 2131305827;
    public static final int userTime                    = 2131305828;
    public static final int userTopLayout               = 2131305829;
    public static final int userUnStartMatchLayout      = 2131305830;
    /**
     * The underscore-joined user names start here, after every camel-case 'user' name such as
     * userUnStartMatchLayout, because '_' is above all uppercase letters.
     */
    public static final int user_desc                   = 2131305831;
    public static final int user_desc_tv                = 2131305832;
    public static final int user_icon                   = 2131305833;
    public static final int user_id                     = 2131305834;
    public static final int user_image                  = 2131305835;
    public static final int user_img                    = 2131305836;
    public static final int user_img_left               = 2131305837;
    public static final int user_img_right              = 2131305838;
    public static final int user_indentify              = 2131305839;
    public static final int user_info                   = 2131305840;
    public static final int user_info_layout            = 2131305841;
    public static final int user_layout                 = 2131305842;
    public static final int user_name                   = 2131305843;
    public static final int user_name_and_focus         = 2131305844;
    public static final int user_name_layout            = 2131305845;
    public static final int user_name_tv                = 2131305846;
    public static final int user_phone_layout           = 2131305847;
    public static final int user_think                  = 2131305848;
    public static final int user_time                   = 2131305849;
    public static final int username                    = 2131305850;
    public static final int username_layout             = 2131305851;
    public static final int username_tv                 = 2131305852;
    public static final int username_tv_left            = 2131305853;
    /**
     * v21 (2131305854) is the first of the names starting with 'v' because '2' is below every
     * letter. vBottom and vFundInfosLayout come next, ahead of validRD, because uppercase letters
     * sort below lowercase ones.
     */
    public static final int v21                         = 2131305854;
    public static final int vBottom                     = 2131305855;
    public static final int vFundInfosLayout            = 2131305856;
    public static final int validRD                     = 2131305857;
    public static final int validTime                   = 2131305858;
    public static final int valid_RdGroup               = 2131305859;
    public static final int valid_lnrlayout             = 2131305860;
    public static final int validate_time               = 2131305861;
    /**
     * Digits order the numbered value names, and for each digit the bare name comes before its
     * suffixed forms. For example, value1 (2131305864) is followed by value1Percent, value1Tag,
     * value1Tip, value1_tv and value1_tv2 (2131305869).
     */
    public static final int value                       = 2131305862;
    public static final int value0                      = 2131305863;
    public static final int value1                      = 2131305864;
    public static final int value1Percent               = 2131305865;
    public static final int value1Tag                   = 2131305866;
    public static final int value1Tip                   = 2131305867;
    public static final int value1_tv                   = 2131305868;
    public static final int value1_tv2                  = 2131305869;
    public static final int value2                      = 2131305870;
    public static final int value2Percent               = 2131305871;
    public static final int value2Tag                   = 2131305872;
    public static final int value2Tip                   = 2131305873;
    public static final int value2_tv                   = 2131305874;
    public static final int value2_tv2                  = 2131305875;
    public static final int value3                      = 2131305876;
    public static final int value3_1                    = 2131305877;
    public static final int value3_tv                   = 2131305878;
    public static final int value4                      = 2131305879;
    public static final int value4_tv                   = 2131305880;
    public static final int value5                      = 2131305881;
    public static final int value5_tv                   = 2131305882;
    public static final int value6                      = 2131305883;
    public static final int value6_tv                   = 2131305884;
    public static final int value7                      = 2131305885;
    public static final int value7_tv                   = 2131305886;
    public static final int value8                      = 2131305887;
    public static final int value8_tv                   = 2131305888;
    public static final int valueLayout                 = 2131305889;
    public static final int valuePercentEditText        = 2131305890;
    public static final int valueText                   = 2131305891;
    public static final int valueTitleLayout            = 2131305892;
    public static final int valueView                   = 2131305893;
    public static final int value_container             = 2131305894;
    public static final int value_layout                = 2131305895;
    public static final int value_server_phone          = 2131305896;
    public static final int value_tv                    = 2131305897;
    public static final int valuelimit                  = 2131305898;
    /**
     * valyeCourseOpen and vauleLayout are used as they stand. 'valy' sorts after 'valu' and 'vau'
     * after 'val', which puts them at 2131305899 and 2131305900.
     */
    public static final int valyeCourseOpen             = 2131305899;
    public static final int vauleLayout                 = 2131305900;
    /**
     * These vb names have an uppercase letter after 'vb', so they sort below
     * vb_target_guide_layout and close the lower block rather than joining the upper one.
     */
    public static final int vbFloatingWindow            = 2131305901;
    public static final int vbImageFiveDetail           = 2131305902;
    public static final int vbQuantRemaind              = 2131305903;
    public static final int vbTabSegment                = 2131305904;
    /**
     * Highest value of the lower block. It is 217 above up5, so with up5 itself the block holds
     * 218 fields, and the next value, 2131305906, belongs to vb_target_guide_layout at the top of
     * the class.
     */
    public static final int vbVipHk                     = 2131305905;
}
