/*
 * Extends the fund response base with three ranked lists (total, month and week), all built from
 * the same nested entry type. Each entry holds a user's id, name, logo, yield and last record as
 * strings, so the three lists share one row shape and the same code can handle any of them.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 策略金榜：订阅牛人榜单（请求 621）
 */
public class StrategyRankSubEntity extends FundBaseResponse {
    /**
     * Each list is independent and stays null when unset; the getters return the stored list, not
     * a copy.
     */
    private List<Entity> totallist; // 总收益榜
    private List<Entity> monthlist; // 月榜
    private List<Entity> weeklist; // 周榜

    public List<Entity> getTotallist() {
        return totallist;
    }

    public void setTotallist(List<Entity> totallist) {
        this.totallist = totallist;
    }

    public List<Entity> getMonthlist() {
        return monthlist;
    }

    public void setMonthlist(List<Entity> monthlist) {
        this.monthlist = monthlist;
    }

    public List<Entity> getWeeklist() {
        return weeklist;
    }

    public void setWeeklist(List<Entity> weeklist) {
        this.weeklist = weeklist;
    }

    public static class Entity {
        private String userid;
        private String username;
        private String userlogo;
        /**
         * Yield and last record are display text; nothing here parses them, so sorting by value
         * needs a conversion first.
         */
        private String yield; // 收益
        private String lastrecord; // 最近操作

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getLastrecord() {
            return lastrecord;
        }

        public void setLastrecord(String lastrecord) {
            this.lastrecord = lastrecord;
        }
    }
}
