package com.talrevel.stock.chatroom.model.entity;

public class LivePreview {

    public static class LiveInfoEntity {
    }

    public static class LiveListEntity {
    }

    public static class NoticeListEntity {
    }

    public static class LimitActivitiesEntity {
    }
}
