/*
 * Holds the data of a course's pre-purchase page as read-only values. The top-level fields carry
 * course, teacher, button and agreement texts, and six lists carry the page's nested sections.
 * Most section types pair a heading text with a list of items. StItemEntity is the only type here
 * with setters: getEntities builds four hidden slots typed 1 to 4, and callers then fill in time
 * type, plan and visibility.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A course's pre-purchase page (request 462): teacher, services, record, schedule, account, agreement and buy button. */
public class PreBuyCourseDetail {
    /**
     * The class declares no setters or constructors, so every field starts at null or 0, and no
     * method here changes it.
     */
    private int code;
    private String courseid;
    private String coursename;
    private String inshort;
    private String username;
    private String userlogo;
    private String userintro;
    private String followcount;
    /**
     * Kept as text rather than a boolean; this class gives its values no meaning.
     */
    private String hasbuy;
    private String hklogo;
    /**
     * Button state and button label are stored separately, so the label does not follow from the
     * status here.
     */
    private String btnstatus;
    private String btntext;
    private String agreementtext;
    /**
     * Both agreement texts are kept side by side; nothing in this class picks one over the other.
     */
    private String newagreementtext;
    private String agreementurl;
    private String riskurl;
    /**
     * Each list getter returns the stored list itself, not a copy, so a caller that edits it
     * changes what every other holder of this object sees. A section that was never filled comes
     * back null, not empty.
     */
    private List<NrintroListEntity> nrintroList;
    private List<EnjoyServiceEntity> enjoyService;
    private List<HistoryRecordEntity> historyRecord;
    private List<ServiceTimeEntity> serviceTime;
    private List<AccountDataEntity> accountData;
    private List<HotCourse> hotVipService;

    public int getCode() {
        return code;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public String getInshort() {
        return inshort;
    }

    public String getUsername() {
        return username;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public String getUserintro() {
        return userintro;
    }

    public String getFollowcount() {
        return followcount;
    }

    public String getHasbuy() {
        return hasbuy;
    }

    public String getHklogo() {
        return hklogo;
    }

    public String getBtnstatus() {
        return btnstatus;
    }

    public String getBtntext() {
        return btntext;
    }

    public String getAgreementtext() {
        return agreementtext;
    }

    public String getNewagreementtext() {
        return newagreementtext;
    }

    public String getAgreementurl() {
        return agreementurl;
    }

    public String getRiskurl() {
        return riskurl;
    }

    public List<NrintroListEntity> getNrintroList() {
        return nrintroList;
    }

    public List<EnjoyServiceEntity> getEnjoyService() {
        return enjoyService;
    }

    public List<HistoryRecordEntity> getHistoryRecord() {
        return historyRecord;
    }

    public List<ServiceTimeEntity> getServiceTime() {
        return serviceTime;
    }

    public List<AccountDataEntity> getAccountData() {
        return accountData;
    }

    public List<HotCourse> getHotVipService() {
        return hotVipService;
    }

    /**
     * An element of hotVipService. Its fields use camelCase names, unlike the outer class's
     * lower-case ones.
     */
    public static class HotCourse {
        private String courseId;
        private String courseName;
        private String courseUserName;
        private String courseUserLogo;
        private String intro;
        private String zbTag;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseUserName() {
            return courseUserName;
        }

        public String getCourseUserLogo() {
            return courseUserLogo;
        }

        public String getIntro() {
            return intro;
        }

        public String getZbTag() {
            return zbTag;
        }
    }

    /**
     * Wraps a single intro string as one row of nrintroList.
     */
    public static class NrintroListEntity {
        private String nrIntro;

        public String getNrIntro() {
            return nrIntro;
        }
    }

    /**
     * One service section: a heading text plus its rows in esitem.
     */
    public static class EnjoyServiceEntity {
        private String enjoyServiceText;
        private List<EsitemEntity> esitem;

        public String getEnjoyServiceText() {
            return enjoyServiceText;
        }

        public List<EsitemEntity> getEsitem() {
            return esitem;
        }

        /**
         * A service row: title, body text and a picture address.
         */
        public static class EsitemEntity {
            private String title;
            private String content;
            private String picurl;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }

    /**
     * One record section: a heading text plus its rows in hrItem.
     */
    public static class HistoryRecordEntity {
        private String historyRecordText;
        private List<HrItemEntity> hrItem;

        public String getHistoryRecordText() {
            return historyRecordText;
        }

        public List<HrItemEntity> getHrItem() {
            return hrItem;
        }

        /**
         * A record row: a label, title, text and image address.
         */
        public static class HrItemEntity {
            private String label;
            private String title;
            private String content;
            private String imageUrl;

            public String getLabel() {
                return label;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }

    /**
     * One schedule section: a heading text plus its slots in stItem.
     */
    public static class ServiceTimeEntity {
        private String serviceTimeText;
        private List<StItemEntity> stItem;

        public String getServiceTimeText() {
            return serviceTimeText;
        }

        public List<StItemEntity> getStItem() {
            return stItem;
        }

        /** One schedule slot (type 1-4); slots the server leaves out are hidden placeholders. */
        public static class StItemEntity {
            /**
             * Is 1 to 4 for slots made by getEntities; otherwise it holds whatever was stored, and
             * 0 by default.
             */
            private int type;
            private String timeType;
            private String timePlan;

            public int getType() {
                return type;
            }

            public String getTimeType() {
                return timeType;
            }

            public void setTimeType(String timeType) {
                this.timeType = timeType;
            }

            public String getTimePlan() {
                return timePlan;
            }

            public void setTimePlan(String timePlan) {
                this.timePlan = timePlan;
            }

            /**
             * A slot created with new starts visible. getEntities overrides this, so only
             * placeholders start hidden.
             */
            private boolean show = true;

            /** Four hidden placeholder slots, types 1 to 4, in display order. */
            public static List<StItemEntity> getEntities() {
                // Builds a fresh list on every call, so callers can change the slots without
                // touching other lists.
                List<StItemEntity> entities = new java.util.ArrayList<>();
                // With i running from 1 to 4, the list holds types 1, 2, 3 and 4 in that order, at
                // indexes 0 to 3.
                for (int i = 1; i <= 4; i++) {
                    StItemEntity entity = new StItemEntity();
                    entity.type = i;
                    // Overrides the true default, so each placeholder stays hidden until
                    // setShow(true).
                    entity.show = false;
                    entities.add(entity);
                }
                return entities;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /** The slot's label is its time type. */
            public String getTimeLabelBuyType() {
                // Returns the same reference as getTimeType, so a setTimeType call changes both.
                return timeType;
            }
        }
    }

    /**
     * One account block: a title, a yield address, and two lists of key/value rows.
     */
    public static class AccountDataEntity {
        private String title;
        private String yieldUrl;
        private List<LeftDicEntity> leftDic;
        private List<TopDicEntity> topDic;

        public String getTitle() {
            return title;
        }

        public String getYieldUrl() {
            return yieldUrl;
        }

        public List<LeftDicEntity> getLeftDic() {
            return leftDic;
        }

        public List<TopDicEntity> getTopDic() {
            return topDic;
        }

        /**
         * A key/value row of leftDic. It has the same shape as TopDicEntity but is a separate
         * type.
         */
        public static class LeftDicEntity {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * A key/value row of topDic, shaped like LeftDicEntity.
         */
        public static class TopDicEntity {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
