/*
 * Wraps the coupon list under validdatas. A reply without that key leaves it null rather than
 * empty, so callers check before iterating.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The user's coupons for a course.
 */
public class CouponListResponse {
    private List<CouponData> validdatas;

    public List<CouponData> getValiddatas() {
        return validdatas;
    }

    public void setValiddatas(List<CouponData> validdatas) {
        this.validdatas = validdatas;
    }
}
