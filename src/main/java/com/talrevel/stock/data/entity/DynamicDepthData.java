package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The in-depth articles of the discover feed (request 650), paged by the tid of the last row.
 */
public class DynamicDepthData {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One page.
     */
    public static class Data {

        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }
    }

    /**
     * One article: title, publish date, cover image, tag text, page address and its tid.
     */
    public static class Items {

        private int tid;
        private String title;
        private String pubdate;
        private String image;
        private String tags;
        private String link;

        public int getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getPubdate() {
            return pubdate;
        }

        public String getImage() {
            return image;
        }

        public String getTags() {
            return tags;
        }

        public String getLink() {
            return link;
        }
    }
}
