/*
 * A reply subtype holding a list of EmotionEntity. Each entity has a Data summary (an int score, a
 * description and a title) and a list of ScoreData rows. Those rows use the ScoreData type nested
 * in EmotionDetailsData, so the two classes share one row shape.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class AskStockReplyEmotionData extends AskStockReplyBaseData {
    private List<EmotionEntity> emotions;

    public List<EmotionEntity> getEmotions() {
        return emotions;
    }

    public static class EmotionEntity {
        private Data data;
        private List<EmotionDetailsData.ScoreData> scoreDataList;

        public Data getData() {
            return data;
        }

        public List<EmotionDetailsData.ScoreData> getScoreDataList() {
            return scoreDataList;
        }

        public static class Data {
            /**
             * A primitive int, so a missing score reads as 0.
             */
            private int score;
            private String des;
            private String title;

            public int getScore() {
                return score;
            }

            public String getDes() {
                return des;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
