package com.talrevel.stock.data.entity;

import java.util.List;

/** The replies the user received; each has the shape of a like. */
public class ReplymeData {
    private List<LikemeData.LikeData> bbsReplyList;

    public List<LikemeData.LikeData> getBbsReplyList() {
        return bbsReplyList;
    }
}
