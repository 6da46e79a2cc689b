/*
 * Extends the fund response base with the parts of a purchase result page: a content block with
 * title, text and a postscript, a notification block with a switch state, title and postscript, a
 * service block with a title and a phone number, plus an explanation link and a prompt. Each block
 * is its own nested bean with plain setters and getters, and any block stays null when never set,
 * so a page built from it should check each block before use.
 */
package com.talrevel.stock.data.entity;

/**
 * 策略金榜购买成功页（请求 623）
 */
public class StrategyRankSuccessEntity extends FundBaseResponse {
    private Content content;
    private Notification notification;
    private Service service;
    /**
     * Both are plain strings; the link is neither checked nor parsed.
     */
    private String explainurl; // 说明链接
    private String prompt; // 提示

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public String getExplainurl() {
        return explainurl;
    }

    public void setExplainurl(String explainurl) {
        this.explainurl = explainurl;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    /**
     * Title, body text and ps line of the main message.
     */
    public static class Content {
        private String title;
        private String text;
        private String ps;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPs() {
            return ps;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }
    }

    public static class Notification {
        /**
         * Stored as an int; when unassigned it is 0, and no method here maps it to on or off.
         */
        private int notiswitchstatus; // 推送开关
        private String title;
        private String ps;

        public int getNotiswitchstatus() {
            return notiswitchstatus;
        }

        public void setNotiswitchstatus(int notiswitchstatus) {
            this.notiswitchstatus = notiswitchstatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPs() {
            return ps;
        }

        public void setPs(String ps) {
            this.ps = ps;
        }
    }

    /**
     * Holds a title and a phone number as text; no formatting happens here.
     */
    public static class Service {
        private String title;
        private String tel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
