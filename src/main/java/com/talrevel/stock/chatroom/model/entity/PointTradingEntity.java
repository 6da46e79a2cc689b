package com.talrevel.stock.chatroom.model.entity;

public class PointTradingEntity {

    public static class DataResultEntity {

        public static class VideoInfoEntity {
        }

        public static class SimulateCombinEntity {

            public static class DataEntity {
            }
        }
    }
}
