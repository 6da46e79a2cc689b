/*
 * Keeps nine strings for the user and the device session, with plain accessors and three members
 * that do work. clear drops the seven user fields, toString joins all nine with commas in a fixed
 * order, and setUserInfo assigns an array back in that same order. Both lists must keep the same
 * field order, or values land in the wrong fields when read back.
 */
package com.talrevel.stock.data.entity;

/**
 * The signed-in user (or only the device session) as UserManager keeps it. toString() gives the
 * comma-separated form stored in preferences, and setUserInfo reads it back.
 */
public class User {
    private String userId;
    private String userToken;
    private String userName;
    private String userType;
    private String userLogoUrl;
    private String userPhone;
    private String openId;
    private String deviceToken;
    private String deviceUserId;

    /** "" while only the device session is kept (UserManager.isCurrentUser compares it with any id). */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceUserId() {
        return deviceUserId;
    }

    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    /** Forgets the signed-in user; the device session stays. */
    public void clear() {
        userId = null;
        userToken = null;
        userName = null;
        userType = null;
        userLogoUrl = null;
        userPhone = null;
        // deviceToken and deviceUserId are left as they are, so after clear() toString still
        // carries them in the last two positions.
        openId = null;
    }

    /** Reads the fields back from the parts of toString(); missing trailing parts stay null. */
    public void setUserInfo(String[] info) {
        // The array has nine fixed slots, so parts beyond the ninth are ignored. A shorter array,
        // such as one from String.split(",") (which drops trailing empty parts), leaves the
        // remaining fields null.
        String[] values = new String[9];
        for (int i = 0; i < values.length && i < info.length; i++) {
            // An empty part becomes null, so a field saved as null reads back as null; a null
            // element would throw NullPointerException here.
            values[i] = info[i].isEmpty() ? null : info[i];
        }
        userId = values[0];
        userToken = values[1];
        userName = values[2];
        userType = values[3];
        userLogoUrl = values[4];
        userPhone = values[5];
        openId = values[6];
        deviceToken = values[7];
        deviceUserId = values[8];
    }

    @Override
    public String toString() {
        String[] values = {userId, userToken, userName, userType, userLogoUrl, userPhone, openId, deviceToken,
                deviceUserId};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            // Nulls write nothing and commas are removed from values, so every output has exactly
            // eight separators. For example, the name "a,b" is stored as "ab", and userId "42"
            // with only the token "t" gives "42,t,,,,,,,".
            if (values[i] != null) sb.append(values[i].replace(",", ""));
        }
        return sb.toString();
    }
}
