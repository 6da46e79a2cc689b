/*
 * Holds one trading match as a serializable mutable bean: state, banner image URL, name, time
 * text, a bonus title and the bonus, all strings with plain setters and getters.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** A trading match: state (0 not started, 1 running, 2 ended), banner, name, period and the bonus line. */
public class StockMatchData implements Serializable {
    /**
     * Kept at 1; serialized instances read back only when the ids match.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A string, so callers compare text such as "1" rather than numbers; an unset state is null,
     * not 0.
     */
    private String state;
    private String adPhotoUrl;
    private String name;
    private String time;
    private String bonusTitle;
    private String bonus;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAdPhotoUrl() {
        return adPhotoUrl;
    }

    public void setAdPhotoUrl(String adPhotoUrl) {
        this.adPhotoUrl = adPhotoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBonusTitle() {
        return bonusTitle;
    }

    public void setBonusTitle(String bonusTitle) {
        this.bonusTitle = bonusTitle;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
