/*
 * Pairs two read-only FriendMineData lists, contact friends and new friends; either list is null
 * until assigned.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class FriendContactResponse {
    private List<FriendMineData> contactFriendList;
    private List<FriendMineData> newFriendList;

    public List<FriendMineData> getContactFriendList() {
        return contactFriendList;
    }

    public List<FriendMineData> getNewFriendList() {
        return newFriendList;
    }
}
