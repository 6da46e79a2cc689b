/*
 * Holds one chat message: sender fields, formatted content, send time, a reply source, an optional
 * strategy and an optional quantification card. Only strategy has a setter, which
 * MessageWrap.getStrategyInstance uses to build a row that has no IM message and no other fields.
 * Two messages are compared by id alone through isTheSame.
 */
package com.talrevel.stock.chatroom.model.entity;

import com.talrevel.stock.data.entity.TopicContentData;
import java.util.List;

/** The app's own chat-room message (server history rows and IM attachments): sender, content, reply source, strategy, quantification card. */
public class ChatRoomCustomMessage {
    private String id;
    private String type;
    private String userId;
    private String userName;
    private String userLogoUrl;
    /**
     * The icons are integer codes; their meaning is not defined in this class.
     */
    private List<Integer> userIcons;
    private List<TopicContentData> contentFormat;
    private String sendTime;
    /**
     * The three source fields are plain copies of the replied-to message's id, name and text, not
     * a reference to that message object.
     */
    private String sourceMsgId;
    private String sourceUserName;
    private String sourceContent;
    /**
     * Outside a strategy-only row this field is null unless it was set from parsed data.
     */
    private StrategyEntity strategy;
    private QuantificationEntity quantification;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public List<Integer> getUserIcons() {
        return userIcons;
    }

    public List<TopicContentData> getContentFormat() {
        return contentFormat;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSourceMsgId() {
        return sourceMsgId;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public StrategyEntity getStrategy() {
        return strategy;
    }

    /**
     * This is the only setter; MessageWrap.getStrategyInstance calls it on a fresh, otherwise
     * empty message.
     */
    public void setStrategy(StrategyEntity strategy) {
        this.strategy = strategy;
    }

    public QuantificationEntity getQuantification() {
        return quantification;
    }

    /** Same message when both carry the same id. */
    public boolean isTheSame(ChatRoomCustomMessage other) {
        // Only ids are compared; type and content are ignored. A null id never matches, so a
        // message with a null id is not even the same as itself: m.isTheSame(m) is false.
        return other != null && id != null && id.equals(other.id);
    }

    @Override
    public String toString() {
        // Content, send time and source fields are left out of the text, so log lines stay short.
        return "ChatRoomCustomMessage{id=" + id + ", type=" + type + ", userId=" + userId + ", userName=" + userName + "}";
    }

    /**
     * A stock card attached to a message. Prices and the up/down rate are kept as the server's
     * strings, with no numeric parsing here.
     */
    public static class QuantificationEntity {
        private String stockCode;
        private String stockName;
        private String innercode;
        private String market;
        private String nowprice;
        private String newprice;
        private String updownRate;
        private String bottom;
        /**
         * Ordered label/value pairs; the List keeps the order in which they were received.
         */
        private List<Entity> priceRange;

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getMarket() {
            return market;
        }

        public String getNowprice() {
            return nowprice;
        }

        public String getNewprice() {
            return newprice;
        }

        public String getUpdownRate() {
            return updownRate;
        }

        public String getBottom() {
            return bottom;
        }

        public List<Entity> getPriceRange() {
            return priceRange;
        }

        public static class Entity {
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
