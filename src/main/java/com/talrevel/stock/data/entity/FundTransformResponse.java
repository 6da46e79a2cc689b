/*
 * Holds a list of target funds, each with a name, a code and a fee string, through plain getters
 * and setters and no logic. The list stays null until set, so callers must handle null as well as
 * an empty list.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * The funds a fund can be transformed into.
 */
public class FundTransformResponse {
    private List<FundTransformTargetData> fundTransformTargetList;

    public List<FundTransformTargetData> getFundTransformTargetList() {
        return fundTransformTargetList;
    }

    public void setFundTransformTargetList(List<FundTransformTargetData> fundTransformTargetList) {
        this.fundTransformTargetList = fundTransformTargetList;
    }

    /**
     * Unlike the enclosing class, each target implements java.io.Serializable, so a single target
     * can go through Java serialization on its own while the wrapper itself cannot.
     */
    public static class FundTransformTargetData implements java.io.Serializable {
        private String fundName;
        private String fundCode;
        private String convertFee;

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public String getFundCode() {
            return fundCode;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public String getConvertFee() {
            return convertFee;
        }

        public void setConvertFee(String convertFee) {
            this.convertFee = convertFee;
        }
    }
}
