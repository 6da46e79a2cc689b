/*
 * Returns a ranking as a list of full NoteDetailResponse rows, plus two key/value option lists for
 * the sort types and the state filters, all read through getters only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** The note ranking, with its sort and state options. */
public class NoteRankResponse {
    private List<NoteDetailResponse> rankList;
    private List<KeyValueData> rankTypeList;
    private List<KeyValueData> stateList;

    public List<NoteDetailResponse> getRankList() {
        return rankList;
    }

    public List<KeyValueData> getRankTypeList() {
        return rankTypeList;
    }

    public List<KeyValueData> getStateList() {
        return stateList;
    }
}
