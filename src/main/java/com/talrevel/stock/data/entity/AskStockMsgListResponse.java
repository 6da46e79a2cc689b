package com.talrevel.stock.data.entity;

import java.util.List;

/** The ask-stock message list: the robot chat on top, then the chats with geniuses. */
public class AskStockMsgListResponse {
    private QuestionReplyInfo questionReplyInfo;

    public QuestionReplyInfo getQuestionReplyInfo() {
        return questionReplyInfo;
    }

    public static class QuestionReplyInfo {
        private AskStockReplyBaseData.AskStockReplySrcData robotData;
        private List<AskStockReplyBaseData.AskStockReplySrcData> replyList;

        public AskStockReplyBaseData.AskStockReplySrcData getRobotData() {
            return robotData;
        }

        public List<AskStockReplyBaseData.AskStockReplySrcData> getReplyList() {
            return replyList;
        }
    }
}
