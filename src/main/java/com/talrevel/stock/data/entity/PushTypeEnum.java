/*
 * Maps each kind of push message to a short numeric code held as a String, which getValue returns;
 * no code appears twice in the list.
 */
package com.talrevel.stock.data.entity;

public enum PushTypeEnum {

    PUSH_STOCK("1"),
    PUSH_STOCK_NOTICE("2"),
    PUSH_STOCK_RESRARCH("3"),
    PUSH_MATCH_START("4"),
    PUSH_MESSAGE("5"),
    PUSH_TRADE("6"),
    PUSH_SYSTEM_NOTICE("7"),
    PUSH_BBS_MAIN("8"),
    PUSH_BBS_REPLY("9"),
    PUSH_BBS_RECOMMAND("10"),
    PUSH_RECOMMAND_USER("11"),
    PUSH_TO_USER("12"),
    PUSH_MATCH("13"),
    PUSH_NOTICE_REPLY("14"),
    PUSH_MYSTOCK("17"),
    PUSH_GENIUS_TALK("18"),
    PUSH_REPLY_ME("20"),  //评论我的消息中心
    PUSH_MSG_CENTER("21"),  //消息中心 记录类型 21
    PUSH_BROARDCAST_NATIVE("22"),
    PUSH_VIDEO_LIVE("23"),
    PUSH_WP_MATCH("24"),
    PUSH_IPO("25"),
    PUSH_STRATEGY("26"),
    /**
     * Declaration order does not follow code order: these three-digit codes come before 30 and 31,
     * so ordinal() does not rank constants by their codes.
     */
    PUSH_TYPE_H5("105"),
    PUSH_ASK_STOCK("106"),
    PUSH_ASK_STOCK_SPECIAL("107"),
    PUSH_LIKE_ME("30"), //点赞我的消息中心
    PUSH_BIG_EVENT("31"), //大事提醒
    PUSH_FZZJ_HOME("109"),  //福祉之家
    PUSH_DINGPAN_DETAILS("110"),

    //外盘交易
    PUSH_FOREIGN_ACCOUNT_PAGE("201"), //账户资金详情页
    PUSH_FOREIGN_CONDITION_ORDER("202"), //查看条件委托
    PUSH_FOREIGN_HISTORY_POSITION("203"), //历史持仓
    PUSH_SEAT_PASSWORD("204"), //设置席位密码

    PUSH_EMOTION_INDEX("304"),  //情绪指数

    PUSH_HK_DAY_Harmony("401"),

  //小视频
    PUSH_SHORT_VIDEO("402"),

    //基金
    PUSH_FUND_DETAILS("501"),  //查看基金详情页推送
    PUSH_FUND_GROUP("502");  //查看基金所在组合页推送

    /**
     * Java runs this once for each constant when the enum class loads, storing the string given in
     * that constant's parentheses.
     */
    PushTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Set only by the constructor and never reassigned, although it is not declared final.
     */
    private String value;

    public String getValue() {
        return this.value;
    }
}
