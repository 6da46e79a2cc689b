package com.talrevel.stock.data.entity;

/** A coupon usable for a school course; the no-coupon choice is an entry with a name only. */
public class SchoolCourseCouponEntity {
    private String couponcode;
    private String couponName;
    private String couponAmount;

    public String getCouponcode() {
        return couponcode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    private transient boolean emptyCoupon;

    public SchoolCourseCouponEntity() {
    }

    /** The "no coupon" entry. */
    public SchoolCourseCouponEntity(String couponName) {
        this.couponName = couponName;
        this.couponcode = "";
        this.emptyCoupon = true;
    }

    public boolean isEmptyCoupon() {
        return emptyCoupon;
    }
}
