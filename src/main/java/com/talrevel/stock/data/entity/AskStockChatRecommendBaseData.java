package com.talrevel.stock.data.entity;

/** Something a genius can recommend in a chat (a live room or a course); getText is what goes into the input. */
public abstract class AskStockChatRecommendBaseData {

    public abstract String getText();
}
