package com.talrevel.stock.chatroom.model.entity;

/** A course's pre-purchase page (request 462): teacher, services, record, schedule, account, agreement and buy button. */
public class PreBuyCourseDetail {

    public static class HotCourse {
    }

    public static class NrintroListEntity {
    }

    public static class EnjoyServiceEntity {

        public static class EsitemEntity {
        }
    }

    public static class HistoryRecordEntity {

        public static class HrItemEntity {
        }
    }

    public static class ServiceTimeEntity {

        public static class StItemEntity {
        }
    }

    public static class AccountDataEntity {

        public static class LeftDicEntity {
        }

        public static class TopDicEntity {
        }
    }
}
