/*
 * Holds a nested reply. dataResult has two parts: simulateCombin, with a caption and portfolio
 * rows, and videoInfo, with a caption and a VideoEntity list. A portfolio row is reached by
 * getDataResult().getSimulateCombin().getData(), and any level of that chain may be null, so
 * callers check each step. Every field is read-only.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** The point-trading tab: the teacher's simulated portfolios and videos. */
public class PointTradingEntity {
    private DataResultEntity dataResult;

    public DataResultEntity getDataResult() {
        return dataResult;
    }

    public static class DataResultEntity {
        private SimulateCombinEntity simulateCombin;
        private VideoInfoEntity videoInfo;

        public SimulateCombinEntity getSimulateCombin() {
            return simulateCombin;
        }

        public VideoInfoEntity getVideoInfo() {
            return videoInfo;
        }

        public static class SimulateCombinEntity {
            private String text;
            /**
             * Portfolio rows in the order received; text is the section's caption.
             */
            private List<DataEntity> data;

            public String getText() {
                return text;
            }

            public List<DataEntity> getData() {
                return data;
            }

            public static class DataEntity {
                private String accountID;
                private String name;
                private String target;
                /**
                 * isShow is a string, not a boolean; this class gives its values no meaning.
                 */
                private String isShow;
                /**
                 * Yields and win ratio stay strings as sent, so any comparison or arithmetic has
                 * to parse them first.
                 */
                private String monthYield;
                private String totalYield;
                private String winRatio;
                private String historyinfo;
                /**
                 * historyinfo and yieldUrl are plain strings, with no URL handling in this class.
                 */
                private String yieldUrl;

                public String getAccountID() {
                    return accountID;
                }

                public String getName() {
                    return name;
                }

                public String getTarget() {
                    return target;
                }

                public String getIsShow() {
                    return isShow;
                }

                public String getMonthYield() {
                    return monthYield;
                }

                public String getTotalYield() {
                    return totalYield;
                }

                public String getWinRatio() {
                    return winRatio;
                }

                public String getHistoryinfo() {
                    return historyinfo;
                }

                public String getYieldUrl() {
                    return yieldUrl;
                }
            }
        }

        public static class VideoInfoEntity {
            private String text;
            /**
             * Uses the same VideoEntity type that LiveParseUtil.parseLiveRmdData returns, so the
             * same row code can show these videos.
             */
            private List<VideoEntity> videoList;

            public String getText() {
                return text;
            }

            public List<VideoEntity> getVideoList() {
                return videoList;
            }
        }
    }
}
