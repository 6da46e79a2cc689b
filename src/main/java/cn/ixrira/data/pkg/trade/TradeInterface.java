/*
 * Gathers the constants that trade requests and replies are built from. Short values are function
 * ids grouped by business area. Int values are result codes, position steps and OTC trade kinds.
 * String values are field names and the short text codes carried in those fields. Every interface
 * field is implicitly public, static and final, and each scalar here is a compile-time constant
 * that gets inlined into the classes that read it, so changing a value means recompiling those
 * classes too. Several arrays line up by index with each other or with int constants, so their
 * order is part of the contract.
 */
package cn.ixrira.data.pkg.trade;

/**
 * 交易接口返回码和常量汇总类
 */
public interface TradeInterface {
    /**
     * This is the only positive code in the group. The five negative codes below are all distinct
     * and lie far below zero, so each can be matched with a plain int equality test without
     * touching small positive values like this one.
     */
    int CODE_RESULT = 999;
    /**
     * This code and the next two run -98999999, -98999998 and -98999997, each one higher than the
     * last. A bounds test from -98999999 to -98999997 inclusive therefore covers exactly these
     * three cases and none of the others.
     */
    int CODE_ERROR_CHECK_PWD = -98999999;  // 校验密码错误
    int CODE_FINGER_UNREGIST = -98999998;  // 指纹未注册
    int CODE_FINGER_OUTTIME = -98999997;   // 指纹超时
    /**
     * At -99999999 this is the smallest code here. It and CODE_NET_DISABLE (-79999999) lie outside
     * the -98999999 to -98999997 run, so a range test written for that run does not catch them.
     */
    int CODE_NET_LOGIN = -99999999;        // 正在登录
    int CODE_NET_DISABLE = -79999999;      // 网络不可用


    /**
     * Ids are declared short, and a literal such as 1001 is accepted only because it is a constant
     * inside the short range of -32768 to 32767. The largest id in this interface is 13295, so new
     * ids up to 32767 still fit. A larger literal would fail to compile unless the type changes.
     */
    short ID_TSLOGIN = 1001;
    short ID_TSLOGIN2 = 1017;
    short ID_LOGOUT = 1003;
    short ID_HEARTBEAT = 1004;

    // 交易接口
    short ID_LOGIN = 3001;               // 登录
    /**
     * Ids in this block are not in numeric order, and some values appear under two names elsewhere
     * in the interface. Search the whole interface for a value before adding a new id.
     */
    short ID_OFFER_CANCEL = 3097;        // 询价申购撤单
    short ID_VOTE = 3077;                // 网络投票委托
    short ID_VOTE_PWDSERVICE = 3113;     // 网络投票密码服务
    short ID_VOTE_PWDSERVICE_QUERYCODE = 3111;        // 网络投票密码服务获取验证码
    short ID_CANCEL = 3013;              // 撤单
    short ID_ENTRUST = 3007;             // 委托
    short ID_DEBT_ENTRUST = 3047;        // 债券托管申购委托
    short ID_DEBT_SELL_ENTRUST = 3049;      // 债券卖出委托
    short ID_DEBT_QUERY_MAXCOUNT = 3045; // 债券托管申购可委托数量查询
    short ID_GFUND_ENTRUST = 3011;       // 跨市场联接基金认购委托
    short ID_QUERY_MAXCOUNT = 3015;      // 查询交易类型最大可委托数量
    /**
     * These four 100xx ids share their range with the FIDO ids (10015 to 10029) declared near the
     * end, so a new 100xx id must be checked against both groups.
     */
    short ID_GETACCOUNT_CHECKID = 10001;   // 查询证号是否已被使用
    short ID_GETACCOUNT_GETCODE = 10003;   // 查询短信验证码
    short ID_GETACCOUNT_CHECKCODE = 10005;   // 验证短信验证码
    short ID_GETACCOUNT_SEND_SMS = 10009;   //获取短信验证码合并
    short ID_LOF_QUERY_MAXCOUNT = 3021;  // 查询交易LOF最大可委托数量
    /**
     * Its value 6007 lies in the 6xxx range of the precious-metal block near the end, but it is
     * declared here. That block alone is therefore not a complete list of 6xxx ids.
     */
    short ID_METAL_CANCEL = 6007; // 贵金属撤单

    /**
     * The other buyback ids (3801 to 3815 and 3853 to 3859) are declared in a later block. This
     * list query is the one 38xx id kept here.
     */
    short ID_BUYBACK_PRODUCT_LIST = 3851; // 买断式回购品种列表查询
    short ID_NEWSTOCK_ENTRUST = 3029;     // 新股委托申购
    short ID_NEWSTOCK_ENTRUST2 = 3019;     // 新股委托申购2
    short ID_NEWSTOCK_QUERY_BALLOT = 3223;   // 查询中签信息
    short ID_NEWSTOCK_QUERY_PEIHAO = 3213;   // 根据配号查询委托
    short ID_NEWSTOCK_QUERY_PSPG = 3231;     // 查询配售配股
    short ID_QUERY_ALL_BALANCE = 3233;       // 查询余额(包含外围市场)
    short ID_QUERY_ALL_RIGHTS = 3217;
    short ID_QUERY_BANKBALANCE = 3225;       // 银行余额查询
    short ID_QUERY_BANKLIST = 3229;          // 银行列表查询
    short ID_QUERY_BARGAINS = 3205;          // 查询已成交
    /**
     * Adding 10000 to a plain query id does not give its grouped counterpart. ID_QUERY_BARGAINS is
     * 3205, while 13209 minus 10000 is 3209, the value of ID_QUERY_MONEYFLOW. Likewise 13211 minus
     * 10000 is 3211, which is ID_QUERY_DO, while ID_QUERY_ORDERS is 3207.
     */
    short ID_QUERY_BARGAINS_BY_GROUP = 13209; // 查分组合并成交
    short ID_QUERY_DEBT_BUYBACK_ENTRUST = 3123;    // 质押债券购回委托
    short ID_QUERY_DEBT_PLEDGEPOSITION_DETAIL = 3121; // 质押品持仓明细
    short ID_QUERY_DIVIDEND_TAX = 8201;
    short ID_QUERY_DO = 3211;                // 查询可委托信息
    short ID_QUERY_INNERTRANSFERFLOW = 3227; // 内部转账流水查询
    short ID_QUERY_LIMITEDSTOCKS = 3285;       // 限售股情况查询
    short ID_QUERY_LIMITEDSTOCK_SB = 3299;       // 孖展限售股查询
    /**
     * This id and the other uncommented 83xx ids here (8327, 8333 to 8341) share the 83xx range
     * with the refinancing and stock-incentive queries near the end (8301 to 8325). The values do
     * not overlap, but the range is split across several blocks.
     */
    short ID_QUERY_LIQUIDATEDINFO = 8331;
    short ID_QUERY_LIQUIDATEDLIST = 3291;        //强制平仓标的证券查询
    short ID_QUERY_LIQUIDATEDSTOCKDETAIL = 8327;
    short ID_QUERY_MONEYFLOW = 3209;         // 查询资金流水
    short ID_QUERY_MONEY_BALANCE = 3201;     // 查询资金余额
    short ID_QUERY_NEWSTOCK_BALLOT_ONLOGIN = 3277; // 大新股登录查询
    short ID_QUERY_ORDERS = 3207;            // 查询已委托
    short ID_QUERY_ORDERS_BY_GROUP = 13211;   // 查分组合并委托
    short ID_QUERY_POSITION = 3203;          // 查询持仓
    short ID_QUERY_POSITION_FOROPTIONAL = 3237;      // 查询持仓自选股
    short ID_QUERY_RIGHTS_KCB = 3027;        // 查询新股权益
    short ID_QUERY_RISK_LEVEL_CHANGE = 8701;  // 查询等级变更
    short ID_QUERY_STOCK_BARGINS_HIST = 8339;
    short ID_QUERY_STOCK_BARGINS_TODAY = 8337;
    short ID_QUERY_STOCK_BST = 8333;
    short ID_QUERY_STOCK_JC_AND_CG = 8341;
    short ID_QUERY_STOCK_POSITION = 8335;
    short ID_QUERY_SUBSCRIBE_UNPAID = 3263;  // 查询申购未缴
    short ID_QUERY_TRANSFERFLOW = 3221;      // 查询第三方银行流水

    short ID_QUERY_USERINFO = 3215;          // 查询客户资料
    /**
     * Most quote ids use the 20xx range. That covers 2001 to 2057 in this block, plus the token id
     * 2021, the OTC quote ids 2013 to 2017 and the share-transfer quote 2059 declared elsewhere.
     */
    short ID_QUOTE = 2001;                   // 现货行情查询
    short ID_QUOTE_CDR = 2053;               //交易所存托凭证交易系统按行情
    /**
     * Despite its prefix, this id and ID_QUOTE_INTELLIGENT_ACCOUNT (3261) sit in the 32xx query
     * range rather than the 20xx range, so a numeric range check would not classify them with the
     * other quote ids.
     */
    short ID_QUOTE_DEBT_SELLLIST = 3253;     // 债券国债回售公告查询
    short ID_QUOTE_DEBT_TODAYLIST = 2035;    // 当日发行债券申购查询(支持市场集合)
    short ID_QUOTE_INTELLIGENT_ACCOUNT = 3261;   // 智能账户协议行情查询

    /**
     * The four spot-quote variants 2005, 2011, 2043 and 2049 are distinct ids. Code that picks one
     * must send and match that exact value, because they are not interchangeable by value.
     */
    short ID_QUOTE_NEW = 2005;               // 现货行情查询(行情真实更新)
    short ID_QUOTE_NEW2 = 2011;              // 现货行情查询(数据源可配置)
    short ID_QUOTE_NEW3 = 2043;              //现货行情查询（数据源可配置,字段UI可配置）
    short ID_QUOTE_NEW4 = 2049;              //行情查询(数据源可配置,字段UI可配置,去掉缓存)
    short ID_QUOTE_NEWSTOCK_LIST = 2057;     // 新股申购额度行情
    short ID_QUOTE_NEWSTOCK_TODAYLIST = 2033;// 当日发行新股申购查询(支持市场集合)
    short ID_QUOTE_OPTION = 2047;            //期权行情查询
    /**
     * ID_QUOTE_SGT (2023) and ID_QUOTE_SGT_NEW (2045) carry the same description but different
     * values, so each needs its own handling wherever ids are matched.
     */
    short ID_QUOTE_SGT = 2023;               // 申港通行情查询
    short ID_QUOTE_SGT_NEW = 2045;           // 申港通行情查询
    /**
     * The RBB ids span two ranges. 3275, 3293, 3295 and 3297 sit among the 32xx queries, while the
     * two bargain queries use 13293 and 13295.
     */
    short ID_RBB_EXIPRE_INFO = 3275;         // 除权除息日期查询
    short ID_RBB_POSITION_SUMMARY = 3295;    // 最大可转回金额
    short ID_RBB_QUERY_BARGAINS = 13293;      // 查询当日成交
    short ID_RBB_QUERY_BARGAINS_BY_GROUP = 13295; // 查分组合并当日成交
    short ID_RBB_QUERY_ORDERS = 3297;        // 查询隔日委托信息
    short ID_RBB_QUERY_POSITION = 3293;      // 查询持仓查询（孖展现金登陆）
    short ID_SUITABILITY_DOCS = 3279;        // 适当性管理申请
    /**
     * The single-letter direction codes TRANSFER_BANK2SEC, TRANSFER_SEC2BANK and
     * TRANSFER_QUERY_BALANCE, and the field name KEY_TRANSFER_TYPE, are declared further down as
     * Strings.
     */
    short ID_TRANSFER = 3023;                // 银证转帐
    short ID_CHANGE_PWD = 3003;              // 修改交易密码
    /**
     * Fund requests that change state use odd ids from 3301 to 3323, and fund and plan queries
     * start at 3401. No constant here takes 3319 or 3321.
     */
    short ID_FUND_RG = 3301;                 // 基金认购
    short ID_FUND_SG = 3303;                 // 基金申购
    short ID_FUND_REDEEM = 3305;             // 基金赎回
    short ID_FUND_CANCEL = 3307;             // 基金撤单
    short ID_FUND_EXCHANGE = 3309;           // 基金转换
    short ID_FUND_BONUSSET = 3311;           // 基金设置分红
    short ID_FUND_OPEN = 3313;               // 基金份额开基
    short ID_CASHWIN_MONEYSET = 3315;        // 现金宝设置开户
    short ID_PLANFUND_ENTRUST = 3317;        // 定投设置
    short ID_PLANFUND_TERMINATE = 3323;      // 定投终止
    /**
     * The two cash-product queries 3413 and 3415 sit inside the 3401 to 3431 fund query span,
     * between ID_FUND_QUERY_ACCOUNTLIST (3411) and ID_PLANFUND_FUNDLIST (3419).
     */
    short ID_CASHWIN_QUERY_PRODUCT = 3413;   // 现金宝产品查询
    short ID_CASHWIN_QUERY_SETTINGS = 3415;  // 现金宝设置查询
    short ID_FUND_QUERY_SHARE = 3401;        // 查询基金资产
    short ID_FUND_QUERY_BARGINS = 3403;      // 查询基金当日成交
    short ID_FUND_QUERY_ORDERS = 3405;       // 查询基金当日委托
    short ID_FUND_LIST = 3407;               // 查询基金列表
    short ID_FUND_QUERY_COMPANYLIST = 3409;  // 查询基金公司列表
    short ID_FUND_QUERY_ACCOUNTLIST = 3411;  // 查询基金账户列表
    short ID_FUND_QUERY_BONUSSET = 3431;     // 基金分红设置查询
    short ID_PLANFUND_FUNDLIST = 3419;       // 查询定投可使用的基金列表
    short ID_PLANFUND_QUERY_PARAMS = 3421;   // 查询基金定投设置
    short ID_PLANFUND_QUERY_ORDERS = 3423;   // 查询基金定投委托
    short ID_OTHER_GET_TOKEN = 2021;     // 获得三方单点登陆TOKEN
    short ID_GFUND_QUERY_MAXCOUNT = 3017;    // 跨市场联接基金申购赎回可委托数量查询
    /**
     * LOF and in-market fund requests follow one numbering pattern: subscription ends in 1,
     * purchase in 3 and redemption in 5. LOF uses 3051, 3053 and 3055, and in-market funds use
     * 3031, 3033 and 3035.
     */
    short ID_LOF_REDEEM = 3055;              // LOF基金赎回委托
    short ID_LOF_ENTRUST_RG = 3051;          // LOF基金认购申请
    short ID_LOF_ENTRUST_SG = 3053;          // LOF基金申购申请
    short ID_INFUND_REDEEM = 3035;           // 场内基金赎回委托
    short ID_INFUND_ENTRUST_RG = 3031;       // 场内基金认购申请
    short ID_INFUND_ENTRUST_SG = 3033;       // 场内基金申购申请
    short ID_INNERTRANSFER = 3025;           // 系统内部转账
    /**
     * Pledge repo actions use 4301 to 4313, and pledge and agreement queries use 4401 to 4425.
     * ID_OTS_SIGN_AGREEMENT (4313) shares the action range.
     */
    short ID_PLEDGE_ENTRUST = 4301;          // 质押式回购委托
    short ID_PLEDGE_SUPPLY = 4303;           // 质押式回购补充质押
    short ID_PLEDGE_AHEAD = 4305;
    short ID_PLEDGE_DELAY = 4307;
    short ID_PLEDGE_CANCEL = 4311;
    short ID_OTS_SIGN_AGREEMENT = 4313;           //质押式回购电子协议
    short ID_PLEDGE_QUERY_CONTACTS = 4401;
    short ID_BUYBACK_ENTRUST = 3801;    // 买断式回购委托
    short ID_BUYBACK_TERM_AHEAD = 3803; // 买断式回购提前到期
    short ID_BUYBACK_BIG_TERM_AHEAD = 3805; // 大宗交易买断式回购提前到期
    short ID_BUYBACK_TERM_AUTOEX = 3809; // 设置买断式回购到期自动申报开关
    short ID_BUYBACK_AVAILABLE_MONEY = 3815; // 查询买断式回购可用资金
    short ID_BUYBACK_QUERY_CONTRACTS = 3853; // 买断式回购合约查询
    short ID_BUYBACK_BIG_AHEAD_CONTRACTS = 3855;
    short ID_BUYBACK_QUERY_BARGINS = 3857;
    short ID_BUYBACK_QUERY_ORDERS = 3859;
    short ID_PLEDGE_QUERY_ORDERS = 4405;     // 查询质押式回购委托信息
    short ID_PLEDGE_QUERY_PARAMS = 4407;     // 查询质押式回购参数信息
    short ID_PLEDGE_QUERY_AGREEMENT = 4409;
    short ID_OTS_QUERY_PLEDGE_AGREEMENTS = 4417;
    short ID_OTS_QUERY_PLEDGE_AGREEMENT_CONTENT = 4419;
    short ID_OTS_QUERY_BUYBACK_AGREEMENTS = 4421;
    short ID_OTS_QUERY_BUYBACK_AGREEMENT_CONTENT = 4423;
    short ID_OTS_QUERY_AGREEMENT_RATIO = 4425;
    short ID_PLEDGE_QUERY_POSITION = 4413;   // 可质押标的券查询
    /**
     * The vote queries run from 3239 to 3259, while ID_VOTE (3077) and the two password-service
     * ids (3111, 3113) are declared near the top in the 30xx and 31xx ranges.
     */
    short ID_VOTE_QUERY_BILLS = 3241;        // 查询投票档案
    short ID_VOTE_QEURY_RESULTS = 3243;      // 查询投票结果
    short ID_VOTE_QUERY_ORDERS = 3255;       // 查询投票委托
    short ID_VOTE_QUERY_DELIVERY = 3257;     // 网络投票结果交割查询
    short ID_VOTE_QUERY_PWDORDERS = 3259;    // 投票密码服务委托查询
    short ID_VOTE_QUERY_VOTELIST = 3239;     // 查询投票列表
    short ID_CONFIRM_WARNMSG = 3005; //风险警示
    short ID_CHECK = 3061; // 资金校验开关查询
    short ID_CHECK_PWD = 3071; // 交易密码校验
    /**
     * ID_SI_SELFEXERCISE (3079) is in the 30xx range. Its cancel (8113) and the stock-incentive
     * ids near the end (8101 to 8115, 8321 to 8325, and 3267) sit elsewhere, so the group cannot
     * be found by value range.
     */
    short ID_SI_SELFEXERCISE = 3079; // 自主行权
    short ID_SI_SELFEXERCISE_CANCEL_ORDER = 8113; //撤销自主行权

    short ID_MODIFY_COST_PRICE = 3043; // 修改成本价
    /**
     * The SGT and GGT ids here (4509, 4513, 4515, 4631, 4633, 4637), plus ID_SGT_VOTE (4511)
     * declared later, share the 45xx and 46xx ranges with the HGT ids below. A new id in either
     * range must be checked against all three groups.
     */
    short ID_SGT_ENTRUST = 4509; // 申港通委托
    short ID_SGT_QUERY_PRICE_OFFSET = 4631; // 申港通查询价格偏移
    short ID_SGT_QUERY_MAXCOUNT = 4637; // 申港通查询最大可申购数量
    short ID_GGT_CMPACTION_CANCEL_APPLY = 4513; // 港股通公司行为撤单申请
    short ID_GGT_CMPACTION_CANCEL_ORDER = 4515; // 港股通公司行为撤单
    short ID_GGT_QUERY_CMPACTION_CANCEL_RECORDS = 4633; // 港股通公司行为撤单记录查询
    /**
     * This apply id and its cancel differ by one (12029 and 12030). Other pairs, such as
     * ID_HGT_ENTRUST (4501) and ID_HGT_CANCEL (4503), differ by two, so no fixed offset derives a
     * cancel id from its request id.
     */
    short ID_NEWSTOCK_APPLY = 12029; // 新股中签自由认购
    short ID_NEWSTOCK_APPLY_CANCEL = 12030; // 新股中签自由认购撤单
    short ID_NEWSTOCK_ORDER_LIST = 13015; // 大新股未配委托查询

    //HGT-港股通、投票业务--HK
    short ID_HGT_ENTRUST = 4501; // 港股通下单
    /**
     * HGT actions use 4501 to 4507 and HGT queries use 4601 to 4629. The values are declared one
     * per name and are not generated, so adding a query means choosing an unused odd value after
     * checking the SGT ids.
     */
    short ID_HGT_CANCEL = 4503; // 港股通撤单
    short ID_HGT_QUERY_ORDERS = 4601; // 查询港股通当日委托
    short ID_HGT_QUERY_BARGINS = 4603; // 查询港股通当日成交
    short ID_HGT_QUERY_POSITION = 4605; // 查询港股通持仓
    short ID_HGT_QUERY_PRICE_OFFSET = 4607; //查询港股通价格偏离值
    short ID_HGT_QUERY_LIMIT = 4609; //查询港股通交易额度
    short ID_HGT_QUERY_EXCHANGE_RATE = 4611; //查询港股通汇率
    short ID_HGT_QUERY_VOTE_INFO = 4613; //查询需要投票的公司列表
    short ID_HGT_QUERY_VOTE_RESULT = 4615; //查询港股投票详细结果
    short ID_HGT_QUERY_DO = 4617;  //查询下单条件信息
    short ID_HGT_QUERY_ASSETS = 4619; // 查询港股通资产
    short ID_HGT_QUERY_MAXCOUNT = 4621; // 查询港股通最大可申报数量
    short ID_HGT_QUERY_CMP_GSSG = 4623;
    short ID_HGT_QUERY_CMP_QY = 4625;
    short ID_HGT_QUERY_CMPACTION_RESULT = 4627; // 港股通公司行为信息查询
    short ID_HGT_QUERY_BASEINFO = 4629; // 港股通基础信息
    short ID_HGT_VOTE = 4505; // 港股通投票
    short ID_HGT_REPORT = 4507; // 港股通申报

    //TS--
    short ID_TS_ENTRUST = 4901; // 股份转让委托下单
    /**
     * Share-transfer actions use 4901 to 4905 and queries 5001 to 5019. The share-transfer quote
     * id (2059) sits in the 20xx quote range instead.
     */
    short ID_TS_CANCEL = 4903; // 股份转让委托撤单
    short ID_TS_BIGENTRUST = 4905; // 股份转让协议交易
    short ID_TS_OFFER_QUOTE = 2059; // 股份转让行情查询
    short ID_TS_QUERY_QUOTE = 5001; // 股份转让委托价格区间查询
    short ID_TS_QUERY_ORDERS = 5003; // 股份转让委托查询
    short ID_TS_QUERY_BARGINS = 5005; // 股份转让当日成交
    short ID_TS_QUERY_POSITION = 5007; // 股份转让持仓查询
    short ID_TS_QUERY_MAXCOUNT = 5009; // 股份转让最大委托数量查询
    short ID_TS_QUERY_MONEY_BALANCE = 5011; // 股份转让资金余额
    short ID_TS_QUERY_ENTRUSTTYPE = 5013; // 股份转让委托类型查询
    short ID_TS_QUERY_PREFER_APPLY = 5015; // 股份转让协议委托优先权数查询
    short ID_TS_QUERY_PREFER_BARGAIN = 5017; // 股份转让协议成交优先权数查询
    /**
     * This id (5019) is distinct from ID_TS_QUERY_MAXCOUNT (5009), so a handler for one does not
     * receive replies to the other.
     */
    short ID_TS_OFFER_MAXCOUNT = 5019;
    //期权--HK
    short ID_OPTION_QUERY_MAXCOUNT_PORTFOLIO = 7291; // 期权查询组合策略可下单最大张数
    /**
     * Option actions use 71xx (7101 to 7129) and option queries use 72xx (7205 to 7291). The
     * declaration order within each group does not follow the values.
     */
    short ID_OPTION_QUERY_PORTFOLIO_STRATEGY = 7285; // 期权查询符合条件的组合策略
    short ID_OPTION_QUERY_POSITION_PORTFOLIO_STRATEGY = 7287; // 期权查询持仓匹配组合
    short ID_OPTION_QUERY_ORDER_PORTFOLIO_STRATEGY = 7289; // 期权查询委托匹配组合
    short ID_OPTION_TRADE_NOTICES = 7205; // 期权查询交易公告
    short ID_OPTION_CONFIRM_TRADE_NOTICES = 7279; // 期权确认交易公告
    short ID_OPTION_QUERY_ASSETSBALANCE = 7213; // 期权查询资产余额
    short ID_OPTION_QUERY_BARGAINS = 7221; // 期权查询当日成交
    short ID_OPTION_QUERY_ORDERS = 7223; // 期权查询委托信息
    short ID_OPTION_QUERY_EXCHANGEINFO = 7237; // 期权查询结算汇率
    short ID_OPTION_QUERY_XQZP_HISTORY = 7251; // 期权查询行权指派历史
    /**
     * This id and ID_OPTION_QUERY_NONTRADE_AMOUNT both equal 7255, so at run time they are the
     * same number. A switch on the id cannot list both as case labels, and a reply to either
     * cannot be told apart by id alone.
     */
    short ID_OPTION_QUERY_COVER_AMOUNTS = 7255; // 期权查询可补标的数量
    short ID_OPTION_QUERY_NONTRADE_AMOUNT = 7255; // 期权查询可划转标的数量
    short ID_OPTION_QUERY_COVER_RECORDS = 7257; // 期权查询补券记录
    short ID_OPTION_QUERY_BANKLIST = 7259; // 期权查询银行列表
    short ID_OPTION_QUERY_TRANSFER_RECORDS = 7263; // 期权查询出入金流水
    short ID_OPTION_QUERY_XQZP = 7271; // 期权查询行权指派
    short ID_OPTION_QUERY_POSITION = 7215; // 期权查询持仓
    short ID_OPTION_QUERY_POSITION_DETAIL = 7217; // 期权查询持仓明细
    short ID_OPTION_QUERY_EXERCISABLEAMOUNT = 7211; // 期权查询可行权数量
    short ID_OPTION_QUERY_PRODUCT = 7235; // 期权查询期权合约
    short ID_OPTION_QUERY_MARGIN_COEF = 7283; // 期权查询保证金品种系数
    /**
     * This 42xx id is declared in the option block, but its value belongs with the OTC option
     * queries 4207 to 4219 declared just below.
     */
    short ID_OTC_QUERY_PRODUCTS = 4201;
    short ID_OPTION_QUERY_MAXCOUNT = 7209; // 期权查询最大可下单量
    short ID_OPTION_ENTRUST = 7101; // 期权普通委托下单
    short ID_OPTION_CHANGE_PWD = 7103; // 期权修改资金密码
    short ID_OPTION_CANCEL = 7105; // 期权委托撤单
    short ID_OPTION_TRANSFER = 7115; // 期权资金划转
    short ID_OPTION_NONTRADE_ENTRUST = 7111; // 期权非交易指令
    short ID_OPTION_NONTRADE_CANCEL = 7113; // 期权非交易指令撤单
    short ID_OPTION_POSITION_SWITCH = 7123; // 期权持仓转换
    short ID_OPTION_ENTRUST_HBXQ = 7125; // 期权合并申报行权
    short ID_OPTION_CANCEL_HBXQ = 7127; // 期权合并申报委托撤单
    short ID_OPTION_ENTRUST_PORTFOLIO = 7129; // 期权组合策略下单

    //场外期权
    short ID_OTC_QUERY_ORDERS = 4207; // 查询场外期权委托信息
    /**
     * OTC option actions use 4101 to 4107 and queries 4201 to 4219, with 4201 declared in the
     * option block above. Here 4217 is declared before 4215, so declaration order is not numeric
     * order.
     */
    short ID_OTC_QUERY_BARGAINS = 4209; // 查询场外期权成交
    short ID_OTC_QUERY_YY_CANCELS = 4211; // 查询场外期权预约撤单
    short ID_OTC_QUERY_YY_REDEEMS = 4213; // 查询场外期权预约赎回
    short ID_OTC_QUERY_ASSETS = 4217; // 查询场外期权资产
    short ID_OTC_QUERY_POSITION = 4215; // 查询场外期权持仓
    short ID_OTC_QUERY_MAXCOUNT = 4219; // 查询场外期权最大可申量
    short ID_OTC_ENTRUST = 4101; // 场外期权申报
    short ID_OTC_CANCEL = 4103; // 场外期权申报撤单
    short ID_OTC_YY_ENTRUST = 4105; // 场外期权预约申报
    short ID_OTC_YY_CANCEL = 4107; // 场外期权预约撤单

    //折算股
    short ID_CONVERT_AND_SELLBACK = 3119; // 折算股卖回

    //认证方式
    String AUTHTYPE_NOPWD = "0"; //免密
    /**
     * Auth types are Strings, so compare them with equals. The == operator compares references and
     * can fail for a value built at run time, even when its text is "1".
     */
    String AUTHTYPE_COMMPWD = "1"; //普通密码
    String AUTHTYPE_DYNAMICPWD = "2"; //动态口令

    //'等级变更'指定通知显示类型
    int SHOW_MSG_TYPE_TXT = 1;
    /**
     * The ints 1 and 2 match the two choices listed on KEY_SHOW_MSG_TYPE further down. A value
     * read as text must be parsed first, for example Integer.parseInt("2") gives 2, before it is
     * compared with these.
     */
    int SHOW_MSG_TYPE_HTML = 2;

    //风险等级提示
    int RISKFLAG_DEFAULT = 0;
    /**
     * Because RISKFLAG_DEFAULT is 0, the default value of any int field, an unassigned int flag
     * already reads as RISKFLAG_DEFAULT and cannot be told apart from one set on purpose.
     */
    int RISKFLAG_FOLD_DOWN = 1;

    /**
     * The label array and the value array below pair by index. Index 0 gives "+5%" with 0.05f, and
     * index 3 gives "+20%" with 0.20f. Both hold four entries, so a new rate must go into both at
     * the same position. The references are final, but their elements can still be assigned, and
     * any such write is seen by every reader.
     */
    String S_KCB_NAMES_LIMITRATE[] = new String[]{"+5%", "+10%", "+15%", "+20%"};
    /**
     * Float literals are binary approximations, so 0.10f is not exactly one tenth. Match these by
     * index, or compare with a tolerance, rather than using == against a rate computed another
     * way.
     */
    float S_KCB_VALUES_LIMITRATE[] = new float[]{0.05f, 0.10f, 0.15f, 0.20f};


    /**
     * This same text also forms the tail of WARN_INFO_JUMP_REQTRADE ("...funcid="), which spells
     * it out on its own. Changing this string does not change that prefix.
     */
    String KEY_FUNCID = "funcid";
    String KEY_ERROR_MESSAGE = "error_message";

    String KEY_ACCOUNT_TYPE = "account_type";        // 帐号类型
    String KEY_CLIENT_ID = "client_id";         // 客户号
    String KEY_AUTH_TYPE = "auth_type";         // 认证类型
    String KEY_TIME_STAMP = "time_stamp";        // 时间戳

    // 交易返回码
    String KEY_RET_CODE = "ret_code";          // 返回码
    String KEY_RET_MSG = "ret_msg";           // 返回信息
    String KEY_HEAD = "head";
    String KEY_ROWS = "rows";
    String KEY_FINANCE = "finance";
    String KEY_CHK_MD5 = "chk_md5";             // 加密串
    String KEY_CURRENCY = "currency";            // 币种
    String KEY_CHK_UI_TYPE = "chk_ui_type";
    String KEY_CHK_OUT_TYPE = "chk_out_type";
    /**
     * The six KEY_CHK_ names starting here pair BKPWD and FUNDPWD with IN, OUT and QRY. Each is a
     * distinct string, so all six can sit in one map alongside KEY_CHK_UI_TYPE and
     * KEY_CHK_OUT_TYPE.
     */
    String KEY_CHK_BKPWD_IN = "chk_bkpwd_in";
    String KEY_CHK_BKPWD_OUT = "chk_bkpwd_out";
    String KEY_CHK_FUNDPWD_IN = "chk_fundpwd_in";
    String KEY_CHK_FUNDPWD_OUT = "chk_fundpwd_out";
    String KEY_CHK_BKPWD_QRY = "chk_bkpwd_qry";
    String KEY_CHK_FUNDPWD_QRY = "chk_fundpwd_qry";

    String KEY_TRANSFER_TYPE = "transfer_type";

    String KEY_INNOV_SER_PWD = "innov_ser_pwd";

    String KEY_FUND_TRANS_CODE = "fund_trans_code";

    // 登录请求字段
    String KEY_PWD_TYPE = "pwd_type";          // 密码类型
    /**
     * The mode values LOGIN_MODE_IDFIRST ("1") and LOGIN_MODE_MOBILEFIRST ("2") are declared near
     * the end as Strings.
     */
    String KEY_LOGIN_ACCOUNT = "login_account";     // 登录账号
    String KEY_LOGIN_MODE = "login_mode";        // 登录帐号模式
    String KEY_CLIENT_MAC = "client_mac";        // 客户终端MAC
    String KEY_CLIENT_TYPE = "client_type";       // 客户端类型
    String KEY_LOGIN_OVERTIME = "login_overtime";            // 交易登录超时时间
    String KEY_QUERY_OVERTIME = "query_overtime";            // 交易查询超时时间

    // 公共请求字段
    String KEY_OPERATOR = "operator";          // 操作员
    String KEY_PROP_NAME = "prop_name";         // 终端名
    String KEY_CLIENT_VER = "client_ver";  // 客户端软件版本
    String KEY_TER_TYPE = "ter_type";  // 终端类型
    String KEY_TER_CHANNEL_NO = "ter_channel_no"; // 渠道号
    String KEY_CLIENT_OS_VER = "client_os_ver";  // 操作系统版本
    String KEY_CLIENT_CPU = "client_cpu";   // CPU
    String KEY_CLIENT_HDD = "client_hdd";   // HDD
    /**
     * The key "client_id_comm" is separate from KEY_CLIENT_ID ("client_id"), so the two values do
     * not overwrite each other when stored in one map.
     */
    String KEY_CLIENT_ID_COMM = "client_id_comm";
    String KEY_TRADE_TYPE = "trade_type";
    String KEY_IP_PROTOCOL = "ip_protocol";
    String KEY_IMEI = "imei";           //设备标识符
    String KEY_IMSI = "imsi";
    String KEY_CLIENT_MOBILE = "client_mobile";          //手机号
    String KEY_CLIENT_PROP = "client_prop"; //客户终端属性

    // 登录返回字段
    String KEY_BRANCH_NO = "branch_no";           // 机构号
    String KEY_CLIENT_IP = "client_ip";          // IP地址
    String KEY_CLIENT_PUB_IP = "client_pub_ip";      // 公网IP
    String KEY_LAST_CLIENT_ID = "last_client_id";     // 上次成功帐号
    String KEY_LAST_LOGIN_INFO = "last_login_info";    // 上次登录信息
    String KEY_CLIENT_NAME = "client_name";        // 客户名称
    String KEY_BRANCH_NAME = "branch_name";        // 机构名称
    String KEY_LOGIN_TIME = "login_time";          // 登录时间
    String KEY_COUNT = "count";
    String KEY_SEC_ACCOUNT_NAME = "sec_account_name";
    String KEY_CREDIT_APPRO_INFO = "credit_appro_info";

    String KEY_INSURANCE_MARK = "insurance_mark";
    String KEY_SEC_ACCOUNT = "sec_account";          // 证券帐号
    String KEY_CONFIRM_CODE = "confirm_code";
    String KEY_COMBINATION_POLICY_NAME = "combination_policy_name";     // 组合策略名称
    String KEY_FINANCE_EQUITY_COMPENSATE = "finance_equity_compensate";
    String KEY_RISK_LEVEL_NAME = "risk_level_name";     // 风险等级名称
    String KEY_SHOW_MSG_TYPE = "show_msg_type";  // 显示类型（1:TXT,2:HTML）
    String KEY_SHOW_MSG = "show_msg";  // 提示信息

    String KEY_INTELUSER_ISFIRST_NONINTEL = "inteluser_isfirst_nonintel";
    /**
     * This value is the String "1", not an int, so compare it with equals.
     */
    String NTELUSER_FIRST_NONINTEL = "1";

    /**
     * These three keys are stored as "intel_" strings with no FIDO prefix. When tracing them in
     * payloads, search by the string value rather than by the constant name.
     */
    String KEY_FIDO_INTEL_AUTH_TYPE = "intel_auth_type";
    String KEY_FIDO_INTEL_LOGIN_TYPE = "intel_login_type";
    String KEY_FIDO_INTEL_USER_TYPE = "intel_user_type";

    /**
     * The suffix makes this an eleven-character code distinct from any bare number. An equality
     * test against a code read for KEY_WARN_CODE must match the whole text, including "_schedule".
     */
    String WARN_CODE_RISK_LEVEL_CHANGE_SCHEDULE = "18_schedule";
    /**
     * The prefix is 19 characters long, so after a startsWith check the text that follows begins
     * at index 19. It ends with the KEY_FUNCID text plus "=", but the two strings are kept
     * separately.
     */
    String WARN_INFO_JUMP_REQTRADE = "req_trade://funcid="; //请求交易
    String KEY_WARN_CODE = "warn_code";
    String KEY_WARN_INFO = "warn_info";     // 警示信息
    String KEY_WARN_FLAG = "warn_flag";


    // 组成请求报文字段
    String KEY_LAYER_TYPE = "layer_type";      // 层级
    String KEY_FUND_ACCOUNT = "fund_account";
    String KEY_TRADE_PWD = "trade_pwd";         // 交易密码
    /**
     * The value is "auty_pwd", which differs from the constant's name. Anything reading or writing
     * this field must use the constant rather than a hand-typed key.
     */
    String KEY_AUTH_PWD = "auty_pwd";          // 认证密码
    /**
     * "market_type" is a different key from KEY_MARKETTYPE ("marketType") and from KEY_MARKET_CODE
     * ("market_code"). The three are separate map entries.
     */
    String KEY_MARKET_TYPE = "market_type";       // 市场类型
    String KEY_SEC_CODE = "sec_code";          // 证券代码
    String KEY_ENTRUST_DATE = "entrust_date";      // 委托日期
    String KEY_ENTRUST_TYPE = "entrust_type";      // 委托类型
    String KEY_ENTRUST_PRICE = "entrust_price";     // 委托价格
    String KEY_FUND_CODE = "fund_code";         // 基金代码
    /**
     * "serial_no" and KEY_SERIAL_NUM ("serial_num") differ only in their ending, so mixing them up
     * reads an empty or unrelated entry.
     */
    String KEY_SERIAL_NO = "serial_no";
    String KEY_APPLY_TIME = "apply_time";        // 申请时间
    String KEY_APPT_DATE = "appt_date";         // 预约日期
    String KEY_CONFER_NO = "confer_no";
    String KEY_DIV_METHOD = "div_method";        // 分红方式
    String KEY_PUB_MODE = "pub_mode";
    String KEY_EXER_CODE = "exer_code";
    String KEY_ENTRUST_NO = "entrust_no";              // 委托编号
    String KEY_EXERCISE_DATE = "exercise_date";    //期权行权日期
    String KEY_EXERCISE_PRICE = "exercise_price";   //期权行权价格
    String KEY_NON_TRADE_TYPE = "non_trade_type"; //期权非交易指令类型
    String KEY_POST_EXCEPTION_BALANCE = "post_exception_balance";
    String KEY_COMBINE_SPLIT_MARKER = "combine_split_marker"; //期权合并拆分
    String KEY_LEG_NUM = "leg_num";
    String KEY_STRATEGY_CODE = "strategy_code"; //期权组合策略代码
    String KEY_MAX_APPT_AMOUNT = "max_appt_amount";
    String KEY_TOTAL_IN_BALANCE = "total_in_balance";
    String KEY_TOTAL_OUT_BALANCE = "total_out_balance";
    String KEY_KCB_ENTRUST_MESSAGE = "kcb_entrust_message";
    String KEY_KCB_ENTRUST_MESSAGE_BUY = "kcb_entrust_message_buy";
    String KEY_KCB_ENTRUST_MESSAGE_SELL = "kcb_entrust_message_sell";
    String KEY_ACC_TOTAL = "acc_total";
    String KEY_LOSS_SEC_NUM = "loss_sec_num";
    String KEY_MAX_SPLIT_NUM = "max_split_num"; //最大拆分数量
    String KEY_MAX_COMPOSE_NUM = "max_compose_num"; //最大组合数量
    String KEY_EXPIRE_TYPE = "expire_type";
    String KEY_EXPIRE_DATE = "expire_date"; //有效日期
    String KEY_TRD_NO = "trd_no"; //成交编号
    String KEY_TRD_PRC = "trd_prc"; //成交价格
    /**
     * "position1" and "position2" are field-name strings, unrelated to the int ID_POSITION_ values
     * declared near the end.
     */
    String KEY_POSITION1 = "position1";
    String KEY_POSITION2 = "position2";
    String KEY_EXER_ASSIGN_NUM = "exer_assign_num"; //行权指派数量
    String KEY_OBJECT_NUMBER = "object_number"; //标的数量
    String KEY_IS_CONVERT_OBJECT = "is_convert_object";
    String KEY_SEAT_NO = "seat_no"; // 席位代码

    String KEY_CURRENCY_NAME = "currency_name"; //币种名称
    String KEY_APPT_TYPE = "appt_type"; //预约类型
    /**
     * The six max_ keys pair a code with a name for profit, loss and hold. KEY_SEC_MAX_PROFIT and
     * KEY_SEC_MAX_LOSS further down are different strings, "sec_max_profit" and "sec_max_loss".
     */
    String KEY_MAX_PROFIT_SEC_CODE = "max_profit_sec_code"; //最大盈利标的证券代码
    String KEY_MAX_PROFIT_SEC_NAME = "max_profit_sec_name"; //最大盈利标的证券名称
    String KEY_MAX_LOSS_SEC_CODE = "max_loss_sec_code"; //最大亏损标的证券代码
    String KEY_MAX_LOSS_SEC_NAME = "max_loss_sec_name"; //最大亏损标的证券名称
    String KEY_MAX_HOLD_SEC_CODE = "max_hold_sec_code"; //最大持仓标的证券代码
    String KEY_MAX_HOLD_SEC_NAME = "max_hold_sec_name"; //最大持仓标的证券名称
    String KEY_IS_NEED_PROFIT = "is_need_profit";
    String KEY_IS_HOLD_STOCK = "is_hold_stock"; //是否有证券持仓
    String KEY_IS_NEED_CASH = "is_need_cash";
    String KEY_AUTO_BALANCE_MIN = "auto_balance_min";
    String KEY_TRADE_DAYS = "trade_days";
    String KEY_INIT_CODE = "init_code";
    String KEY_SESSION_FREE_TIME = "session_free_time";

    String KEY_MARKET_CODE_COMBINE_NUMBER = "market_code_combine_number";
    String KEY_MARKET_CODE = "market_code";            //市场代码
    /**
     * "market_code_gold" is a separate key from "market_code", so a gold market code stored under
     * it does not replace the plain one in the same map.
     */
    String KEY_MARKET_CODE_GOLD = "market_code_gold";            //市场代码 -黄金
    String KEY_IS_VOTED = "is_voted";             //是否已投票

    String KEY_QUANTITY_LEVEL1 = "quantity_level1";
    String KEY_QUANTITY_LEVEL2 = "quantity_level2";
    String KEY_MAX_HOLD_TIME = "max_hold_time";
    String KEY_INI_DATE = "ini_date";
    String KEY_SS_SOURCE = "ss_source";
    String KEY_TRANS_BAL = "trans_bal";             //转账金额
    String KEY_TRANS_FEE = "trans_fee";             //转账手续费
    String KEY_LOWEST_MIN_PRICE = "lowest_min_price";
    String KEY_CONTRACT_UNIT = "contract_unit";             //合约单位
    String KEY_DELAY_REASON = "delay_reason";             //延迟原因
    String KEY_ESTIMATEDDAYS = "estimated_days";             //预计天数
    String KEY_TRADE_FLAG = "trade_flag";             //交易标志
    String KEY_SHOW_HOLE_ONLY = "show_hole_only";
    /**
     * "allocked_number", KEY_LOCKED_NUMBER ("locked_number") and KEY_UNLOCKED_NUMBER
     * ("unlocked_number") are three distinct strings.
     */
    String KEY_ALLOCKED_NUMBER = "allocked_number";
    String KEY_APPOINTMENT_DATE = "appointment_date";

    String KEY_AUTHPWD_LENGTH = "authpwd_length";             //认证密码长度
    String KEY_APPT_APPLY_TRD_DATE = "appt_apply_trd_date";             //申报日期
    String KEY_TOTAL_PROF_RATIO = "total_prof_ratio";             //投资收益率
    /**
     * "s_enable_amt" and KEY_ENABLE_AMT ("enable_amt") are distinct keys, so each quantity needs
     * its own constant when read.
     */
    String KEY_S_ENABLE_AMT = "s_enable_amt";             //可卖出数量
    String KEY_PRICE_CEILING = "price_ceiling";
    String KEY_EXPIRE_MONTH = "expire_month";
    String KEY_T_APPLY_LMT = "t_apply_lmt";
    String KEY_LOCKED_NUMBER = "locked_number";             //锁定数量
    String KEY_ENABLE_AMT = "enable_amt";                 // 可用数量
    String KEY_PLE_AMT = "ple_amt";             //质押券数量
    String KEY_PLE_REMAIN_BALANCE = "ple_remain_balance";
    String KEY_AGR_ST_NAME = "agr_st_name";             //协议状态名称
    String KEY_OPERATION_TYPE = "operation_type";             //业务类型
    String KEY_ORDER_TYPE_NAME = "order_type_name";             //委托类别名称
    String KEY_COUNTER_SEC_ACC = "counter_sec_acc";
    String KEY_FINANCE_PRINCIPAL = "finance_principal";             //当前融资本金
    String KEY_RENT_RGST_FEE = "rent_rgst_fee";
    String KEY_NET_ASSET = "net_asset";             //净资产
    String KEY_HK_PROFIT = "hk_profit";                             //  港股通盈亏
    String KEY_OTC_PROFIT = "otc_profit";                           //  场外期权盈亏
    String KEY_CT_DUEDATE = "ct_duedate";
    String KEY_CT_MONEY = "ct_money";
    String KEY_BUSINESS_DATE = "business_date";                             //  业务日期
    String KEY_REG_PHONE_NO = "reg_phone_no";
    String KEY_APPLY_STATE = "apply_state";                             //  申请状态
    String KEY_MOBILE = "mobile";                             //  手机号
    String KEY_REPUR_CODE = "repur_code";
    String KEY_CUMULATE_AMT = "cumulate_amt";
    String KEY_AGR_STATUS = "agr_status";                             //协议状态
    String KEY_COUPON_SOURCE = "coupon_source";
    String KEY_SYSTEM_TURN_SIGN = "system_turn_sign";
    /**
     * The plain "limit" key is distinct from KEY_S_LIMIT ("s_limit") and KEY_F_LIMIT ("f_limit").
     * A lookup with the wrong one returns another field's entry.
     */
    String KEY_LIMIT = "limit";                             //  限额
    String KEY_VOL_UNIT = "vol_unit";
    String KEY_ENTRUST_AMT = "entrust_amt";                             //委托数量
    String KEY_ANNUAL_RATE = "annual_rate";
    String KEY_REMAINING_AMT = "remaining_amt";
    String KEY_PRICE_GAP = "price_gap";
    String KEY_SERIAL_NUM = "serial_num";                             //序号
    /**
     * "s_repay_mode" has a sibling, KEY_C_REPAY_MODE ("c_repay_mode"), near the end. The two
     * differ only in their first letter.
     */
    String KEY_S_REPAY_MODE = "s_repay_mode";
    String KEY_REPOS = "repos";
    String KEY_REPUR_DATE = "repur_date";
    String KEY_SIGN_SCR_DATA = "sign_scr_data";

    //期权
    String KEY_CONT_TYPE = "cont_type";             //  合约类型（认购、认沽标识）

    String KEY_FETCH_RATIO = "fetch_ratio";

    String KEY_BUSINESS_NO = "business_no";


    // 字段类型-账号类型定义

    String ACCOUNTTYPE_ID_NO = "ID"; // 证件号码
    /**
     * Account-type codes are one-character strings except ACCOUNTTYPE_ID_NO, which is "ID"; taking
     * charAt(0) of it gives only 'I'. Seven values match the same-named MARKETCODE_ constants:
     * "0", "1", "2", "3", "5", "6" and "J". However, "9" is ACCOUNTTYPE_MARGIN here but
     * MARKETCODE_OTC there, and "A" is ACCOUNTTYPE_CLIENTID here but MARKETCODE_SG there.
     */
    String ACCOUNTTYPE_TRADENO = "G"; // 交易编码
    String ACCOUNTTYPE_SA = "1"; // 深圳A股
    String ACCOUNTTYPE_FUND = "J"; // 基金账号
    String ACCOUNTTYPE_MONEY = "4"; // 资金账号
    String ACCOUNTTYPE_HA = "0"; // 上海A股
    String ACCOUNTTYPE_SB = "3"; // 深圳B股
    String ACCOUNTTYPE_HB = "2"; // 上海B股
    String ACCOUNTTYPE_SBA = "5"; // 三板A
    String ACCOUNTTYPE_SBB = "6"; // 三板B
    String ACCOUNTTYPE_MARGIN = "9"; // 信用账户
    String ACCOUNTTYPE_CLIENTID = "A"; // 客户号
    /**
     * ACCOUNTTYPE_MARGIN, ACCOUNTTYPE_FINGER and ACCOUNTTYPE_FACE have no matching
     * ACCOUNTTYPENAME_ constant. A name table built by suffix from the two lists has no entry for
     * them.
     */
    String ACCOUNTTYPE_FINGER = "F"; // 指纹
    String ACCOUNTTYPE_FACE = "D"; // 面容
    String ACCOUNTTYPE_MOBILE = "M"; // 手机号

    // 字段描述-账号类型描述定义

    String ACCOUNTTYPENAME_ID_NO = "证件号"; // 证件号码
    /**
     * Each name pairs by suffix with an ACCOUNTTYPE_ code. ACCOUNTTYPENAME_MONEY_METAL has no code
     * of its own, and its text equals ACCOUNTTYPENAME_MONEY, so the two cannot be told apart once
     * displayed.
     */
    String ACCOUNTTYPENAME_TRADENO = "交易编码"; // 交易编码
    String ACCOUNTTYPENAME_SA = "深圳A股"; // 深圳A股
    String ACCOUNTTYPENAME_FUND = "基金账号"; // 基金账号
    String ACCOUNTTYPENAME_MONEY = "资金账号"; // 资金账号
    String ACCOUNTTYPENAME_HA = "上海A股"; // 上海A股
    String ACCOUNTTYPENAME_SB = "深圳B股"; // 深圳B股
    String ACCOUNTTYPENAME_HB = "上海B股"; // 上海B股
    String ACCOUNTTYPENAME_SBA = "三板A"; // 三板A
    String ACCOUNTTYPENAME_SBB = "三板B"; // 三板B
    String ACCOUNTTYPENAME_MONEY_METAL = "资金账号"; // 贵金属资金账号
    String ACCOUNTTYPENAME_CLIENTID = "客户号"; // 客户号
    String ACCOUNTTYPENAME_MOBILE = "手机号"; // 手机号

    // 字段类型-货币类型定义

    String CURRENCYTYPE_RMB = "0"; // 人民币
    /**
     * Currency codes are the Strings "0", "1" and "2". Compare them with equals, or parse them to
     * the ints 0 to 2.
     */
    String CURRENCYTYPE_HK = "1"; // 港币
    String CURRENCYTYPE_US = "2"; // 美元

    // 字段类型-委托类别定义

    String ENTRUSTTYPE_BUY = "1"; // 买入
    /**
     * Entrust type codes are decimal strings of one to three digits. Compare them with equals, or
     * parse them first: Integer.parseInt("131") gives 131. String order does not follow numbers,
     * since "131".compareTo("61") is negative.
     */
    String ENTRUSTTYPE_SELL = "2"; // 卖出
    String ENTRUSTTYPE_CHAEGE = "3"; // 撤单
    String ENTRUSTTYPE_ZG = "11"; // 配股委托
    String ENTRUSTTYPE_ZQHG = "13"; // 债券回购委托
    String ENTRUSTTYPE_XQHQ = "71";
    String ENTRUSTTYPE_XJHK = "70"; // 现金还款
    String ENTRUSTTYPE_GFUND_CF = "80"; // 基金申购/转换转出
    String ENTRUSTTYPE_GFUND_HB = "81"; // 基金赎回/转换转入
    String ENTRUSTTYPE_HGT_BUY = "78"; // 港股通买入
    String ENTRUSTTYPE_HGT_SELL = "79"; // 港股通卖出
    /**
     * The science-board sell code "132" is declared before the buy code "131". Declaration order
     * here is not value order.
     */
    String ENTRUSTTYPE_KCB_SELL = "132"; // 科创板卖出
    String ENTRUSTTYPE_KCB_BUY = "131"; // 科创板买入
    String ENTRUSTTYPE_ETF_REDEEM = "83"; // ETF赎回
    String ENTRUSTTYPE_ETF_SG = "82"; // ETF申购
    String ENTRUSTTYPE_MQHK = "62"; // 卖券还款
    String ENTRUSTTYPE_MQHQ = "63"; // 买券还券
    String ENTRUSTTYPE_RZ_BUY = "61"; // 融资买入
    String ENTRUSTTYPE_JJSH = "43"; // 基金赎回
    String ENTRUSTTYPE_JJSG = "42"; // 基金申购
    String ENTRUSTTYPE_JJRG = "41"; // 基金认购
    String ENTRUSTTYPE_PH = "8"; // 配号委托
    String ENTRUSTTYPE_JJEXCHANGE = "46"; // 基金转换
    String ENTRUSTTYPE_BCZY = "54"; // 补充质押
    String ENTRUSTTYPE_CSJY = "53";
    String ENTRUSTTYPE_RQ_SELL = "64"; // 融券卖出
    String ENTRUSTTYPE_PLEDGE_BFJC = "85"; // 质押式回购部分解除质押
    String ENTRUSTTYPE_PLEDGE_GH = "84"; // 质押式回购购回
    String ENTRUSTTYPE_SHARESET = "44";
    String ENTRUSTTYPE_SHARE = "45";
    String ENTRUSTTYPE_HG = "12";
    String ENTRUSTTYPE_DBP_BUY = "65"; // 担保品买入
    String ENTRUSTTYPE_DBP_SELL = "66"; // 担保品卖出
    /**
     * In each OTC transfer pair the buy code is odd and the sell code is one higher: 91 and 92, 93
     * and 94, 95 and 96, 97 and 98. The same eight strings fill positions 4 to 11 of
     * FLAG_QUERYMAXCOUNT and FLAG_ENTRUST.
     */
    String ENTRUSTTYPE_OTCTRANSFER_CJ_BUY = "97"; // OTC转托管撤单买
    String ENTRUSTTYPE_OTCTRANSFER_CJ_SELL = "98"; // OTC转托管撤单卖
    String ENTRUSTTYPE_OTCTRANSFER_DJ_BUY = "95"; // OTC转托管对接买
    String ENTRUSTTYPE_OTCTRANSFER_DJ_SELL = "96"; // OTC转托管对接卖
    String ENTRUSTTYPE_OTCTRANSFER_YX_BUY = "93"; // OTC转托管意向买
    String ENTRUSTTYPE_OTCTRANSFER_YX_SELL = "94"; // OTC转托管意向卖
    String ENTRUSTTYPE_OTCTRANSFER_XJ_BUY = "91"; // OTC转托管协议买
    String ENTRUSTTYPE_OTCTRANSFER_XJ_SELL = "92"; // OTC转托管协议卖
    /**
     * The block-trade pairs follow the same rule: the buy code is odd and the sell code is one
     * higher. Once parsed, 125 + 1 gives 126, and 127 + 1 gives 128. As Strings they must still be
     * compared with equals.
     */
    String ENTRUSTTYPE_BIGENTRUST_DJ_BUY = "121"; // 大宗交易对接买
    String ENTRUSTTYPE_BIGENTRUST_DJ_SELL = "122"; // 大宗交易对接卖
    String ENTRUSTTYPE_BIGENTRUST_YX_BUY = "123"; // 大宗交易意向买
    String ENTRUSTTYPE_BIGENTRUST_YX_SELL = "124"; // 大宗交易意向卖
    String ENTRUSTTYPE_BIGENTRUST_PD_BUY = "125"; // 大宗确认买
    String ENTRUSTTYPE_BIGENTRUST_PD_SELL = "126"; // 大宗确认卖
    String ENTRUSTTYPE_BIGENTRUST_CJ_BUY = "127"; // 大宗交易撤单买
    String ENTRUSTTYPE_BIGENTRUST_CJ_SELL = "128"; // 大宗交易撤单卖
    String ENTRUSTTYPE_REFINANCING_YX = "157";
    String ENTRUSTTYPE_REFINANCING_CJ = "158";
    String ENTRUSTTYPE_REFINANCING_CJ_KCB = "159";

    /**
     * The share-transfer pairs keep the odd-buy, even-sell rule across 111 to 118. The agreement
     * codes 117 and 118 are declared first, ahead of the lower values.
     */
    String ENTRUSTTYPE_TS_BIGENTRUST_BUY = "117"; // 股份转让协议买
    String ENTRUSTTYPE_TS_BIGENTRUST_SELL = "118"; // 股份转让协议卖
    String ENTRUSTTYPE_TS_DJ_BUY = "111"; // 股份转让竞价买
    String ENTRUSTTYPE_TS_DJ_SELL = "112"; // 股份转让竞价卖
    String ENTRUSTTYPE_TS_CJQR_BUY = "113"; // 股份转让成交确认买
    String ENTRUSTTYPE_TS_CJQR_SELL = "114"; // 股份转让成交确认卖
    String ENTRUSTTYPE_TS_HBQR_BUY = "115"; // 股份转让互报确认买
    String ENTRUSTTYPE_TS_HBQR_SELL = "116"; // 股份转让互报确认卖

    /**
     * By name, the two buy codes are 200 and 201 and the two open codes are 200 and 202. Parsed,
     * an even value is an open and an odd value is a close. Declaration order puts 203 before 202.
     */
    String ENTRUSTTYPE_OPTION_BUYOPEN = "200"; // 期权买入开仓
    String ENTRUSTTYPE_OPTION_SELLCLOSE = "203"; // 期权卖出平仓
    String ENTRUSTTYPE_OPTION_SELLOPEN = "202"; // 期权卖出开仓
    String ENTRUSTTYPE_OPTION_BUYCLOSE = "201"; // 期权买入平仓

    String KEY_F_BALANCE = "f_balance";                         // 融资余额
    String KEY_S_MK_VALUE = "s_mk_value";                       // 融券市值
    String KEY_TOTAL_PROFIT = "total_profit";                   // 总盈亏
    String KEY_CREDIT_MK_VALUE = "credit_mk_value";             // 信用证券市值
    String KEY_PROFIT_TODAY = "profit_today";                   // 当日盈亏
    String KEY_ASSET = "asset";
    String KEY_REPAYING_AMT = "repaying_amt";
    String KEY_PROFIT_RATIO = "profit_ratio";                   // 盈利率
    /**
     * Unlike most keys this one is camelCase, as are KEY_HQSHOW, KEY_MARKETTYPE, KEY_ACCOUNTDAY
     * and the applyCode group. String equality and map lookups are case-sensitive, so "ttprofit"
     * would not match.
     */
    String KEY_TTPROFIT = "ttProfit";
    String KEY_CODE = "code";
    String KEY_COST_PRICE = "cost_price";                       // 成本价
    String KEY_LAST_PRICE = "last_price";                       // 市价
    String KEY_FROZEN_AMT = "frozen_amt";                       // 冻结数量
    String KEY_DEFER_FEE = "defer_fee";                         // 展期费用
    String KEY_TRADE_MODE = "trade_mode";                       // 交易模式
    String KEY_FROZEN_BALANCE = "frozen_balance";               // 冻结金额
    String KEY_RISE_FALL_RANGE = "rise_fall_range";             // 涨跌幅
    String KEY_MARKET_VALUE = "market_value";                   // 市值
    String KEY_RISE_FALL = "rise_fall";                         // 涨跌
    String KEY_S_CRATIO = "s_cratio";
    String KEY_F_CRATIO = "f_cratio";
    String KEY_DELEGATE_TYPE = "delegate_type";
    String KEY_PROFIT = "profit";                               // 盈利
    /**
     * These two keys are upper-case. A case-sensitive map treats "SUBTYPE" and "subtype" as two
     * different entries.
     */
    String KEY_SUBTYPE = "SUBTYPE";
    String KEY_STKTYPE = "STKTYPE";                            // 证券类型
    String KEY_S_LIMIT = "s_limit";                            // 融券额度
    String KEY_UNIT_NO_SH = "unit_no_sh";
    String KEY_UNIT_NO_SZ = "unit_no_sz";
    String KEY_QRY_FLAY = "qry_flay";                         // 查询状态标志
    String KEY_M_AGREE_NO = "m_agree_no";                         // 协议号
    String KEY_ACTION = "action";

    String KEY_SEC_MAX_PROFIT = "sec_max_profit";                   // 最大盈利标的证券
    String KEY_SEC_MAX_LOSS = "sec_max_loss";                   // 最大亏损标的证券

    String KEY_HOLD_DIREC = "hold_direc";                   // 持有方向
    String KEY_HQ_SEC_TYPE = "hq_sec_type";                   // 证券类别
    String KEY_HQ_SUB_SEC_TYPE = "hq_sub_sec_type";                   // 证券次类别

    String KEY_SELL_OPEN_AVG_PRICE = "sell_open_avg_price";                 // 卖持仓均价
    String KEY_BUY_OPEN_PRICE = "buy_open_price";                 // 买持仓均价
    String KEY_OPEN_AVG_PRC = "open_avg_prc";                 // 持仓均价
    String KEY_BUY_HOLD_AMOU = "buy_hold_amou";                 // 买持仓量
    String KEY_SELL_HOLD_AMT = "sell_hold_amt";                 // 卖持仓量
    String KEY_PRICE = "price";                 // 最新价
    String KEY_SELL_FROZEN_T = "sell_frozen_t";
    String KEY_ENABLE_REPUR_BALANCE = "enable_repur_balance";
    String KEY_STOR_WEIGHT = "stor_weight";                 // 仓数量
    String KEY_TOTAL_WEIGHT = "total_weight";                 // 总重量
    String KEY_T_APPLY_REDEEM_FLAG = "t_apply_redeem_flag";                 // 是否允许申请赎回标志
    String KEY_T_APPLY_REDEEM_FLAG_NM = "t_apply_redeem_flag_nm";  // 是否允许申请赎回标志名称
    String KEY_PROD_CODE = "prod_code";                 // 品种代码
    String KEY_EXCHANGE_CODE = "exchange_code";

    String KEY_RISK_DEGREE_F = "risk_degree_f";
    String KEY_COM_BEHAV_CODE = "com_behav_code";
    String KEY_CONF_DATE = "conf_date";  //确认日期


    /**
     * "cont_code" is distinct from the numbered KEY_CONT_CODE1 to KEY_CONT_CODE5 near the end.
     * Those run from 1 to 5, and none of them ends in 0.
     */
    String KEY_CONT_CODE = "cont_code";//合约编号
    String KEY_SERVICE_TYPE = "service_type";//服务类型

    String KEY_IS_OPEN = "is_open";
    String KEY_DATA = "data";
    String KEY_HQSHOW = "hqShow";
    String KEY_FUND_NAME = "fund_name";
    String KEY_BUSINESS_NAME = "business_name";
    String KEY_PRODUCT_NO = "product_no";
    /**
     * This is the same string as KEY_FIDO_PRODUCT_NAME further down. Both constants address one
     * map entry, so setting either one overwrites the other.
     */
    String KEY_PRODUCT_NAME = "product_name";
    String KEY_FETCH_BALANCE = "fetch_balance";
    String KEY_CONTRACT_NO = "contract_no";

    String KEY_USABLE = "usable";//可用金额
    String KEY_FUND_PWD = "fund_pwd"; // 资金密码
    String KEY_BANK_ACCOUNT = "bank_account"; // 银行账号
    String KEY_BANK_PWD = "bank_pwd"; // 银行密码
    String KEY_BANK_CODE = "bank_code"; // 银行编码

    String KEY_ENTRUST_NAME = "entrust_name";

    String KEY_MSG = "msg";

    /**
     * Publish modes are the Strings "0" and "1". Time priority and price priority differ only by
     * this one character, so compare with equals.
     */
    String PUB_MODE_TIMEFIRST = "0"; //时间优先
    String PUB_MODE_PRICEFIRST = "1"; //价格优先
    //
    //一级托管申购方式
    String SUBSCRIBE_METHOD_MONEY = "1"; //按金额
    String SUBSCRIBE_METHOD_SHARE = "2"; //按份额

    String KEY_SWI_CP_MARK = "swi_cp_mark";
    /**
     * The property values PROP_TYPE_L ("L") and PROP_TYPE_P ("P") follow below. "P" is also the
     * value of OPTION_PUT, so context decides which one is meant.
     */
    String KEY_PROP_TYPE = "prop_type";      //证券属性

    // 交易属性
    String PROP_TYPE_L = "L";
    String PROP_TYPE_P = "P";

    /**
     * Sixteen labels, indexed by the int ENTRUSTTYPE_OTC_ constants 0 to 15. For example,
     * ENTRUSTTYPE_OTC_DJ_SELL is 9, and index 9 holds "定价卖出". The trailing comma adds no element.
     * Insert new labels only together with new ints, so the positions stay aligned.
     */
    String[] FLAG_TRADENAMES = {"申购", "金额认购", "份额认购", "赎回", "报价买入", "报价卖出", "意向买入", "意向卖出", "定价买入", "定价卖出", "成交买入", "成交卖出", "报价和协议交易", "仅报价交易", "仅协议交易", "未知交易",};

    /**
     * Each letter comes in upper and lower case, and the pairs with descriptions use upper case
     * for sell and lower case for buy. equalsIgnoreCase would therefore merge a buy code with its
     * sell code, and only exact equals keeps them apart.
     */
    String ORDERTYPE_U = "U";
    String ORDERTYPE_u = "u";
    String ORDERTYPE_V = "V";
    String ORDERTYPE_v = "v";
    String ORDERTYPE_C = "C";   // 成交卖出
    String ORDERTYPE_c = "c";   // 成交买入
    String ORDERTYPE_W = "W";   // 定价卖出
    String ORDERTYPE_w = "w";   // 定价买入
    String ORDERTYPE_X = "X";   // 意向卖出
    String ORDERTYPE_x = "x";   // 意向买入
    String ORDERTYPE_Y = "Y";   // 报价卖出
    String ORDERTYPE_y = "y";   // 报价买入

    //银证转账方向
    String TRANSFER_BANK2SEC = "I"; // 银行转证券
    /**
     * Transfer directions are single upper-case letters. A lower-case "i" or "o" would not equal
     * either constant.
     */
    String TRANSFER_SEC2BANK = "O"; // 证券转银行
    String TRANSFER_QUERY_BALANCE = "Q"; // 查询余额

    //新股申购类别
    String ORDERTYPE_216 = "216";
    /**
     * These names carry their own values, "210" to "217", declared out of order with 216 and 217
     * first. They share the ORDERTYPE_ prefix with the single-letter codes above but are
     * three-digit strings.
     */
    String ORDERTYPE_217 = "217";
    String ORDERTYPE_210 = "210";
    String ORDERTYPE_211 = "211";
    String ORDERTYPE_212 = "212";
    String ORDERTYPE_213 = "213";
    String ORDERTYPE_214 = "214";
    String ORDERTYPE_215 = "215";

    String KEY_AUTO_FLAG = "auto_flag";
    String KEY_PRODUCT_STATE = "product_state";  //产品状态
    String KEY_ATTN_NAME = "attn_name";
    String KEY_AHEAD_REASON = "ahead_reason";       //提前到期原因
    String KEY_AHEAD_ANNUAL_RATE = "ahead_annual_rate";       //提前到期年化利率

    ///////////////////////////////////////////////////////委托状态/////////////////////////////////////////////
    String ENTRUSTSTATUS_UNREPORT = "0"; // 未报
    /**
     * Status codes are the nine single digits "0" to "8". Integer.parseInt turns each into 0 to 8,
     * so a parsed status can index a nine-element array.
     */
    String ENTRUSTSTATUS_REPORTING = "1"; // 正报
    String ENTRUSTSTATUS_REPORTED = "2"; // 已报
    String ENTRUSTSTATUS_ILLEGAL = "3"; // 废单
    String ENTRUSTSTATUS_CANCEL_FAILED = "4";
    String ENTRUSTSTATUS_DEAL_PART = "5"; // 部分成交
    String ENTRUSTSTATUS_DEAL_ALL = "6"; // 全部成交
    String ENTRUSTSTATUS_CANCEL_PART = "7"; // 部成部撤
    String ENTRUSTSTATUS_CANCEL_ALL = "8"; //  已撤

    // 市场代码
    String MARKETCODE_FUND = "J"; // 基金账号
    /**
     * Every market code is a single character. "4" is not used here, though it is
     * ACCOUNTTYPE_MONEY, and the two option markets use the letters "S" and "Z".
     */
    String MARKETCODE_HA = "0"; // 上海A股
    String MARKETCODE_SA = "1"; // 深圳A股
    String MARKETCODE_HB = "2"; // 上海B股
    String MARKETCODE_SB = "3"; // 深圳B股
    String MARKETCODE_SBA = "5"; // 三板A
    String MARKETCODE_SBB = "6"; // 三板B
    String MARKETCODE_SBM = "7"; // 三板做市
    String MARKETCODE_HH = "8"; // 港股通
    String MARKETCODE_SG = "A"; // 申港通
    String MARKETCODE_METAL = "G"; // 贵金属
    String MARKETCODE_OTC = "9";       // 场外期权
    String MARKETCODE_SHOPTION = "S"; // 期权--上海
    String MARKETCODE_SZOPTION = "Z";  // 期权--深圳

    ///////////////////////////////////////////////////////排序参数/////////////////////////////////////////////////
    String SORTPARAM_SELL_DATE = "0";  //卖出时间
    /**
     * Sort parameters run "0" to "7" with no gaps. Once parsed, each one fits an eight-element
     * table indexed 0 to 7.
     */
    String SORTPARAM_BUY_DATE = "1"; //买入时间
    String SORTPARAM_CODE = "2"; //证券代码
    String SORTPARAM_AMT = "3"; //数量
    String SORTPARAM_ZSL = "4"; //质押率
    String SORTPARAM_AMT_REMAINING = "5"; //剩余数量
    String SORTPARAM_SECNAME = "6"; //证券名称
    String SORTPARAM_MARKETNAME = "7"; //市场名称

    /**
     * Sixteen entries, the same count as FLAG_TRADENAMES and the ENTRUSTTYPE_OTC_ range 0 to 15.
     * The first four equal FLAG_YYENTRUST and the last four are empty strings, so reading indexes
     * 12 to 15 yields "" rather than null or an exception.
     */
    String[] FLAG_QUERYMAXCOUNT = new String[]{
            "101", "100", "99", "102", "91", "92", "93", "94", "95", "96", "97", "98", "", "", "", ""
    };

    /**
     * This array holds the same sixteen strings as FLAG_QUERYMAXCOUNT but is a separate array
     * object. Assigning an element in one does not change the other.
     */
    String[] FLAG_ENTRUST = new String[]{
            "101", "100", "99", "102", "91", "92", "93", "94", "95", "96", "97", "98", "", "", "", ""
    };

    String KEY_BUYING_RATE = "buying_rate"; // 买入汇率
    String KEY_SELLING_RATE = "selling_rate"; // 卖出汇率

    // 字段名称-委托类别 交易类别扩展
    int ENTRUSTTYPE_OTC_SG = 0;//申购
    /**
     * ENTRUSTTYPE_OTC_SG through ENTRUSTTYPE_OTC_UNKNOW run from 0 to 15 without gaps, so each is
     * a valid index into the sixteen-entry arrays above. These are ints, while the other
     * ENTRUSTTYPE_ constants are Strings.
     */
    int ENTRUSTTYPE_OTC_RG_JE = 1;//认购金额
    int ENTRUSTTYPE_OTC_RG_FE = 2;//认购份额
    int ENTRUSTTYPE_OTC_REDEEM = 3;//赎回
    int ENTRUSTTYPE_OTC_BJ_BUY = 4;//报价买入
    int ENTRUSTTYPE_OTC_BJ_SELL = 5;//报价卖出
    int ENTRUSTTYPE_OTC_YX_BUY = 6;//意向买入
    int ENTRUSTTYPE_OTC_YX_SELL = 7;//意向卖出
    int ENTRUSTTYPE_OTC_DJ_BUY = 8;//定价买入
    int ENTRUSTTYPE_OTC_DJ_SELL = 9;//定价卖出
    int ENTRUSTTYPE_OTC_CJ_BUY = 10;//成交买入
    int ENTRUSTTYPE_OTC_CJ_SELL = 11;//成交卖出
    int ENTRUSTTYPE_OTC_BJ_XY = 12;//报价和协议交易
    int ENTRUSTTYPE_OTC_BJ = 13;//仅报价交易
    int ENTRUSTTYPE_OTC_XY = 14;//仅协议交易
    int ENTRUSTTYPE_OTC_UNKNOW = 15;//未知交易

    String KEY_APPLYCODE = "applyCode";
    String KEY_BUYRETURN = "buyReturn";
    String KEY_SELLRETURN = "sellReturn";
    String KEY_WEEKRETURN = "weekReturn";
    String KEY_NETPRICE = "netPrice";

    // 行权状态
    String OPTION_CALL = "C";//认购
    /**
     * "C" and "P" also appear as ORDERTYPE_C and PROP_TYPE_P, and "0" and "1" reappear in many
     * code lists. A value alone does not say which list it came from.
     */
    String OPTION_PUT = "P";//认沽
    String OPTION_BUY = "0";//持仓方向的买
    String OPTION_SELL = "1";//持仓方向的卖
    String OPTION_FLAG_BD = "3";

    // 期权组合策略
    String OPTION_STRATEGY_CNSJC = "CNSJC";
    /**
     * Strategy codes are upper-case letter strings of two to five characters, all distinct.
     * Compare them with equals, because a lower-case form would not match.
     */
    String OPTION_STRATEGY_CXSJC = "CXSJC";
    String OPTION_STRATEGY_KKS = "KKS";
    String OPTION_STRATEGY_KS = "KS";
    String OPTION_STRATEGY_PNSJC = "PNSJC";
    String OPTION_STRATEGY_PXSJC = "PXSJC";
    String OPTION_STRATEGY_ZBD = "ZBD";
    String OPTION_STRATEGY_ZXJ = "ZXJ";

    // 大宗交易
    short ID_BIGENTRUST_CANCEL_ORDER = 3083;
    /**
     * Block-trade actions use 3081 to 3085 and block-trade queries use 3269 to 3289, so the group
     * spans both the 30xx and the 32xx ranges.
     */
    short ID_BIGENTRUST_ENTRUST = 3081;
    short ID_BIGENTRUST_QUERY_AGREEMENTQUOTE = 3273;
    short ID_BIGENTRUST_QUERY_BARGAIN = 3271;
    short ID_BIGENTRUST_QUERY_LIMITEDSTOCK = 3289;
    short ID_BIGENTRUST_QUERY_MAXCOUNT = 3085;
    short ID_BIGENTRUST_QUERY_ORDER = 3269;

    /**
     * This confirm id (8601) differs from the query id ID_QUERY_RISK_LEVEL_CHANGE (8701) by 100.
     * They are two separate constants, not derived from each other.
     */
    short ID_CONFIRM_RISK_LEVEL_CHANGE = 8601;

    // ETF
    short ID_ETF_ENTRUST = 4701;
    /**
     * The ETF action uses 4701 and the ETF queries use 4801 and 4803. Neither range collides with
     * the HGT, SGT or share-transfer ids.
     */
    short ID_ETF_QUERY_FUNDLIST = 4801;
    short ID_ETF_QUERY_MAXCOUNT = 4803;

    // ETMF
    short ID_ETMF_CANCEL_RECORDS = 8405;
    /**
     * ETMF actions use 8401 to 8405 and ETMF queries use 8501 to 8509. They are declared here in
     * name order rather than value order.
     */
    short ID_ETMF_QUERY_MAXCOUNT = 8507;
    short ID_ETMF_QUERY_MAXCOUNT_SR = 8505;
    short ID_ETMF_QUERY_ORDERS = 8509;
    short ID_ETMF_QUERY_POSITION = 8501;
    short ID_ETMF_QUERY_TODAYTL = 8503;
    short ID_ETMF_TL_BS = 8401;
    short ID_ETMF_TL_SR = 8403;

    // FIDO
    short ID_FIDO_AUTHENTICATOR_FINISH = 10025;
    /**
     * FIDO ids step by two from 10015 to 10025, then jump to 10029 for ID_FIDO_LOGGOUT. No
     * constant takes 10027.
     */
    short ID_FIDO_AUTHENTICATOR_START = 10023;
    short ID_FIDO_LOGGOUT = 10029;
    short ID_FIDO_LOGIN_SUPPORT_QUERY = 10015;
    short ID_FIDO_REGISTER_FINISH = 10021;
    short ID_FIDO_REGISTER_START = 10019;
    short ID_FIDO_USER_STATUS_QUERY = 10017;

    // 融资融券
    short ID_MARGIN_CANCEL = 3509;
    /**
     * Margin ids mostly sit in 3501 to 3683, with ID_MARGIN_QUERY_SUBSCRIBE_DATES (3287) as the
     * exception. Queries such as 3515 and 3533 fall in the 35xx span with the actions, so the
     * range alone does not separate queries from actions.
     */
    short ID_MARGIN_CASH_PAY = 3503;
    short ID_MARGIN_DBPTRANSFER = 3507;
    short ID_MARGIN_DBPTRANSFER_BATCH = 3671;
    short ID_MARGIN_DBPTRANSFER_CANCEL = 3511;
    short ID_MARGIN_DBP_COMMON_POSITION = 3673;
    short ID_MARGIN_DBP_MARGIN_POSITION = 3675;
    short ID_MARGIN_ENTRUST = 3501;
    short ID_MARGIN_EXPAND_ENTRUST = 3527;
    short ID_MARGIN_GOODS_PAY = 3505;
    short ID_MARGIN_LOCKSEC_ENTRUST = 3535;
    short ID_MARGIN_PRIV_STOCK_CANCEL = 3525;
    short ID_MARGIN_PRIV_STOCK_SUBSCRIBE = 3523;
    short ID_MARGIN_QUERY_ACCOUNTINFO = 3641;
    short ID_MARGIN_QUERY_ASSETS_DEBT = 3601;
    short ID_MARGIN_QUERY_BARGAINS = 3607;
    short ID_MARGIN_QUERY_BZJ = 3639;
    short ID_MARGIN_QUERY_CREDITPOSITION = 3605;
    short ID_MARGIN_QUERY_DBPORDERS = 3629;
    short ID_MARGIN_QUERY_DBPPOSITION = 3627;
    short ID_MARGIN_QUERY_DBP_OBJECTS = 3625;
    short ID_MARGIN_QUERY_DELAY_RECORDS = 3661;
    short ID_MARGIN_QUERY_DO = 3613;
    short ID_MARGIN_QUERY_EXPAND_RQ = 3665;
    short ID_MARGIN_QUERY_EXPAND_RZ = 3663;
    short ID_MARGIN_QUERY_LOCKSEC = 3683;
    short ID_MARGIN_QUERY_MAXCOUNT = 3515;
    short ID_MARGIN_QUERY_MONEYFLOW = 3611;
    short ID_MARGIN_QUERY_MONEY_BALANCE = 3603;
    short ID_MARGIN_QUERY_ORDERS = 3609;
    short ID_MARGIN_QUERY_PRIVQUOTE = 3533;
    short ID_MARGIN_QUERY_PRIVSTOCK_DETAIL = 3679;
    short ID_MARGIN_QUERY_PRIVSTOCK_SUM = 3681;
    short ID_MARGIN_QUERY_PRIV_BARGAINS = 3657;
    short ID_MARGIN_QUERY_PRIV_LIMIT = 3653;
    short ID_MARGIN_QUERY_PRIV_ORDERS = 3655;
    short ID_MARGIN_QUERY_PRIV_STOCK = 3659;
    short ID_MARGIN_QUERY_RQ_CONTRACTS = 3617;
    short ID_MARGIN_QUERY_RQ_DEBT = 3637;
    short ID_MARGIN_QUERY_RQ_LIMIT = 3633;
    /**
     * This id equals ID_MARGIN_QUERY_RQ_LIMIT, both 3633. A switch cannot use both as case labels,
     * and a reply cannot be told apart by id.
     */
    short ID_MARGIN_QUERY_RQ_MAXVALUE = 3633;
    short ID_MARGIN_QUERY_RQ_OBJECTS = 3621;
    short ID_MARGIN_QUERY_RQ_OBJECTS2 = 3667;
    short ID_MARGIN_QUERY_RQ_POOL = 3669;
    short ID_MARGIN_QUERY_RQ_SOURCE = 3623;
    short ID_MARGIN_QUERY_RZ_CONTRACTS = 3615;
    short ID_MARGIN_QUERY_RZ_DEBT = 3635;
    short ID_MARGIN_QUERY_RZ_LIMIT = 3631;
    /**
     * This id equals ID_MARGIN_QUERY_RZ_LIMIT, both 3631. The same switch and dispatch limits
     * apply as for the 3633 pair above.
     */
    short ID_MARGIN_QUERY_RZ_MAXVALUE = 3631;
    short ID_MARGIN_QUERY_RZ_OBJECTS = 3619;
    short ID_MARGIN_QUERY_SUBSCRIBE_DATES = 3287;
    short ID_MARGIN_QUOTE_LOCKSEC = 3677;

    // 贵金属
    short ID_METAL_APPOINTMENT_APPLICATION = 6019;
    /**
     * Metal requests use 6001 to 6025 and 6101 to 6107, and the metal queries use 6201 to 6295.
     * ID_METAL_CANCEL (6007) is declared in the trade block near the top.
     */
    short ID_METAL_APPOINTMENT_CANCEL = 6023;
    short ID_METAL_APPOINTMENT_MODIFY_MONEY = 6021;
    short ID_METAL_CHANGE_PWD = 6025;
    short ID_METAL_CONDITIONAL_ENTRUST = 6003;
    short ID_METAL_CONFIRM_DAY_STATEMENT = 6017;
    /**
     * This id equals ID_METAL_CONFIRM_DAY_STATEMENT, both 6017, so the two names cannot be told
     * apart at run time or used as separate case labels.
     */
    short ID_METAL_DAILY_BALANCE_CONFIRM = 6017;
    short ID_METAL_DELIVERY_AND_NEUTRAL_ENTRUST = 6005;
    short ID_METAL_ENTRUST = 6001;
    short ID_METAL_ETF_BIND_ACCOUNT = 6107;
    short ID_METAL_ETF_QUERY_TRADERECORDS = 6211;
    short ID_METAL_ETF_REDEEM = 6105;
    short ID_METAL_ETF_RG = 6101;
    short ID_METAL_ETF_SG = 6103;
    short ID_METAL_PICK_GOODS_CANCEL = 6013;
    short ID_METAL_PICK_GOODS_ENTRUST = 6011;
    short ID_METAL_QEURY_PRODUCTS_DELAY = 6245;
    short ID_METAL_QUERY_APPOINTMENT_RECORDS = 6281;
    short ID_METAL_QUERY_BALANCE = 6201;
    short ID_METAL_QUERY_BANKBALANCE = 6239;
    short ID_METAL_QUERY_BANKLIST = 6235;
    short ID_METAL_QUERY_BARGINS = 6207;
    short ID_METAL_QUERY_CLEARINVENTORY = 6285;
    short ID_METAL_QUERY_CLOSEINVENTORY = 6255;
    short ID_METAL_QUERY_CONFIRM_DAY_STATEMENT = 6293;
    short ID_METAL_QUERY_COST = 6279;
    short ID_METAL_QUERY_FUNDLIST = 6289;
    short ID_METAL_QUERY_GOODS = 6205;
    short ID_METAL_QUERY_GOODS_HISTORY = 6227;
    short ID_METAL_QUERY_MAXCOUNT = 6009;
    short ID_METAL_QUERY_ORDERS = 6213;
    short ID_METAL_QUERY_PICKGOODS_RECORDS = 6219;
    short ID_METAL_QUERY_POSITION = 6203;
    short ID_METAL_QUERY_POSITION_FOR_CLOSEINVENTORY = 6291;
    short ID_METAL_QUERY_POSITION_HISTORY = 6225;
    short ID_METAL_QUERY_PRODUCTS = 6275;
    short ID_METAL_QUERY_PRODUCT_DETAIL = 6277;
    short ID_METAL_QUERY_QUOTE_DELIVERY = 6287;
    short ID_METAL_QUERY_QUOTE_NEUTRAL = 6295;
    short ID_METAL_QUERY_TRANSFERFLOW = 6237;
    short ID_METAL_TRANSFER = 6015;

    short ID_NEWSTOCK_MONITORING = 13009;
    short ID_NEWSTOCK_QUERY_SUBSCRIBES = 3245;

    /**
     * The related cancel id, ID_OFFER_CANCEL (3097), is declared near the top. The three offer ids
     * are 3093, 3095 and 3097.
     */
    short ID_OFFER_ENTRUST = 3095;
    short ID_OFFER_QUERYPURCHASER = 3093;

    /**
     * These three 20xx ids (2013, 2015, 2017) sit among the quote ids declared in the trade block.
     */
    short ID_OTCT_QUERY_BJ_QUOTE = 2013;
    short ID_OTCT_QUERY_QUOTE = 2017;
    short ID_OTCT_QUERY_QUOTE_ALL = 2015;

    // 仓位
    int ID_POSITION_1_10 = 7;
    /**
     * Position ids are not ordered by size. 1/4 is 1, 1/3 is 2, 1/2 is 3, 2/3 is 4, full is 5, 1/8
     * is 6, 1/10 is 7 and 3/4 is 8. Sorting by id does not sort by fraction.
     */
    int ID_POSITION_1_2 = 3;
    int ID_POSITION_1_3 = 2;
    int ID_POSITION_1_4 = 1;
    int ID_POSITION_1_8 = 6;
    int ID_POSITION_2_3 = 4;
    int ID_POSITION_3_4 = 8;
    int ID_POSITION_ALL = 5;
    /**
     * ID_POSITION_NONE (0) has no entry in IDS_POSITION or NAMES_POSITION, so a lookup of 0 in
     * IDS_POSITION finds no index.
     */
    int ID_POSITION_NONE = 0;

    // 转融通
    short ID_RFL_AHEADRECLAIM = 8107;
    /**
     * Refinancing actions use 8105 to 8111 and refinancing queries use 8301 to 8319. Both ranges
     * are shared with the stock-incentive and stock-query ids declared elsewhere.
     */
    short ID_RFL_CANCEL_RECORDS = 8111;
    short ID_RFL_ENTRUST = 8105;
    short ID_RFL_EXTENDPERIOD = 8109;
    short ID_RFL_QUERY_BARGAINS_HIST = 8311;
    short ID_RFL_QUERY_BARGAINS_TODAY = 8307;
    short ID_RFL_QUERY_DONE_CONTRACT = 8303;
    short ID_RFL_QUERY_FEERATE = 8313;
    short ID_RFL_QUERY_MAXCOUNT = 8317;
    short ID_RFL_QUERY_ORDERS = 8319;
    short ID_RFL_QUERY_UNDONE_CONTRACT = 8301;

    /**
     * This 4511 id sits inside the HGT action range 4501 to 4515.
     */
    short ID_SGT_VOTE = 4511;

    // 股权激励
    short ID_SI_QUERYINCENTIVEPLAN = 8321;
    /**
     * This tax query (3267) lies in the 32xx range, apart from the 81xx and 83xx stock-incentive
     * ids around it.
     */
    short ID_SI_QUERYTAX = 3267;
    short ID_SI_QUERY_MAXCOUNT = 8115;
    short ID_SI_QUERY_ORDER = 8325;
    short ID_SI_QUERY_RZAGREEMENT = 8323;
    short ID_SI_RZEXERCISE = 8101;
    short ID_SI_RZEXERCISE_CANCEL_ORDER = 8103;

    /**
     * Both ETF flags are the String "1". A bare "1" does not say which of the two it stands for.
     */
    String ETF_ATTR_CROSSMARKET = "1";
    String ETF_CASH_SUBSTITUTE = "1";
    String FACE_LOGIN_USER = "2";
    /**
     * The value joins FINGER_LOGIN_USER and FACE_LOGIN_USER with '|'. String.split takes a regular
     * expression, where '|' is special, so splitting it needs "\\|": split("\\|") gives ["1",
     * "2"], while split("|") breaks the text into single characters.
     */
    String FINGER_FACE_LOGIN_USER = "1|2";
    String FINGER_LOGIN_USER = "1";

    String KEY_3RD_LOGIN_TOKEN = "3rd_login_token";
    String KEY_3RD_TOKEN_ID = "3rd_token_id";
    String KEY_3RD_TRANSABLE = "3rd_transable";
    String KEY_ABAND_BOND_COUNTS = "aband_bond_counts";
    String KEY_ABAND_STOCK_COUNTS = "aband_stock_counts";
    String KEY_ACCESS_FEE_TYPE = "access_fee_type";
    String KEY_ACCOUNTDAY = "accountDay";
    /**
     * The constant name ends in ACCOUNT_RIGHT but its value is "stockholder_right". Always read
     * the field through this constant.
     */
    String KEY_ACCOUNT_RIGHT = "stockholder_right";
    String KEY_ACCUM_BUY_AMT = "accum_buy_amt";
    String KEY_ACCUM_BUY_NUM = "accum_buy_num";
    String KEY_ACCUM_HOLD_DAYS = "accum_hold_days";
    String KEY_ACCUM_SELL_AMT = "accum_sell_amt";
    String KEY_ACCUM_SELL_NUM = "accum_sell_num";
    String KEY_ACC_ASSURE_RATIO = "acc_assure_ratio";
    String KEY_ACQUIRED_AMT = "acquired_amt";
    String KEY_ACTIVE_FLAG = "active_flag";
    String KEY_ADDRESS = "address";
    String KEY_AGREED_RATE = "agreed_rate";
    String KEY_AGREE_NO = "agree_no";
    String KEY_AHEAD_PAYBACK_FLAG = "ahead_payback_flag";
    String KEY_ALLOW_TRADE_CATEGORY = "allow_trade_category";
    String KEY_ALLOW_TRADE_CATEGORY_INSTRUCTION = "allow_trade_category_instruction";
    String KEY_ALREADY_DECLARE_AMT = "already_declare_amt";
    String KEY_ALREADY_REDEEM_AMT = "already_redeem_amt";
    String KEY_APPLYNAME = "applyName";
    String KEY_APPLY_AMT = "apply_amt";
    String KEY_APPROV_NUMBER = "approv_number";
    String KEY_APPT_APPLY_NAME = "appt_apply_name";
    String KEY_APPT_APPLY_STATUS = "appt_apply_status";
    String KEY_APPT_DATE_NAME = "appt_date_name";
    String KEY_APPT_OUT_FUND = "appt_out_fund";
    String KEY_AUTO_INVE_AMT = "auto_inve_amt";
    String KEY_AUTO_INVE_CYCLE = "auto_inve_cycle";
    String KEY_AUTO_INVE_DATE = "auto_inve_date";
    String KEY_AUTO_INVE_PRIORI = "auto_inve_priori";
    String KEY_AUTO_INVE_TOTAL = "auto_inve_total";
    String KEY_BACK_DATE = "back_date";
    String KEY_BANK_BALANCE = "bank_balance";
    String KEY_BANK_NAME = "bank_name";
    String KEY_BB_PERIOD = "bb_period";
    String KEY_BEGIN_POS_STR = "begin_pos_str";
    String KEY_BENE_LOSE_TOTAL = "bene_lose_total";
    String KEY_BENE_LOSE_YES = "bene_lose_yes";
    String KEY_BESPEAK_AHEAD_DATE = "bespeak_ahead_date";
    String KEY_BESPEAK_FLAG = "bespeak_flag";
    String KEY_BIZ_TYPE = "biz_type";
    String KEY_BOND_PROFIT = "bond_profit";
    String KEY_BONUS_FROZEN_MSG = "bonus_frozen_msg";
    /**
     * The five price and volume levels run 1 to 5 with no 0 suffix. Building a name as "bprc" + i
     * therefore needs i from 1 through 5: "bprc" + 3 equals KEY_BPRC3.
     */
    String KEY_BPRC1 = "bprc1";
    String KEY_BPRC2 = "bprc2";
    String KEY_BPRC3 = "bprc3";
    String KEY_BPRC4 = "bprc4";
    String KEY_BPRC5 = "bprc5";
    String KEY_BULLISH_OR_BEARISH1 = "bullish_or_bearish1";
    String KEY_BULLISH_OR_BEARISH2 = "bullish_or_bearish2";
    String KEY_BUSINESS_AMT = "business_amt";
    String KEY_BUSINESS_BALANCE = "business_balance";
    String KEY_BUSINESS_BOARD_LOT = "business_board_lot";
    String KEY_BUSINESS_PRICE = "business_price";
    String KEY_BUSINESS_TIME = "business_time";
    String KEY_BUY_BACK_DAYS = "buy_back_days";
    String KEY_BUY_DEAL_AMT = "buy_deal_amt";
    String KEY_BUY_ENTRUST_AMT = "buy_entrust_amt";
    String KEY_BUY_ROWS = "buy_rows";
    String KEY_BUY_SELL_DIREC = "buy_sell_direc";
    String KEY_BUY_SELL_DIREC1 = "buy_sell_direc1";
    String KEY_BUY_SELL_DIREC2 = "buy_sell_direc2";
    String KEY_BVOL1 = "bvol1";
    String KEY_BVOL2 = "bvol2";
    String KEY_BVOL3 = "bvol3";
    String KEY_BVOL4 = "bvol4";
    String KEY_BVOL5 = "bvol5";
    String KEY_CAP_USES = "cap_uses";
    String KEY_CHANGE_DATE = "change_date";
    String KEY_CHANGE_REASON = "change_reason";
    String KEY_CHANNEL = "channel";
    String KEY_CHARGE_NAME = "charge_name";
    String KEY_CHARGE_TYPE = "charge_type";
    String KEY_CIRC_CAT = "circ_cat";
    String KEY_COMMISSION = "commission";
    String KEY_COMM_PWD_FREETIME = "comm_pwd_freetime";
    String KEY_COMPANY_NAME = "company_name";
    String KEY_COMPANY_SEC_ACC = "company_sec_acc";
    String KEY_COMPANY_UNIT = "company_unit";
    String KEY_COMPOSE_HOLD_AMT = "compose_hold_amt";
    String KEY_CONTACT = "contact";
    String KEY_CONTRACT = "contract";
    String KEY_CONTRACT_AMT = "contract_amt";
    String KEY_CONTRACT_NUMBER = "contract_number";
    String KEY_CONT_ACCOUNT = "cont_account";
    String KEY_CONT_CODE1 = "cont_code1";
    String KEY_CONT_CODE2 = "cont_code2";
    String KEY_CONT_CODE3 = "cont_code3";
    String KEY_CONT_CODE4 = "cont_code4";
    String KEY_CONT_CODE5 = "cont_code5";
    String KEY_CONT_NAME = "cont_name";
    String KEY_CONT_STATUS = "cont_status";
    String KEY_CONT_STATUS_NAME = "cont_status_name";
    String KEY_CONVERT_RATIO = "convert_ratio";
    String KEY_CORVERED_FLAG = "corvered_flag";
    String KEY_COST_PRICE_HK = "cost_price_hk";
    String KEY_COUNTER_CONTRACT_NO = "counter_contract_no";
    String KEY_COUNTER_SEAT_NO = "counter_seat_no";
    String KEY_CURRENT_AMT = "current_amt";
    String KEY_CURRENT_BALANCE = "current_balance";
    String KEY_CUSTO_STATUS_NAME = "custo_status_name";
    String KEY_CUSTO_TYPE_FLAG = "custo_type_flag";
    String KEY_CYB_FLAG = "cyb_flag";
    String KEY_C_REPAY_MODE = "c_repay_mode";
    String KEY_DATE_LIMIT = "date_limit";
    String KEY_DEBT_GET_FLAG = "debt_get_flag";
    String KEY_DEBT_OPEN_FLAG = "debt_open_flag";
    String KEY_DECLARE_AMT = "declare_amt";
    String KEY_DECLARE_PRICE = "declare_price";
    String KEY_DECLARE_TYPE = "declare_type";
    String KEY_DECL_END_DATE = "decl_end_date";
    String KEY_DECL_START_DATE = "decl_start_date";
    String KEY_DEFAULT_NUMBER = "default_number";
    String KEY_DEFROST_SELL_HK = "defrost_sell_hk";
    String KEY_DELVRY_FEE = "delvry_fee";
    String KEY_DELVRY_VAR_CODE = "delvry_var_code";
    String KEY_DELVRY_VAR_SHORT = "delvry_var_short";
    String KEY_DEMOLITIONS_SIGN = "demolitions_sign";
    String KEY_DIRECTION = "direction";
    String KEY_DUE_BALANCE = "due_balance";
    String KEY_EACH_DENOMINATION = "each_denomination";
    String KEY_EMPLOYEE_ID = "employee_id";
    String KEY_ENABLE_BALANCE = "enable_balance";
    String KEY_END_DATE = "end_date";
    String KEY_ENTRUST_BALANCE = "entrust_balance";
    String KEY_ENTRUST_BOARD_LOT = "entrust_board_lot";
    String KEY_ENTRUST_SEAT_NO = "entrust_seat_no";
    String KEY_ENTRUST_STATUS = "entrust_status";
    String KEY_ENTRUST_STATUS_NAME = "entrust_status_name";
    String KEY_ENTRUST_TIME = "entrust_time";
    String KEY_ENTRUST_YRATE = "entrust_yrate";
    String KEY_EST_REPUR_DATE = "est_repur_date";
    String KEY_ETF_ATRIBUTE = "etf_atribute";
    String KEY_ETF_CASH_FLAG = "etf_cash_flag";
    String KEY_ETF_MIN_UNINT = "etf_min_unint";
    String KEY_EXECUTION_PRICE = "execution_price";
    String KEY_EXECUTION_PRICE_TYPE1 = "execution_price_type1";
    String KEY_EXERCISE_AMT = "exercise_amt";
    String KEY_EXERCISE_TYPE = "exercise_type";
    String KEY_EXERCISE_VALUE = "exercise_value";
    String KEY_EXER_END_DATE = "exer_end_date";
    String KEY_EXER_HOLD_FLAG = "exer_hold_flag";
    String KEY_EXPAND_DAYS = "expand_days";
    String KEY_EXPIRE_FEE = "expire_fee";
    String KEY_EXPIRE_FLAG = "expire_flag";
    String KEY_EXTEND_DATA = "extend_data";
    String KEY_EX_PERIOD_FLAG = "ex_period_flag";
    String KEY_FEE = "fee";
    String KEY_FEE_RATE = "fee_rate";
    /**
     * The FIDO password check key is "chk_psw". It differs from the chk_ password keys above,
     * which all end in _in, _out or _qry.
     */
    String KEY_FIDO_CHK_PSW = "chk_psw";
    String KEY_FIDO_DEVICE_NAME = "device_name";
    String KEY_FIDO_INTEL_TRANS_VERIFY = "intel_trans_verify";
    String KEY_FIDO_IS_OPEN_FACE = "is_open_face";
    String KEY_FIDO_IS_OPEN_FINGER = "is_open_finger";
    /**
     * This is the same string as KEY_PRODUCT_NAME, so the two share one map entry.
     */
    String KEY_FIDO_PRODUCT_NAME = "product_name";
    String KEY_FIDO_UAF_REGIST_MSG = "uaf_regist_msg";
    String KEY_FIDO_UAF_REQUEST = "uaf_request";
    String KEY_FIDO_UAF_RESPONSE = "uaf_response";
    String KEY_FIDO_UAF_TRANSNO = "uaf_transno";
    String KEY_FINAN_RATIO = "finan_ratio";
    String KEY_FULL_NAME = "full_name";
    String KEY_FUND_ACCOUNT_IN = "fund_account_in";
    String KEY_FUND_ACCOUNT_OUT = "fund_account_out";
    String KEY_FUND_MK_VALUE = "fund_mk_value";
    String KEY_FUND_NAV = "fund_nav";
    String KEY_FUND_PROFIT = "fund_profit";
    String KEY_FUND_STATUS = "fund_status";
    String KEY_FUND_STATUS_NAME = "fund_status_name";
    /**
     * The constant name ends in TYPE_NAME, but the value ends in "_nm".
     */
    String KEY_FUND_TYPE_NAME = "fund_type_nm";
    String KEY_FUND_VALUE = "fund_value";
    String KEY_F_LIMIT = "f_limit";
    String KEY_GGT_EN_BALANCE = "ggt_en_balance";
    String KEY_GZYY_OPEN_FLAG = "gzyy_open_flag";
    String KEY_HK_MK_VALUE = "hk_mk_value";
    String KEY_HOLD_AMT = "hold_amt";
    String KEY_HOLD_AVER = "hold_aver";
    String KEY_HOLD_FLAG = "hold_flag";
    String KEY_HOLD_MARGIN = "hold_margin";
    String KEY_HOLD_SUM_AMT = "hold_sum_amt";
    String KEY_ID_NO = "id_no";
    String KEY_ID_TYPE = "id_type";
    String KEY_ID_TYPE_NAME = "id_type_name";
    String KEY_IMPAWN_REGIST_FEE = "impawn_regist_fee";
    /**
     * "initdate" and KEY_INI_DATE ("ini_date") are two different keys, and neither matches the
     * other.
     */
    String KEY_INITDATE = "initdate";
    String KEY_INIT_DAILY_LIMIT = "init_daily_limit";
    String KEY_INI_BAL = "ini_bal";
    String KEY_INNER_TRANSABLE = "inner_transable";
    String KEY_INSTRUCT_TYPE = "instruct_type";
    String KEY_INT_DAYS = "int_days";
    String KEY_ISLEFT = "isleft";
    String KEY_IS_CHK_RISK = "is_chk_risk";
    String KEY_IS_NEARLY_TRADE_DATE = "is_nearly_trade_date";
    String KEY_JUMP = "jump";
    String KEY_KCB_CDR = "kcb_cdr";
    String KEY_KCB_FLAG = "kcb_flag";
    String KEY_LARGE_REDEEM = "large_redeem";
    /**
     * "last_login_mess" and KEY_LAST_LOGIN_MSG ("last_login_msg") are distinct keys, both separate
     * from KEY_LAST_LOGIN_INFO.
     */
    String KEY_LAST_LOGIN_MESS = "last_login_mess";
    String KEY_LAST_LOGIN_MSG = "last_login_msg";
    String KEY_LAST_RATIO = "last_ratio";
    String KEY_LAYER_TYPE_NAME = "layer_type_name";
    String KEY_LEFT_DAYS = "left_days";
    String KEY_LENDT_MONEY = "lendt_money";
    String KEY_LIST_YEAR = "list_year";
    String KEY_LOAN_RATE = "loan_rate";
    String KEY_LOCAL_ORDER_NO = "local_order_no";
    String KEY_LOCAL_PKUP_APLY_DATE = "local_pkup_aply_date";
    String KEY_LOCAL_PKUP_FORM_NO = "local_pkup_form_no";
    String KEY_LOGIN_STR = "login_str";
    String KEY_LOTS = "lots";
    String KEY_MAIN_ACCOUNT_FLAG = "main_account_flag";
    String KEY_MAIN_ACCOUNT_NAME = "main_account_name";
    String KEY_MAIN_FUND_ACCOUNT = "main_fund_account";
    String KEY_MAIN_FUND_ACC_FLAG = "main_fund_acc_flag";
    String KEY_MARGIN_COEFFICIENT = "margin_coefficient";
    String KEY_MARGIN_ENABLE = "margin_enable";
    String KEY_MARKETTYPE = "marketType";
    String KEY_MARKET_NAME = "market_name";
    String KEY_MARKET_ORDER_TYPE = "market_order_type";
    String KEY_MAX_NUM = "max_num";
    String KEY_MELTOUT_AMT = "meltout_amt";
    String KEY_MELTOUT_INYR = "meltout_inyr";
    String KEY_MELTOUT_TERM = "meltout_term";
    String KEY_MIDDLE_RATE = "middle_rate";
    String KEY_MIN_RATIO = "min_ratio";
    String KEY_NEED_CHECK_AUTHPWD = "need_check_authpwd";
    String KEY_NEED_CONFIRM_DAYS = "need_confirm_days";
    String KEY_NEED_INTEREST = "need_interest";
    String KEY_NEW_PWD = "new_pwd";
    String KEY_NEW_SEC_GET = "new_sec_get";
    String KEY_NOTARIZE = "notarize";
    String KEY_NOTE = "note";
    String KEY_NOTE2 = "note2";
    String KEY_NOTICE_NUMBER = "notice_number";
    String KEY_NOTI_CATE = "noti_cate";
    String KEY_NOTI_DATE = "noti_date";
    String KEY_OCCUR_BALANCE = "occur_balance";
    String KEY_OCCUR_DATE = "occur_date";
    String KEY_OCCUR_TIME = "occur_time";
    String KEY_ON_THE_LIMIT = "on_the_limit";
    String KEY_OPEN_CLOSE_MARK = "open_close_mark";
    String KEY_OPEN_DAY = "open_day";
    String KEY_OPEN_PLE_RIGHT = "open_ple_right";
    String KEY_OPERATE = "operate";
    String KEY_ORDER_TYPE = "order_type";
    String KEY_ORG_PWD = "org_pwd";
    String KEY_ORG_REPUR_DATE = "org_repur_date";
    String KEY_OTC_MK_VALUE = "otc_mk_value";
    String KEY_OTHER_FEE = "other_fee";
    String KEY_OWE_INTEREST = "owe_interest";
    String KEY_PAWNEE = "pawnee";
    String KEY_PENALTY_RATIO = "penalty_ratio";
    String KEY_PICKUPER_NAME = "pickuper_name";
    String KEY_PICKUPER_TEL = "pickuper_tel";
    String KEY_PICKUP_CODE = "pickup_code";
    String KEY_PICKUP_PWD = "pickup_pwd";
    String KEY_PICKUP_SERIAL_NO = "pickup_serial_no";
    String KEY_PICKUP_STATUS = "pickup_status";
    String KEY_PICKUP_STATUS_NAME = "pickup_status_name";
    String KEY_PICKUP_VARIETY = "pickup_variety";
    String KEY_PICKUP_WEIGHT = "pickup_weight";
    String KEY_PLACE_ORDER_TYPE = "place_order_type";
    String KEY_PLE_PERIOD = "ple_period";
    String KEY_POP_FLAG = "pop_flag";
    String KEY_POSTPONE_FLAG = "postpone_flag";
    String KEY_PREMIUM = "premium";
    String KEY_PRICE_DIGIT = "price_digit";
    String KEY_PRICE_DIV = "price_div";
    String KEY_PRICE_FLOOR = "price_floor";
    String KEY_PRIV_APPT_RIGHT = "priv_appt_right";
    String KEY_PROD_CODENAME = "prod_codename";
    String KEY_PROD_NAME = "prod_name";
    String KEY_PROFIT_SEC_NUM = "profit_sec_num";
    String KEY_PROP_NUMBER = "prop_number";
    String KEY_PROTECT_LIMIT_PRICE = "protect_limit_price";
    String KEY_PROV_AMT = "prov_amt";
    String KEY_PURCHASE_CODE = "purchase_code";
    String KEY_PWD_SERV_OPEN_FLAG = "pwd_serv_open_flag";
    /**
     * The P_ keys come in triples of max, min and unit for BUY, RG, SELL, SG and SH, fifteen
     * strings in all. Adding a kind means adding all three.
     */
    String KEY_P_BUY_MAX = "p_buy_max";
    String KEY_P_BUY_MIN = "p_buy_min";
    String KEY_P_BUY_UNIT = "p_buy_unit";
    String KEY_P_RG_MAX = "p_rg_max";
    String KEY_P_RG_MIN = "p_rg_min";
    String KEY_P_RG_UNIT = "p_rg_unit";
    String KEY_P_SELL_MAX = "p_sell_max";
    String KEY_P_SELL_MIN = "p_sell_min";
    String KEY_P_SELL_UNIT = "p_sell_unit";
    String KEY_P_SG_MAX = "p_sg_max";
    String KEY_P_SG_MIN = "p_sg_min";
    String KEY_P_SG_UNIT = "p_sg_unit";
    String KEY_P_SH_MAX = "p_sh_max";
    String KEY_P_SH_MIN = "p_sh_min";
    String KEY_P_SH_UNIT = "p_sh_unit";
    String KEY_QRY_TYPE = "qry_type";
    String KEY_RAISE_DATE = "raise_date";
    String KEY_RATE = "rate";
    String KEY_RATION_OFFER_TYPE = "ration_offer_type";
    String KEY_REMOVEDATE = "removedate";
    String KEY_REPUR_BALANCE = "repur_balance";
    String KEY_REPUR_DAYS = "repur_days";
    String KEY_REPUR_PRICE = "repur_price";
    String KEY_RESERVE_AMT = "reserve_amt";
    String KEY_RIGHTS_NAME = "rights_name";
    String KEY_RIGHT_CATE = "right_cate";
    String KEY_RIGHT_HOLD_FLAG = "right_hold_flag";
    String KEY_RISK_LEVEL = "risk_level";
    String KEY_SEAT_COMMON = "seat_common";
    String KEY_SEC_ACCOUNT_TYPE = "sec_account_type";
    String KEY_SEC_ACC_COMMON = "sec_acc_common";
    String KEY_SEC_ACC_SH = "sec_acc_sh";
    String KEY_SEC_ACC_SZ = "sec_acc_sz";
    String KEY_SEC_CAT = "sec_cat";
    String KEY_SEC_NAME = "sec_name";
    String KEY_SEC_NATURE = "sec_nature";
    String KEY_SEC_SER_TYPE = "sec_ser_type";
    String KEY_SEC_TYPE = "sec_type";
    String KEY_SEC_TYPE_NAME = "sec_type_name";
    String KEY_SELL_DEAL_AMT = "sell_deal_amt";
    String KEY_SELL_ENTRUST_AMT = "sell_entrust_amt";
    String KEY_SELL_ROWS = "sell_rows";
    String KEY_SERVICE_FUNCID = "service_funcid";
    String KEY_SERVICE_OPEN_FLAG = "service_open_flag";
    String KEY_SETTLEDATE = "settledate";
    String KEY_SHARE = "share";
    String KEY_SHARE_MT_CODE = "share_mt_code";
    String KEY_SHARE_MT_DATE = "share_mt_date";
    String KEY_SHARE_MT_END_DATE = "share_mt_end_date";
    String KEY_SHARE_UNIT_NAME = "share_unit_name";
    String KEY_SHORTNAME = "shortname";
    String KEY_SHOW_MSG_CAPTION = "show_msg_caption";
    String KEY_SHOW_SIGN = "show_sign";
    String KEY_SIGN_DATE = "sign_date";
    String KEY_SIGN_TYPE = "sign_type";
    String KEY_SIGN_VALUE = "sign_value";
    String KEY_SORT_NAME = "sort_name";
    String KEY_SORT_PARAM = "sort_param";
    String KEY_SORT_TYPE = "sort_type";
    String KEY_SPE_SERIAL_NO = "spe_serial_no";
    String KEY_SPRC1 = "sprc1";
    String KEY_SPRC2 = "sprc2";
    String KEY_SPRC3 = "sprc3";
    String KEY_SPRC4 = "sprc4";
    String KEY_SPRC5 = "sprc5";
    String KEY_STAMP_DUTY = "stamp_duty";
    String KEY_START_DATE = "start_date";
    String KEY_STATUS_NAME = "status_name";
    String KEY_STORAGE_FEE = "storage_fee";
    String KEY_STOR_AVG_PRICE = "stor_avg_price";
    String KEY_STO_MK_VALUE = "sto_mk_value";
    String KEY_STRATEGIC_PLACEMENT = "strategic_placement";
    String KEY_STRATEGY_RELIEVE_DATE = "strategy_relieve_date";
    String KEY_SUBSCRIBE_METHOD = "subscribe_method";
    String KEY_SVOL1 = "svol1";
    String KEY_SVOL2 = "svol2";
    String KEY_SVOL3 = "svol3";
    String KEY_SVOL4 = "svol4";
    String KEY_SVOL5 = "svol5";
    String KEY_TA_ACCOUNT = "ta_account";
    String KEY_TA_CODE = "ta_code";
    String KEY_TA_FULL_NAME = "ta_full_name";
    String KEY_TA_NAME = "ta_name";
    String KEY_TECH_ENABLE_BAL = "tech_enable_bal";
    String KEY_TEXT_ID = "text_id";
    String KEY_TEXT_MD5 = "text_md5";
    String KEY_TEXT_NAME = "text_name";
    String KEY_TEXT_URL = "text_url";
    String KEY_TEXT_VERSION = "text_version";
    String KEY_THEORY_ENTR_AMT = "theory_entr_amt";
    String KEY_THRESHOLD = "threshold";
    String KEY_TOTALAMOUNT = "totalAmount";
    String KEY_TOTAL_CIRCULATION = "total_circulation";
    String KEY_TOTAL_DEBTS = "total_debts";
    String KEY_TOTAL_IN_COUNT = "total_in_count";
    String KEY_TOTAL_OUT_COUNT = "total_out_count";
    String KEY_TRADECODE = "tradeCode";
    String KEY_TRADENAME = "tradeName";
    String KEY_TRADE_UNIT = "trade_unit";
    String KEY_TRANSABLE_BALANCE = "transable_balance";
    String KEY_TRANSACTION_DATE = "transaction_date";
    String KEY_TRANSFER_BALANCE = "transfer_balance";
    String KEY_TRANSPORT_FEE = "transport_fee";
    String KEY_TRD_FEE_RATIO = "trd_fee_ratio";
    String KEY_TRD_TP = "trd_tp";
    String KEY_TRD_TP_HQ = "trd_tp_hq";
    String KEY_TRD_TP_NM = "trd_tp_nm";
    /**
     * The value is the bare word "type". Any other field named type in the same map shares this
     * key.
     */
    String KEY_TYPE_FORTRADE = "type";
    String KEY_TYPE_NAME = "type_name";
    /**
     * The five cash-difference keys run from 1 to 5, like the price and volume ladders, so a loop
     * builds them as "t_est_cashdiff" + i for i from 1 to 5.
     */
    String KEY_T_EST_CASHDIFF1 = "t_est_cashdiff1";
    String KEY_T_EST_CASHDIFF2 = "t_est_cashdiff2";
    String KEY_T_EST_CASHDIFF3 = "t_est_cashdiff3";
    String KEY_T_EST_CASHDIFF4 = "t_est_cashdiff4";
    String KEY_T_EST_CASHDIFF5 = "t_est_cashdiff5";
    String KEY_T_REDEEM_LMT = "t_redeem_lmt";
    String KEY_UNIT = "unit";
    String KEY_UNIT_NAME = "unit_name";
    String KEY_UNIT_NO = "unit_no";
    String KEY_UNLIMIT_DATE = "unlimit_date";
    String KEY_UNLOCKED_NUMBER = "unlocked_number";
    /**
     * "upper_limit_price" and KEY_UPPER_LMT_PRICE ("upper_lmt_price") are distinct strings, so
     * they are not interchangeable.
     */
    String KEY_UPPER_LIMIT_PRICE = "upper_limit_price";
    String KEY_UPPER_LMT_PRICE = "upper_lmt_price";
    String KEY_USABLE_RATE = "usable_rate";
    String KEY_USE_HOLD_AMT = "use_hold_amt";
    String KEY_US_PICKUP_FUND = "us_pickup_fund";
    String KEY_US_STOCK = "us_stock";
    String KEY_US_TRA_FUND = "us_tra_fund";
    /**
     * The constant name is VISIABLE, but the value is "visible". KEY_VISIABLE_MERGE uses the same
     * spelling split.
     */
    String KEY_VISIABLE = "visible";
    String KEY_VISIABLE_MERGE = "visible_merge";
    /**
     * The plain "vol" key is separate from "vol1" to "vol5". "vol" + 1 gives "vol1", not "vol".
     */
    String KEY_VOL = "vol";
    String KEY_VOL1 = "vol1";
    String KEY_VOL2 = "vol2";
    String KEY_VOL3 = "vol3";
    String KEY_VOL4 = "vol4";
    String KEY_VOL5 = "vol5";
    String KEY_VOLUME_UNIT = "volume_unit";
    String KEY_VOTE_CONT = "vote_cont";
    String KEY_WARN_MSG = "warn_msg";
    String KEY_WARN_RATIO = "warn_ratio";
    String KEY_WITHDRAW_AMT = "withdraw_amt";
    String KEY_WITHDRAW_CATE = "withdraw_cate";
    String KEY_WITHDRAW_FLAG = "withdraw_flag";
    String KEY_YSTDY_CLOSE = "ystdy_close";
    String KEY_YSTDY_JS = "ystdy_js";
    String KEY_ZNJY_LR_OPEN_FLAG = "znjy_lr_open_flag";
    String KEY_ZNJY_OPEN_FLAG = "znjy_open_flag";
    String KEY_ZNJY_YYDZ_OPEN_FLAG = "znjy_yydz_open_flag";

    /**
     * Most flags here are two-valued Strings, "0" and "1" or "1" and "2". Compare them with
     * equals, because the same text means different things in different pairs.
     */
    String LARGEREDEEM_CANCEL = "0";
    String LARGEREDEEM_DELAY = "1";
    /**
     * LOGIN_COMMON_USER is "0", while FINGER_LOGIN_USER is "1", FACE_LOGIN_USER is "2" and
     * FINGER_FACE_LOGIN_USER is "1|2". The four values are distinct strings.
     */
    String LOGIN_COMMON_USER = "0";
    String LOGIN_MODE_IDFIRST = "1";
    String LOGIN_MODE_MOBILEFIRST = "2";
    String RIGHT_CYB = "1";
    String RIGHT_NOT_CYB = "0";
    String SHARETYPE_CASH = "2";
    String SHARETYPE_INVEST = "1";
    /**
     * Here RISE is "0" and FALL is "1". Do not swap them, since nothing ties the value to its
     * meaning except these two lines.
     */
    String TRADE_SORTTYPE_FALL = "1";
    String TRADE_SORTTYPE_RISE = "0";
    String WITHDRAW_FLAG_ALL = "0";
    String WITHDRAW_FLAG_WITHDRAWABLE = "1";

    /**
     * This array holds the same four strings as the first four entries of FLAG_QUERYMAXCOUNT and
     * FLAG_ENTRUST. The order "101", "100", "99", "102" is not numeric.
     */
    String[] FLAG_YYENTRUST = {"101", "100", "99", "102"};
    /**
     * Index 0 is the minimum and index 1 the maximum, so for this fee-rate array 0 and 100 bound
     * the range. Both elements can be reassigned at run time.
     */
    int[] RFL_PRIV_FEERATE_MINMAX = {0, 100};
    /**
     * The same layout as the fee-rate array: index 0 holds the minimum, 0, and index 1 the
     * maximum, 182.
     */
    int[] RFL_PRIV_PERIOD_MINMAX = {0, 182};
    // 仓位名称与 IDS_POSITION 一一对应
    String[] NAMES_POSITION = {"1/10", "1/8", "1/4", "1/3", "1/2", "2/3", "3/4", "全仓"};
    /**
     * This array pairs by index with NAMES_POSITION. Index 0 gives "1/10" and 7
     * (ID_POSITION_1_10), index 3 gives "1/3" and 2 (ID_POSITION_1_3), and index 7 gives "全仓" and
     * 5 (ID_POSITION_ALL). Both hold eight entries, so an insert must go into both arrays at the
     * same position.
     */
    int[] IDS_POSITION = {7, 6, 1, 2, 3, 4, 8, 5};
}
