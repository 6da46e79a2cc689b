/*
 * Wraps a data entity holding two ResultBean results: one carries a FundOpenAccountResponse, the
 * other a MoneyTimeAccountEntityData with an openid string. Both nested classes are static, so
 * they can be built without an outer instance.
 */
package com.talrevel.stock.data.entity;

import com.teldavan.library.data.model.ResultBean;

public class SchoolLoginAfterInfo {

    private SchoolLoginAfterEntity data;


    public SchoolLoginAfterEntity getData() {
        return data;
    }

    public void setData(SchoolLoginAfterEntity data) {
        this.data = data;
    }

    /**
     * Each field is a ResultBean wrapper around its payload and stays null until set.
     */
    public static class SchoolLoginAfterEntity {
        private ResultBean<FundOpenAccountResponse> initstep;
        private ResultBean<SchoolLoginAfterInfo.MoneyTimeAccountEntityData> moneytimeaccount;

        public ResultBean<FundOpenAccountResponse> getInitstep() {
            return initstep;
        }

        public void setInitstep(ResultBean<FundOpenAccountResponse> initstep) {
            this.initstep = initstep;
        }

        public ResultBean<SchoolLoginAfterInfo.MoneyTimeAccountEntityData> getMoneytimeaccount() {
            return moneytimeaccount;
        }

        public void setMoneytimeaccount(ResultBean<SchoolLoginAfterInfo.MoneyTimeAccountEntityData> moneytimeaccount) {
            this.moneytimeaccount = moneytimeaccount;
        }
    }



    /**
     * Holds only openid, kept as a raw string.
     */
    public static class MoneyTimeAccountEntityData {

        private String openid;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }
    }
}
