package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The notification prompts config (kept as "local_notification_info"): per prompt type, its text
 * and the least number of seconds between two prompts.
 */
public class PushConfigResponse {

    private List<PushText> pushText;

    public List<PushText> getPushText() {
        return pushText;
    }

    public static class PushText {

        private String text;

        private long time;

        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }
    }
}
