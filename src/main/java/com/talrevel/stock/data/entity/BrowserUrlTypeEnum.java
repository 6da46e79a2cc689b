package com.talrevel.stock.data.entity;

/**
 * bbs 帖子
 * user 用户
 * stock 个股
 * stock_block 板块
 * html5 自定义 触发浏览器
 */
public enum BrowserUrlTypeEnum {
    /**
     * Values are matched as strings, so the last two are names and not numbers.
     */
    BBS("1"),
    USER("2"),
    STOCK_CONCEPT("3"),
    STOCK("4"),
    STOCK_BLOCK("5"),
    NEWS("6"),
    HTML5("7"),
    ADD_PAY_CHANNEL_RETURN("addPayChannelReturn"),
    MIUI_SEARCH("miuiSearch")
    ;

    private String value;

    BrowserUrlTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
