/*
 * The top-level lists field holds ListsBeanX sections. Each section bundles four lists of
 * different row types: desclist key/value pairs, flowlist title/value cards, studylist links as
 * JumpBean, and lists of stock rows. All classes have getters only and are static, so each can be
 * created without an enclosing object. Any list can be null when its key is missing, so a screen
 * must check each list in a section separately.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Hong Kong board lists (main board, derivatives): a title, its description and money-flow
 * cards, learning links and the stock rows.
 */
public class HSHKAHStockData {
    private List<ListsBeanX> lists;

    public List<ListsBeanX> getLists() {
        return lists;
    }

    /**
     * JumpBean sits at the top level rather than inside ListsBeanX, so other code can refer to it
     * as HSHKAHStockData.JumpBean; in this file it is used only for studylist.
     */
    public static class JumpBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ListsBeanX {
        private String title;
        private List<DesclistBean> desclist;
        private List<FlowlistBean> flowlist;
        private List<JumpBean> studylist;
        private List<ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public List<DesclistBean> getDesclist() {
            return desclist;
        }

        public List<FlowlistBean> getFlowlist() {
            return flowlist;
        }

        public List<JumpBean> getStudylist() {
            return studylist;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * DesclistBean and FlowlistBean each hold two strings but name the first one differently
         * (key versus title), so they are separate types, and their data cannot be swapped without
         * renaming fields.
         */
        public static class DesclistBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class FlowlistBean {
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ListsBean {
            private String stockname;
            private String stockcode;
            private String innercode;
            private String market;
            private String seltype;
            private String selid;
            private String nowv;
            /**
             * updownrate is text and is not parsed here.
             */
            private String updownrate;

            public String getStockname() {
                return stockname;
            }

            public String getStockcode() {
                return stockcode;
            }

            public String getInnercode() {
                return innercode;
            }

            public String getMarket() {
                return market;
            }

            public String getSeltype() {
                return seltype;
            }

            public String getSelid() {
                return selid;
            }

            public String getNowv() {
                return nowv;
            }

            public String getUpdownrate() {
                return updownrate;
            }
        }
    }
}
