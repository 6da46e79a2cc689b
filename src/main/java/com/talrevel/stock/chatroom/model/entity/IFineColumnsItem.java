package com.talrevel.stock.chatroom.model.entity;

/**
 * One fine-column row as the columns list shows it.
 */
public interface IFineColumnsItem {

    String id();

    String title();

    String description();

    String imgUrl();

    String time();

    boolean isFree();
}
