/*
 * Lists SMS purposes, each constant holding the integer code getValue returns; the codes run
 * consecutively from 21 to 31 with none repeated.
 */
package com.talrevel.stock.data.entity;

/**
 * 短信类型枚举
 *
 */
public enum  SmsTypeEnum {
    Sms_Register_21(21),

    Sms_Third_22(22),

    Sms_Findpass_23(23),

    Sms_UpdateMobile_24(24),

    Sms_Third_BindMobile_25(25),

    Sms_Unbind_Mobile_26(26),

    Sms_Bind_PayCard_27(27),

    Sms_UpdatePass_28(28),

    Sms_Login_With_Mobile(29),

    Sms_COURSE_Confirm_Mobile_30(30),

    Sms_Update_Order_Mobile_31(31);

    /**
     * Always replaced by the constructor's argument.
     */
    private int value = 0;

    private SmsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
