/*
 * Holds the user's friends and new friends as FriendMineData lists. Only myFriendList can be
 * replaced through a setter; newFriendList is read-only.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class FriendMineResponse {
    private List<FriendMineData> myFriendList;
    private List<FriendMineData> newFriendList;

    public List<FriendMineData> getMyFriendList() {
        return myFriendList;
    }

    public void setMyFriendList(List<FriendMineData> myFriendList) {
        this.myFriendList = myFriendList;
    }

    public List<FriendMineData> getNewFriendList() {
        return newFriendList;
    }
}
