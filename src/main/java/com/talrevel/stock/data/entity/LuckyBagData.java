/*
 * Holds a draw reply: a code and message, and under data a LuckyBag with the prize flag, texts,
 * time range and a list of User entries. No class here has setters, so every field stays null or
 * false unless written directly.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/** The lucky-bag draw result (code "200" = ok) with the user's prize and the winners list. */
public class LuckyBagData {
    /**
     * code is a String, so "200".equals(code) is a success test that also copes with a null code.
     */
    private String code;
    private String message;
    private LuckyBag data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LuckyBag getData() {
        return data;
    }

    public static class LuckyBag {
        private boolean hasprize;
        private String recordtitle;
        private String recordardtext;
        private String subtitle;
        private String begintime;
        private String endtime;
        /**
         * users is declared as ArrayList rather than List, so only an ArrayList instance can be
         * stored there.
         */
        private ArrayList<User> users;

        public boolean isHasprize() {
            return hasprize;
        }

        public String getRecordtitle() {
            return recordtitle;
        }

        public String getRecordardtext() {
            return recordardtext;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getBegintime() {
            return begintime;
        }

        public String getEndtime() {
            return endtime;
        }

        public ArrayList<User> getUsers() {
            return users;
        }
    }

    /**
     * A winner row with two String values, item1 and item2.
     */
    public static class User {
        private String item1;
        private String item2;

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }
    }
}
