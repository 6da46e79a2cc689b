/*
 * Maps named navigation targets to fixed int codes read through getValue. Every code listed is
 * distinct, but declaration order does not follow numeric order: 132 is declared before 130 and
 * 160 before 151, so ordinal() and compareTo must not stand in for code order. The enum offers no
 * lookup from an int back to a constant; that requires scanning values() and comparing getValue().
 */
package com.talrevel.stock.data.entity;

/**
 * 点击类型
 */

public enum LinkClickTypeEnum {
    MATCH_LIST_1(1), // 比赛列表
    MATCH_DETAIL_2(2),// 比赛详情
    /**
     * 我的
     */
    MY_INFO_4(4),
    /**
     * 交易模块
     */
    TRADE_TAB_5(5),
    /**
     * 社区大厅
     */
    BBS_MAIN_101(101),
    /**
     * 社区版块
     */
    BBS_BLCOK_102(102),
    /**
     * 社区帖子详情
     */
    BBS_DETAILS_103(103),
    /**
     * 课程详情
     */
    COURSE_DETAILS_132(132),

    /**
     * 发布帖子（社区）（比赛）
     */
    NEW_TOPIC_130(130),
    /**
     * The doc comment above covers only NEW_TOPIC_130; these three codes share its name prefix but
     * carry no description of their own.
     */
    NEW_TOPIC_140(140),
    NEW_TOPIC_150(150),
    NEW_TOPIC_160(160),
    /**
     * 笔记列表
     */
    NOTE_LIST_151(151),
    /**
     * 笔记回顾明细分享
     */
    NOTE_DETAILS_152(152),
    /**
     * 仓位明细分享
     */
    POSITION_DETAILS_153(153),
    /**
     * A股 我的持仓
     */
    POSITION_ASTOCK_MY_201(201),
    /**
     * A股 其他人
     */
    POSITION_ASTOCK_OTHERS_202(202),

    /**
     * 基金我的持仓
     */
    POSITION_FUND_MY_LIST_211(211),
    /**
     * 基金其他人持仓
     */
    POSITION_FUND_OTHER_LIST_212(212),
    /**
     * 基金持仓详情
     */
    POSITION_FUND_OTHER_214(214),
    /**
     * 美港股 我的持仓
     */
    POSITION_HKSTOCK_MY_221(221),
    /**
     * 美港股 其他人持仓
     */
    POSITION_HKSTOCK_OTHERS_222(222),
    /**
     * 排行榜
     */
    HKUS_VIRTUAL__GENIUS_RANK_223(223),
    /**
     * 玩法
     */
    HKUS_PLAY_224(224),
    /**
     * 课程
     */
    HKUS_GENIUS_COURSE_226(226),
    /**
     * 条件单
     */
    TRIGGER_ORDER(227),
    /**
     * 境外历史成交
     */
    FOREIGN_HISTORY_ORDER(228),
    /**
     * A端开户列表
     */
    A_BROKER_OPENACCOUNT_LIST_301(301),
    /**
     * A端
     */
    A_BROKER_BROKER_OPEN_302(302),
    /**
     * A端券商列表
     */
    A_BROKER_LIST_303(303),
    /**
     * A端登陆
     */
    A_BROKER_LOGIN_304(304),

    /**
     * 资金页
     */
    FUND_ACCOUNT_321(321),
    FUND_XJB_ACCOUNT_322(322),

    /**
     * 港股实盘持仓
     */
    HK_REAL_POSITION_331(331),


    /**
     * 基金主页
     */
    FUND_MAIN_PAGE_431(431),
    /**
     * 基金资产
     */
    FUND_ASSET_432(432),
    /**
     * 基金组合
     */
    FUND_GROUP_LIST_433(433),
    /**
     * 基金主题详情
     */
    FUND_THEME_DETAILS_434(434),
    /**
     * 基金收益榜
     */
    FUND_PROFIT_RANKING_435(435),


    /**
     * 红包支付成功页面
     */
    RED_PACKET_501(501),
    /**
     * 红包支付失败页面
     */
    RED_PACKET_502(502),


    /**
     * 直播\广播
     */
    VIDEO_BROARDCAST_601(601),
    BROARDCAST_NATIVE_602(602),

    /**
     * 跳转到策略选股
     */
    STRATEGY_SELECT_STOCK(701),


    /**
     * 模拟组合
     */
    QUANT_STOCK_POOL(1001),
    QUANT_STOCK_DETAIL(1002),

    QUANT_STOCK_1006(1006),
    QUANT_STOCK_1007(1007);

    /**
     * Assigned only in the constructor and never changed afterwards within this enum, so each
     * constant's code stays fixed for the life of the program.
     */
    private int value;
    LinkClickTypeEnum(int value) {
        this.value = value;
    }
    /**
     * Returns the code given in the constant's declaration, for example 227 for TRIGGER_ORDER,
     * whose name carries no number.
     */
    public int getValue() {
        return value;
    }
}
