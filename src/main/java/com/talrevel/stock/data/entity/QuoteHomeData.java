/*
 * Holds the quote home page payload: a hot theme pick, three Block groups, an AiPage, limit-up
 * picks, up/down distribution data, a strategy list and index quotes. Block groups Industry rows
 * under a name, and Index holds one index quote. Every field is only stored and returned by
 * reference, and nothing is parsed or computed here.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.entity.kotlinData.LimitUpStockPick;
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情首页 总数据
 */
public class QuoteHomeData {
    private StockEventPickDetail.StockEventPickDetailItem hottheme;
    /**
     * The three Block fields share one shape, a name plus its Industry rows, and each is null
     * until set.
     */
    private Block hottopic;
    private Block hotterritory;
    private Block hotindustry;
    private AiStockResponse.AiPage dingpan;
    private List<LimitUpStockPick.LimitUpStockPickItem> riselimitstocks;
    private UpDownDetailData.DataBean distributedatas;
    /**
     * strategylist and mindexes start as empty lists, so a new object returns non-null lists for
     * them, while every other field stays null until set.
     */
    private List<Strategy> strategylist = new ArrayList<>();
    private List<Index> mindexes = new ArrayList<>();

    public AiStockResponse.AiPage getDingpan() {
        return dingpan;
    }

    public List<LimitUpStockPick.LimitUpStockPickItem> getRiselimitstocks() {
        return riselimitstocks;
    }

    public UpDownDetailData.DataBean getDistributedatas() {
        return distributedatas;
    }

    public StockEventPickDetail.StockEventPickDetailItem getHottheme() {
        return hottheme;
    }

    public Block getHottopic() {
        return hottopic;
    }

    public Block getHotterritory() {
        return hotterritory;
    }

    public Block getHotindustry() {
        return hotindustry;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this object.
     */
    public List<Index> getMindexes() {
        return mindexes;
    }

    public List<Strategy> getStrategylist() {
        return strategylist;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing QuoteHomeData instance.
     */
    public class Block {
        private String name;
        /**
         * Starts as an empty list rather than null; setIndustries replaces the reference, not the
         * contents.
         */
        private List<Industry> industries = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<Industry> getIndustries() {
            return industries;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIndustries(List<Industry> industries) {
            this.industries = industries;
        }
    }

    /**
     * Non-static inner class; every field is a string stored and returned unchanged, and values
     * such as updownrate are never parsed here.
     */
    public class Industry {

        private String topstock;
        private String ptype;
        private String pcode;
        private String updownrate;
        private String innercode;
        private String market;
        private String stocknowpx;
        private String pid;
        private String stockupdownrate;
        private String pname;

        public String getTopstock() {
            return topstock;
        }

        public String getPtype() {
            return ptype;
        }

        public String getPcode() {
            return pcode;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public String getInnercode() {
            return innercode;
        }

        public String getMarket() {
            return market;
        }

        public String getStocknowpx() {
            return stocknowpx;
        }

        public String getPid() {
            return pid;
        }

        public String getStockupdownrate() {
            return stockupdownrate;
        }

        public String getPname() {
            return pname;
        }

        public void setTopstock(String topstock) {
            this.topstock = topstock;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setStocknowpx(String stocknowpx) {
            this.stocknowpx = stocknowpx;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setStockupdownrate(String stockupdownrate) {
            this.stockupdownrate = stockupdownrate;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }

    /**
     * Non-static inner class holding one quote as raw strings; instances are kept in mindexes.
     */
    public class Index {

        private String innercode;
        private String stockcode;
        private String nowpx;
        private String market;
        private String indexname;
        private String updown;
        private String updownrate;

        public String getInnercode() {
            return innercode;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getNowpx() {
            return nowpx;
        }

        public String getMarket() {
            return market;
        }

        public String getIndexname() {
            return indexname;
        }

        public String getUpdown() {
            return updown;
        }

        public String getUpdownrate() {
            return updownrate;
        }

        public void setInnercode(String innercode) {
            this.innercode = innercode;
        }

        public void setStockcode(String stockcode) {
            this.stockcode = stockcode;
        }

        public void setNowpx(String nowpx) {
            this.nowpx = nowpx;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public void setUpdown(String updown) {
            this.updown = updown;
        }

        public void setUpdownrate(String updownrate) {
            this.updownrate = updownrate;
        }
    }


    public void setDingpan(AiStockResponse.AiPage dingpan) {
        this.dingpan = dingpan;
    }

    public void setRiselimitstocks(List<LimitUpStockPick.LimitUpStockPickItem> riselimitstocks) {
        this.riselimitstocks = riselimitstocks;
    }

    public void setDistributedatas(UpDownDetailData.DataBean distributedatas) {
        this.distributedatas = distributedatas;
    }

    public void setHottheme(StockEventPickDetail.StockEventPickDetailItem hottheme) {
        this.hottheme = hottheme;
    }

    public void setHottopic(Block hottopic) {
        this.hottopic = hottopic;
    }

    public void setHotterritory(Block hotterritory) {
        this.hotterritory = hotterritory;
    }

    public void setHotindustry(Block hotindustry) {
        this.hotindustry = hotindustry;
    }

    /**
     * Replaces the whole list, and passing null undoes the empty-list default.
     */
    public void setMindexes(List<Index> mindexes) {
        this.mindexes = mindexes;
    }

    /**
     * Replaces the whole list, so getStrategylist returns whatever reference was passed, null
     * included.
     */
    public void setStrategylist(List<Strategy> strategylist) {
        this.strategylist = strategylist;
    }
}
