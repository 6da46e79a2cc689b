package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The likes the user received.
 */
public class LikemeData {
    private List<LikeData> bbsLikeList;

    public List<LikeData> getBbsLikeList() {
        return bbsLikeList;
    }

    public void setBbsLikeList(List<LikeData> bbsLikeList) {
        this.bbsLikeList = bbsLikeList;
    }

    public static class LikeData {
        private boolean userInfo;
        private boolean bbsInfo;

        public boolean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(boolean userInfo) {
            this.userInfo = userInfo;
        }

        public boolean getBbsInfo() {
            return bbsInfo;
        }

        public void setBbsInfo(boolean bbsInfo) {
            this.bbsInfo = bbsInfo;
        }
    }
}
