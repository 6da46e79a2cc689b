/*
 * Extends the shared response wrapper with a pay-data payload: an order number, order info and a
 * nested block of payment-app fields. isSuccess reads the inherited result code, and callers
 * should check it before reading the payload.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/** The order created for a school-course payment (requests 867/868). */
public class SchoolCoursePayInfo extends BaseResponse<SchoolCoursePayInfo.PayData> {

    /**
     * Only a result of exactly 1 counts as success; 0, a negative value or any other code returns
     * false.
     */
    public boolean isSuccess() {
        return getResult() == 1;
    }

    public static class PayData {
        private String ordernumber;
        private String orderinfo;
        private PayWXData jsonres;

        public String getOrdernumber() {
            return ordernumber;
        }

        public String getOrderinfo() {
            return orderinfo;
        }

        public PayWXData getJsonres() {
            return jsonres;
        }
    }

    public static class PayWXData {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is the Java keyword package, which cannot be a field name, so the
         * annotation maps that key onto package_.
         */
        @SerializedName("package")
        private String package_;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackage_() {
            return package_;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
