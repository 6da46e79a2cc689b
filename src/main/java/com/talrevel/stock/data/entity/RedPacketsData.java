/*
 * Carries one red packet as read-only data: winner id, type, title, money, time, and a state with
 * its display name, all strings. The class has only getters, and nothing in it writes the fields.
 */
package com.talrevel.stock.data.entity;

/** One red packet of the user; state "-2"/"-1" are the expired/used states. */
public class RedPacketsData {
    private String winnerID;
    private String type;
    private String title;
    private String money;
    private String time;
    private String state;
    private String stateName;

    public String getWinnerID() {
        return winnerID;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
