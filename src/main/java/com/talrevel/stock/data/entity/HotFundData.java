/*
 * Wraps a hot-fund list response. The outer object holds one FundList, which holds the HotFund
 * rows. FundList and HotFund are inner classes rather than static ones, so each instance is tied
 * to an enclosing HotFundData. All fund values, the profit figure and type tag included, are
 * stored as Strings.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 热门基金
 */


public class HotFundData {

    /**
     * data : {"funds":[{"fundcode":"007529","fundname":"富国优质制造混合A","innercode":"297020244","lastmonthprofit":"18.16","market":"H","typetag":1,"typetagdesc":"短期热点"},{"fundcode":"200002","fundname":"长城货币","innercode":"297350543","lastmonthprofit":"0.31","market":"H","typetag":2,"typetagdesc":"稳健投资"},{"fundcode":"081006","fundname":"长城消费增值","innercode":"297008364","lastmonthprofit":"12.21","market":"H","typetag":3,"typetagdesc":"集中重仓"},{"fundcode":"005936","fundname":"华安创新混合","innercode":"297019685","lastmonthprofit":"14.49","market":"H","typetag":1,"typetagdesc":"短期热点"},{"fundcode":"502000","fundname":"嘉实深证基本面120","innercode":"297505059","lastmonthprofit":"10.23","market":"H","typetag":4,"typetagdesc":"定期申购"},{"fundcode":"504002","fundname":"长城消费增值B","innercode":"297505004","lastmonthprofit":"12.55","market":"H","typetag":3,"typetagdesc":"集中重仓"}]}
     */
    private FundList data;

    /**
     * data stays null until set, so check getData() for null before reaching funds through it.
     */
    public void setData(FundList data) {
        this.data = data;
    }

    public FundList getData() {
        return data;
    }


    /**
     * As a non-static inner class, a FundList can only be created in Java through an outer
     * instance, as in hotFundData.new FundList().
     */
    public class FundList {
        /**
         * funds : [{"fundcode":"007529","fundname":"富国优质制造混合A","innercode":"297020244","lastmonthprofit":"18.16","market":"H","typetag":1,"typetagdesc":"短期热点"},{"fundcode":"200002","fundname":"长城货币","innercode":"297350543","lastmonthprofit":"0.31","market":"H","typetag":2,"typetagdesc":"稳健投资"},{"fundcode":"081006","fundname":"长城消费增值","innercode":"297008364","lastmonthprofit":"12.21","market":"H","typetag":3,"typetagdesc":"集中重仓"},{"fundcode":"005936","fundname":"华安创新混合","innercode":"297019685","lastmonthprofit":"14.49","market":"H","typetag":1,"typetagdesc":"短期热点"},{"fundcode":"502000","fundname":"嘉实深证基本面120","innercode":"297505059","lastmonthprofit":"10.23","market":"H","typetag":4,"typetagdesc":"定期申购"},{"fundcode":"504002","fundname":"长城消费增值B","innercode":"297505004","lastmonthprofit":"12.55","market":"H","typetag":3,"typetagdesc":"集中重仓"}]
         */
        private List<HotFund> funds = new ArrayList<>();

        /**
         * setFunds replaces the starting empty list with the given reference. Passing null makes
         * getFunds return null.
         */
        public void setFunds(List<HotFund> funds) {
            this.funds = funds;
        }

        public List<HotFund> getFunds() {
            return funds;
        }


    }

    /**
     * One fund row. The sample sends keys named the same as these fields.
     */
    public class HotFund {
        /**
         * fundcode : 007529
         * fundname : 富国优质制造混合A
         * innercode : 297020244
         * lastmonthprofit : 18.16
         * market : H
         * typetag : 1
         * typetagdesc : 短期热点
         */

        private String fundcode;
        private String fundname;
        /**
         * innercode is a String here, and the sample sends it quoted, while the transaction
         * classes store their innercode as an int.
         */
        private String innercode;
        /**
         * lastmonthprofit is text such as 18.16 in the sample. Parse it before sorting, since text
         * order puts 18.16 before 2.5.
         */
        private String lastmonthprofit;
        private String market;
        /**
         * typetag is a String even though the sample sends ints 1 to 4, each paired with its own
         * typetagdesc. Compare it as text such as "1".
         */
        private String typetag;
        private String typetagdesc;

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public void setFundname(String fundname) {
            this.fundname = fundname;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setLastmonthprofit(String lastmonthprofit) {
            this.lastmonthprofit = lastmonthprofit;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setTypetag(String typetag) {
            this.typetag = typetag;
        }

        public void setTypetagdesc(String typetagdesc) {
            this.typetagdesc = typetagdesc;
        }

        public String getFundcode() {
            return fundcode;
        }

        public String getFundname() {
            return fundname;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getLastmonthprofit() {
            return lastmonthprofit;
        }

        public String getMarket() {
            return market;
        }

        public String getTypetag() {
            return typetag;
        }

        public String getTypetagdesc() {
            return typetagdesc;
        }



    }
}
