/*
 * Wraps the ranking response so Gson can read the rankinglist array; a response without that key
 * leaves the list null.
 */
package app.market.dayTrade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingData {
    @SerializedName("rankinglist")
    @Expose
    private List<RankingStock> rankingList;

    public List<RankingStock> getRankingList() {
        return rankingList;
    }
}
