/*
 * Holds the quick-search area of the ask-stock chat page as nested plain objects. The outer
 * response wraps a QuickSearchInfo, which carries a tip string and a Welcome. The Welcome carries
 * a title, content text and two lists of QuickGuideData entries. Every field has a plain getter
 * and setter with no checks, so any field may be null until it is set.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The ask-stock chat page's quick search and guide.
 */
public class AskStockChatListResponse {
    private QuickSearchInfo quickSearchInfo;

    public QuickSearchInfo getQuickSearchInfo() {
        return quickSearchInfo;
    }

    public void setQuickSearchInfo(QuickSearchInfo quickSearchInfo) {
        this.quickSearchInfo = quickSearchInfo;
    }

    public static class QuickSearchInfo {
        private String tip;
        /**
         * Named through the outer class, which resolves to the same nested Welcome type declared
         * below.
         */
        private AskStockChatListResponse.Welcome welcome;

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public AskStockChatListResponse.Welcome getWelcome() {
            return welcome;
        }

        public void setWelcome(AskStockChatListResponse.Welcome welcome) {
            this.welcome = welcome;
        }
    }

    /**
     * One quick-guide entry: display text, an int flag and a quickSearch string. UserGuide in
     * AskStockGeniusListResp uses this same type for its quick-search list, so a change here
     * affects both responses.
     */
    public static class QuickGuideData {
        private String quickSearchText;
        /**
         * A primitive int, so it reads 0 when never set rather than null.
         */
        private int quickSearchFlag;
        private String quickSearch;

        public String getQuickSearchText() {
            return quickSearchText;
        }

        public void setQuickSearchText(String quickSearchText) {
            this.quickSearchText = quickSearchText;
        }

        public int getQuickSearchFlag() {
            return quickSearchFlag;
        }

        public void setQuickSearchFlag(int quickSearchFlag) {
            this.quickSearchFlag = quickSearchFlag;
        }

        public String getQuickSearch() {
            return quickSearch;
        }

        public void setQuickSearch(String quickSearch) {
            this.quickSearch = quickSearch;
        }
    }

    public static class Welcome {
        /**
         * Smart-search and quick-search entries are kept in two separate lists of the same type.
         * Each setter stores the list reference it is given, so later changes to that list show
         * through the getter.
         */
        private List<QuickGuideData> smartSearchList;
        private List<QuickGuideData> quickSearchList;
        private String title;
        private String content;

        public List<QuickGuideData> getQuickSearchList() {
            return quickSearchList;
        }

        public void setQuickSearchList(List<QuickGuideData> quickSearchList) {
            this.quickSearchList = quickSearchList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<QuickGuideData> getSmartSearchList() {
            return smartSearchList;
        }

        public void setSmartSearchList(List<QuickGuideData> smartSearchList) {
            this.smartSearchList = smartSearchList;
        }
    }
}
