/*
 * Public int flags with two helpers that each show a dot only when their flag equals exactly 1; 0,
 * 2 or any other value hides the dot.
 */
package com.talrevel.stock.data.entity;

/**
 * 个股详情页标签的未读标记（请求 638）
 */
public class StockBadgeViewInfo {
    public BadgeBean badge;

    public static class BadgeBean {
        public int news; // 资讯有未读，1 为有
        public int bbs; // 股吧有未读，1 为有

        public boolean showNewsDot() {
            return news == 1;
        }

        public boolean showBBSDot() {
            return bbs == 1;
        }
    }
}
