package com.talrevel.stock.data.entity;

/** A post row of the discover feed: its main post and its own id. */
public class FindBBSData {
    private String mainID;
    private String id;

    public String getMainID() {
        return mainID;
    }

    public String getId() {
        return id;
    }
}
