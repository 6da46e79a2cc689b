package com.talrevel.stock.data.entity;

import java.util.List;

/** A page of users (the likers of a topic): the page echoed by the server, the page count and the users. */
public class UserResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int dataIndex;
        private int dataPageSize;
        private List<User> dataList;

        public int getDataIndex() {
            return dataIndex;
        }

        public int getDataPageSize() {
            return dataPageSize;
        }

        public List<User> getDataList() {
            return dataList;
        }

        public static class User {
            private String userID;
            private String userName;
            private String userLogoUrl;

            public String getUserID() {
                return userID;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserLogoUrl() {
                return userLogoUrl;
            }
        }
    }
}
