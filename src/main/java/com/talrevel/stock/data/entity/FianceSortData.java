/*
 * Bean grouping three FinaceAnalyzeEnty series, two integer flags that default to 0, and two
 * message strings. Each is reached through its own getter and setter.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class FianceSortData {


        private int isShortSelling = 0;

        private int isShareholding = 0;

    /**
     * MessShareholding and MessShortSelling start as null and have no default text.
     */
    private String MessShareholding , MessShortSelling;

        /**
         * The three series have no initializer, so their getters return null until set.
         */
        private List<FinaceAnalyzeEnty> USShortSellingRatio;//美股卖空数量

        private List<FinaceAnalyzeEnty> HKShortSellingRatio;//港股卖空数量

        private List<FinaceAnalyzeEnty> HKshareholdingRatio;//港股持股数量

    public int getIsShortSelling() {
        return isShortSelling;
    }

    public void setIsShareholding(int isShareholding) {
        this.isShareholding = isShareholding;
    }

    public void setIsShortSelling(int isShortSelling) {
        this.isShortSelling = isShortSelling;
    }

    /**
     * Accessor names lowercase only the first letter of the field, as in getuS and gethK. Search
     * for these exact spellings when tracing uses of a field.
     */
    public List<FinaceAnalyzeEnty> getuSShortSellingRatio() {
        return USShortSellingRatio;
    }

    public void setuSShortSellingRatio(List<FinaceAnalyzeEnty> USShortSellingRatio) {
        this.USShortSellingRatio = USShortSellingRatio;
    }

    public List<FinaceAnalyzeEnty> gethKShortSellingRatio() {
        return HKShortSellingRatio;
    }

    public void sethKShortSellingRatio(List<FinaceAnalyzeEnty> HKShortSellingRatio) {
        this.HKShortSellingRatio = HKShortSellingRatio;
    }

    public int getIsShareholding() {
        return isShareholding;
    }

    public List<FinaceAnalyzeEnty> gethKShareholdingRatio() {
        return HKshareholdingRatio;
    }

    public void sethKShareholdingRatio(List<FinaceAnalyzeEnty> HKshareholdingRatio) {
        this.HKshareholdingRatio = HKshareholdingRatio;
    }

    public String getMessShareholding() {
        return MessShareholding;
    }

    public void setMessShareholding(String messShareholding) {
        MessShareholding = messShareholding;
    }

    public String getMessShortSelling() {
        return MessShortSelling;
    }

    public void setMessShortSelling(String messShortSelling) {
        MessShortSelling = messShortSelling;
    }
}
