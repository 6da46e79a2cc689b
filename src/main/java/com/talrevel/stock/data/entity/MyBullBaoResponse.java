/*
 * Wraps a coupon response. Its data object carries one list of current coupons and one list of
 * expired coupons, both of CouponItemData. Neither list has a default, so each stays null until it
 * is set or filled from the payload.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class MyBullBaoResponse {

    private MyBullBaoData data;

    public MyBullBaoData getData() {
        return data;
    }

    public void setData(MyBullBaoData data) {
        this.data = data;
    }

    public static class MyBullBaoData {

        private List<CouponItemData> coupons;
        private List<CouponItemData> expiredcoupons;

        public List<CouponItemData> getCoupons() {
            return coupons;
        }

        public List<CouponItemData> getExpiredcoupons() {
            return expiredcoupons;
        }

        public void setCoupons(List<CouponItemData> coupons) {
            this.coupons = coupons;
        }

        public void setExpiredcoupons(List<CouponItemData> expiredcoupons) {
            this.expiredcoupons = expiredcoupons;
        }
    }

}
