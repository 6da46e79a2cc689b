/*
 * Holds the banner list of the trade pages. Each Banner carries only its display text, and the
 * list stays null until setBanner.
 */
package com.teldavan.library.data.model;

import java.util.List;

/**
 * The banners of the mashup (trade) pages.
 */
public class MashupBanner {
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public static class Banner {
        private String displayContent;

        public String getDisplayContent() {
            return displayContent;
        }

        public void setDisplayContent(String displayContent) {
            this.displayContent = displayContent;
        }
    }
}
