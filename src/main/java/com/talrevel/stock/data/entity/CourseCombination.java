/*
 * Holds one course portfolio record with getters only, so only reflection-based parsing can fill
 * its fields. datas carries extra key-value rows, and name, target and yieldUrl are plain text.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A course's simulated portfolio. */
public class CourseCombination {
    private String accountID;
    private String fID;
    private String name;
    private String target;
    private String yieldUrl;
    private List<KeyValueData> datas;

    public String getAccountID() {
        return accountID;
    }

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public String getYieldUrl() {
        return yieldUrl;
    }

    public List<KeyValueData> getDatas() {
        return datas;
    }

    public String getfID() {
        return fID;
    }
}
