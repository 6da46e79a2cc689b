/*
 * A live room that can be recommended in a chat, readable only from outside. getText returns the
 * alias rather than the name, and null if none was set.
 */
package com.talrevel.stock.data.entity;

public class AskStockChatRecommendLiveData extends AskStockChatRecommendBaseData {
    private String liveId;
    private String liveName;
    private String liveAlias;

    public String getLiveId() {
        return liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveAlias() {
        return liveAlias;
    }

    @Override
    public String getText() {
        return liveAlias;
    }
}
